/*
 * File filter for the opm extension, described by a localized resource string.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import cl.cgs.rmes.resources.Utilities;

public class OpmFilter extends MesFileFilter {

    public OpmFilter() {
        super();
        this.extension = "opm";
        this.description = Utilities.getString("Registro_Optimizador_de_Planes_de_Mantenimiento");
    }
}
