/*
 * File filter for the pdf extension with a localized description.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import cl.cgs.rmes.resources.Utilities;

public class PdfFileFilter extends MesFileFilter {

    public PdfFileFilter() {
        super();
        this.extension = "pdf";
        this.description = Utilities.getString("Archivo_PDF");
    }
}
