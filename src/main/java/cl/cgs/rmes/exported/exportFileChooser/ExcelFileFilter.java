/*
 * File filter for the xls extension with a localized description.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import cl.cgs.rmes.resources.Utilities;

public class ExcelFileFilter extends MesFileFilter{

    private static ExcelFileFilter instance;

    /**
     * Builds one shared filter on the first call and returns it on every later call; new instances
     * are still possible through the public constructor.
     */
    public static ExcelFileFilter getInstance() {
        instance = instance == null ? new ExcelFileFilter() : instance;
        return instance;
    }

    public ExcelFileFilter() {
        super();
        this.extension = "xls";
        this.description = Utilities.getString("Archivo_Excel");
    }       
    
}
