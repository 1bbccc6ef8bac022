/*
 * Builds the file paths of the images that report exports use. Each path is the image directory
 * from MainConfig followed by a file name, and all of them are computed once, when the class is
 * loaded.
 */
package cl.cgs.rmes.exported.reportsexporter.extras;

import cl.cgs.rmes.main.core.MainConfig;

public class CommonReportImages {
	/**
	 * Declared before the public fields because Java runs static initializers in declaration
	 * order. A change to the configured image path after class load does not reach these strings.
	 */
	private static final String path = MainConfig.getInstance().getImgPath();
	public static String logo = path + "logo.jpg";
	public static String barraObs = path + "/" + "barraObs.jpg";
	public static String bkg1 = path + "/" + "bkg1.jpg";
	public static String bottomLine = path + "/" + "bottomLine.jpg";
	public static String cgesa = path + "/" + "cgesa.jpg";
	public static String edu = path + "/" + "edu.jpg";
	public static String marca_agua = path + "/" + "marca-agua.jpg";
	public static String mes = path + "/" + "mes.jpg";
	public static String barra_down = path + "/" + "barra_down.jpg";
	public static String tendency_up = path + "/" + "tendency_up.jpg";
	public static String tendency_center = path + "/" + "tendency_center.jpg";
	public static String tendency_down = path + "/" + "tendency_down.jpg";
}
