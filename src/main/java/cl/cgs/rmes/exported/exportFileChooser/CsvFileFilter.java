/*
 * File filter for the csv extension with a localized description, plus a lazily created shared
 * instance.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import cl.cgs.rmes.resources.Utilities;

/**
 * Filtro de archivos CSV
 * 
 */
public class CsvFileFilter extends MesFileFilter {

    

    /**
     * Creates the shared instance on the first call and returns that same object after that; the
     * public constructor still yields separate instances.
     */
    public static CsvFileFilter getInstance() {
        instance = instance == null ? new CsvFileFilter() : instance;
        return instance;
    }
    public static CsvFileFilter instance;

    public CsvFileFilter() {
        super();
        this.extension = "csv";
        this.description = Utilities.getString("Archivo_separado_por_comas");
    }
}
