/*
 * Holds relative paths of the image files used in exported reports, each made by joining the
 * folder in path with a file name, such as img/logo.jpg.
 */
package cl.cgs.rmes.exported.reportsexporter.images;

public class CommonReportImages {

    /**
     * Declared first, so it is already set when the paths below are built at class initialization;
     * reassigning it later leaves those paths unchanged.
     */
    private static String path = "img";

    public static String barraObs = path + "/" + "barraObs.jpg";
    public static String logo = path + "/" + "logo.jpg";
    public static String bkg1 = path + "/" + "bkg1.jpg";
    public static String bottomLine = path + "/" + "bottomLine.jpg";
    public static String cgesa = path + "/" + "cgesa.jpg";
    public static String edu = path + "/" + "edu.jpg";
    public static String marca_agua = path + "/" + "marca-agua.jpg";
    public static String mes = path + "/" + "mes.jpg";

    public static String tendency_up = path + "/" + "tendency_up.jpg";
    public static String tendency_center = path + "/" + "tendency_center.jpg";
    public static String tendency_down = path + "/" + "tendency_down.jpg";
}
