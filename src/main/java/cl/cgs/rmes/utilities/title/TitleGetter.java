/*
 * Supplies localized report titles and symbols by looking up fixed keys with Utilities.getString;
 * the historic report title alone depends on the active flavor.
 */
package cl.cgs.rmes.utilities.title;

import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.resources.Utilities;

public class TitleGetter {

	/**
	 * Read once when the class is initialized, so a flavor change made afterwards is not reflected
	 * in later titles.
	 */
	private static String name = MainConfig.getInstance().getActualFlavor()
			.getDescription();

	public static String getAvailabilityTitle() {
		return Utilities.getString("Disponibilidad");
	}

	public static String getUsageTitle() {
		return Utilities.getString("Utilizacion");
	}

	public static String getUsageSymbol() {
		return Utilities.getString("Utilizacion_SYMBOL");
	}

	public static String getEffectiveUsageTitle() {
		return Utilities.getString("Utilizacion_Efectiva");
	}

	public static String getEffectiveUsageSymbol() {
		return Utilities.getString("Utilizacion_Efectiva_SYMBOL");
	}

	public static String getCoeficienteDeMarchaTitle() {
		return Utilities.getString("Coeficiente_de_Marcha");
	}

	public static String getPerformanceTitle() {
		return Utilities.getString("Rendimiento");
	}

	public static String getHistoricReportTitle() {
		// Each key gets the flavor description as a suffix; for a description "X", the lookups use
		// "Disponibilidad_X" through "Rendimiento_X" and their four texts are joined with "/".
		return Utilities.getString("Disponibilidad_" + name) + "/"
				+ Utilities.getString("Utilizacion_" + name) + "/"
				+ Utilities.getString("Utilizacion_Efectiva_" + name) + "/"
				+ Utilities.getString("Rendimiento_" + name);
	}

}
