/*
 * Static holder for the last accepted footer author name and date.
 */
package cl.cgs.rmes.exported.pdf;

import java.util.Date;

public class PdfExporterInfoFooter {
    //Atributos
    public static String nameFooter;
    public static Date dateFooter;

}
