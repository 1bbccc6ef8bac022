/*
 * Ellipse replacement record that adds nothing to AReplaceData; both constructors pass straight
 * through to the parent.
 */
package cl.cgs.rmesdata.datasource.ellipse.replacements;

import cl.cgs.rmesdata.datasource.base.datatype.replacements.AReplaceData;

import java.util.Date;

/**
 * Clase con los datos provenientes de Ellipse para Reemplazos,
 *
 */
public class EllipseReplaceData extends AReplaceData {

    /**
     * Constructor por defecto
     */
    public EllipseReplaceData() {
        super();
    }

    /**
     * Constructor
     */
    public EllipseReplaceData(String subcomponente, Date fechaInstalacion, Date fechaDesmontaje, Date horometroInstalacion, Date horometroDesmontaje, String nroSerieComponente, Double costoSubcomponente) {
        // Arguments reach the parent in the same order, so callers must give the installation
        // value before the removal value for both the dates and the hour meters.
        super(subcomponente, fechaInstalacion, fechaDesmontaje, horometroInstalacion, horometroDesmontaje, nroSerieComponente, costoSubcomponente);
    }

}
