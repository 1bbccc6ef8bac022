/*
 * Maps each KPI code to three display strings (title, symbol and short name) per flavor, filled
 * once by the static initializer. Lookups try the named flavor's table first. They fall back to
 * the FLAVOR_DEFAULT entry when that flavor has no table, or no entry for the KPI. The getters
 * without a flavor argument read MainConfig's active flavor on each call, and the report helpers
 * join several titles into one string.
 */
package cl.cgs.rmes.utilities;

import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.ConfigurationConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * This class gets different (depending of flavor) titles for the kpis
 *
 *
 */
public final class TitleGetter implements ConfigurationConstants {

	/**
	 * This is evaluated once, when the class loads, so MainConfig must already have an active
	 * flavor at that point. The value does not follow later flavor changes.
	 */
	private static String name = MainConfig.getInstance().getActualFlavor().getDescription();
	private static final String FLAVOR_DEFAULT = "FLAVOR_DEFAULT";
	/**
	 * These are positions inside the three-element arrays built by put.
	 */
	private static final int TITLE = 0;
	private static final int SYMBOL = 1;
	private static final int SHORTNAME = 2;
	/**
	 * The outer key is a flavor name (Flavor.name() or FLAVOR_DEFAULT), the inner key is a KPI
	 * code, and the value is the {title, symbol, shortName} triple. The map is filled only in the
	 * static initializer and is then only read.
	 */
	private static final Map<String, Map<String, String[]>> MAP = new HashMap<>();
	/**
	 * These are the KPI codes used as inner keys. Each one has a FLAVOR_DEFAULT entry, which is
	 * what lets the fallback in get resolve them.
	 */
	public static final String TG_A = "A";
	public static final String TG_U = "U";
	public static final String TG_UE = "UE";
	public static final String TG_CM = "CM";
	public static final String TG_R = "R";
	public static final String TG_AM = "AM";
	public static final String TG_AF = "AF";
	public static final String TG_FU = "FU";
	public static final String TG_UO = "UO";
	public static final String TG_TEP = "TEP";
	public static final String TG_TU = "TU";

	static {
		
		// S E T   D E F A U L T   T I T L E S
		put(FLAVOR_DEFAULT, TG_A, Keys.getForce("Disponibilidad"), TG_A, Keys.getForce("Disp."));
		// In the defaults, every one of the eleven codes is registered and its symbol is the code
		// itself, e.g. TG_U's symbol is "U".
		put(FLAVOR_DEFAULT, TG_U, Keys.getForce("Utilizacion"), TG_U, Keys.getForce("Util."));
		put(FLAVOR_DEFAULT, TG_UE, Keys.getForce("Utilizacion_Efectiva"), TG_UE, Keys.getForce("Util_Eff"));
		put(FLAVOR_DEFAULT, TG_CM, Keys.getForce("Coeficiente_de_Marcha"), TG_CM, Keys.getForce("Coef. M."));
		put(FLAVOR_DEFAULT, TG_R, Keys.getForce("Rendimiento"), TG_R, Keys.getForce("Rend."));
		put(FLAVOR_DEFAULT, TG_AM, Keys.getForce("Disponibilidad_Mecanica"), TG_AM, Keys.getForce("Disp. Mec."));
		put(FLAVOR_DEFAULT, TG_AF, Keys.getForce("Disponibilidad_Fisica"), TG_AF, Keys.getForce("Disp. Fis."));
		put(FLAVOR_DEFAULT, TG_FU, Keys.getForce("Factor_de_Utilizacion"), TG_FU, Keys.getForce("Factor Util."));
		put(FLAVOR_DEFAULT, TG_UO, Keys.getForce("Utilizacion_Operativa"), TG_UO, Keys.getForce("Util. Op."));
		put(FLAVOR_DEFAULT, TG_TEP, Keys.getForce("Tiempo_Equivalente_de_Produccion"), TG_TEP, Keys.getForce("Tpo. Eq. Prod."));
		put(FLAVOR_DEFAULT, TG_TU, Keys.getForce("Tiempo_de_Uso"), TG_TU, Keys.getForce("T. Uso"));
		
		// S E T   S P E C I A L   T I T L E S
		put(Flavor.Escondida.name(), TG_U, Keys.getForce("Runtime"), "RT", Keys.getForce("Run T."));
		// An override replaces the whole triple for that KPI, not single fields. Codes a flavor
		// leaves out come entirely from the defaults; Escondida defines no TG_A, so its TG_A
		// strings are the default triple.
		put(Flavor.Escondida.name(), TG_UE, Keys.getForce("Utilizacion"), TG_U, Keys.getForce("Util."));
		put(Flavor.Escondida.name(), TG_CM, Keys.getForce("Coeficiente_de_Marcha"), TG_CM, Keys.getForce("Coef. M."));
		put(Flavor.Escondida.name(), TG_R, Keys.getForce("Rendimiento"), TG_R, Keys.getForce("Rend."));

		// Escondida_Planta repeats Escondida's four entries exactly.
		put(Flavor.Escondida_Planta.name(), TG_U, Keys.getForce("Runtime"), "RT", Keys.getForce("Run T."));
		put(Flavor.Escondida_Planta.name(), TG_UE, Keys.getForce("Utilizacion"), TG_U, Keys.getForce("Util."));
		put(Flavor.Escondida_Planta.name(), TG_CM, Keys.getForce("Coeficiente_de_Marcha"), TG_CM, Keys.getForce("Coef. M."));
		put(Flavor.Escondida_Planta.name(), TG_R, Keys.getForce("Rendimiento"), TG_R, Keys.getForce("Rend."));

		put(Flavor.Coloso.name(), TG_A, Keys.getForce("Disponibilidad"), TG_A, Keys.getForce("Disp."));
		// A symbol can differ from the KPI code: Coloso shows "OP" for TG_U. Callers that need the
		// displayed symbol should therefore use getSymbol rather than the code.
		put(Flavor.Coloso.name(), TG_U, Keys.getForce("Operatividad"), "OP", Keys.getForce("Oper."));
		put(Flavor.Coloso.name(), TG_UE, Keys.getForce("Utilizacion"), TG_U, Keys.getForce("Util."));
		put(Flavor.Coloso.name(), TG_CM, Keys.getForce("Coeficiente_de_Marcha"), "RCM", Keys.getForce("Coef. M."));
		put(Flavor.Coloso.name(), TG_R, Keys.getForce("Rendimiento"), TG_R, Keys.getForce("Rend."));
		put(Flavor.Coloso.name(), TG_TU, Keys.getForce("Runtime"), TG_R, Keys.getForce("Run T."));

		put(Flavor.Centinela.name(), TG_A, Keys.getForce("Disponibilidad"), TG_A, Keys.getForce("Disp."));
		put(Flavor.Centinela.name(), TG_U, Keys.getForce("Coeficiente_de_Marcha"), TG_CM, Keys.getForce("Coef. M."));
		put(Flavor.Centinela.name(), TG_UE, Keys.getForce("Utilizacion"), TG_U, Keys.getForce("Util."));
		put(Flavor.Centinela.name(), TG_CM, Keys.getForce("Coeficiente_de_Marcha_Efectivo"), "CME", Keys.getForce("Coef. M. Eff."));
		put(Flavor.Centinela.name(), TG_R, Keys.getForce("Rendimiento"), TG_R, Keys.getForce("Rend."));

		put(Flavor.Centinela_muelle.name(), TG_A, Keys.getForce("Disponibilidad"), TG_A, Keys.getForce("Disp."));
		put(Flavor.Centinela_muelle.name(), TG_U, Keys.getForce("Coefiente_de_Marcha_Efectivo"), "CME", "");
		put(Flavor.Centinela_muelle.name(), TG_UE, Keys.getForce("Utilizacion_Efectiva"), TG_UE, Keys.getForce("Util. Eff."));
		put(Flavor.Centinela_muelle.name(), TG_CM, Keys.getForce("Coeficiente_de_Marcha"), TG_CM, Keys.getForce("Coef. M."));
		put(Flavor.Centinela_muelle.name(), TG_R, Keys.getForce("Utilizacion"), TG_U, Keys.getForce("Util."));

		put(Flavor.Antamina.name(), TG_A, Keys.getForce("Disponibilidad"), TG_A, Keys.getForce("Disp."));
		put(Flavor.Antamina.name(), TG_U, Keys.getForce("Utilizacion"), TG_U, Keys.getForce("Util"));
		put(Flavor.Antamina.name(), TG_UE, Keys.getForce("Utilizacion"), TG_U, Keys.getForce("Util."));
		put(Flavor.Antamina.name(), TG_CM, Keys.getForce("Coeficiente_de_Marcha"), TG_CM, Keys.getForce("Coef. M."));
		put(Flavor.Antamina.name(), TG_R, Keys.getForce("Rendimiento"), TG_R, Keys.getForce("Rend."));

		put(Flavor.Andina.name(), TG_A, Keys.getForce("Disponibilidad"), TG_A, Keys.getForce("Disp."));
		put(Flavor.Andina.name(), TG_U, Keys.getForce("Utilizacion"), TG_U, Keys.getForce("Util."));
		put(Flavor.Andina.name(), TG_UE, Keys.getForce("Utilizacion_Efectiva"), TG_UE, Keys.getForce("Util. Eff."));
		put(Flavor.Andina.name(), TG_CM, Keys.getForce("Rendimiento_CM"), "RCM", "");
		put(Flavor.Andina.name(), TG_R, Keys.getForce("Rendimiento"), TG_R, Keys.getForce("Rend."));

		put(Flavor.Collahuasi.name(), TG_A, Keys.getForce("Disponibilidad"), TG_A, Keys.getForce("Disp."));
		put(Flavor.Collahuasi.name(), TG_U, Keys.getForce("Utilizacion"), TG_U, Keys.getForce("Util."));
		put(Flavor.Collahuasi.name(), TG_UE, Keys.getForce("Utilizacion_Efectiva"), TG_UE, Keys.getForce("Util. Eff."));
		put(Flavor.Collahuasi.name(), TG_CM, Keys.getForce("Coeficiente_de_Marcha"), TG_CM, Keys.getForce("Coef. M."));
		put(Flavor.Collahuasi.name(), TG_R, Keys.getForce("Rendimiento"), TG_R, Keys.getForce("Rend."));
		// Collahuasi is the only flavor that overrides TG_FU.
		put(Flavor.Collahuasi.name(), TG_FU, Keys.getForce("Utilizacion_Efectiva_Mina"), "UEM", Keys.getForce("Util. Eff. Mina"));

		put(Flavor.Codelco_DMH.name(), TG_A, Keys.getForce("Disponibilidad"), TG_A, Keys.getForce("Disp."));
		put(Flavor.Codelco_DMH.name(), TG_U, Keys.getForce("Utilizacion"), TG_U, Keys.getForce("Util."));
		put(Flavor.Codelco_DMH.name(), TG_UE, Keys.getForce("Utilizacion_Efectiva"), TG_UE, Keys.getForce("Util. Eff."));
		put(Flavor.Codelco_DMH.name(), TG_CM, Keys.getForce("Rendimiento_CM"), "RCM", "");
		put(Flavor.Codelco_DMH.name(), TG_R, Keys.getForce("Rendimiento"), TG_R, Keys.getForce("Rend."));

		
	}

	private static void put(String flavorName, String kpi, String i18nTitle, String i18nSymbol, String shortName) {
		// The flavor's inner map is created on its first put. A later put for the same flavor and
		// KPI replaces the earlier triple.
		Map<String, String[]> mapI18n = MAP.get(flavorName);
		if (mapI18n == null) {
			mapI18n = new HashMap<>();
			MAP.put(flavorName, mapI18n);
		}
		// A new array is built on each call, so no two entries share an array.
		String[] arrayI18n = new String[3];
		arrayI18n[TITLE]     = i18nTitle;
		arrayI18n[SYMBOL]    = i18nSymbol;
		arrayI18n[SHORTNAME] = shortName;
		mapI18n.put(kpi, arrayI18n);
	}

	private static String get(String flavorName, String kpi, int index) {
		Map<String, String[]> mapI18n = MAP.get(flavorName);
		// For example, get("Coloso", TG_AM, TITLE) finds Coloso's map but no TG_AM entry, so it
		// reads the default triple's title. A code missing from the default map as well makes the
		// array lookup throw NullPointerException.
		if (mapI18n != null) {
			String[] arrayI18n = mapI18n.get(kpi);
			if (arrayI18n != null) {
				return arrayI18n[index];
			} else {// no tiene titulo especial
				return MAP.get(FLAVOR_DEFAULT).get(kpi)[index];
			}
		}
		// A flavor with no map of its own resolves every KPI through the defaults.
		return MAP.get(FLAVOR_DEFAULT).get(kpi)[index];
	}

	public static String getTitle(String kpi) {
		// The active flavor is read on every call, so results follow flavor changes, unlike name.
		final Flavor flavor = MainConfig.getInstance().getActualFlavor();
		return get(flavor.name(), kpi, TITLE);
	}

	public static String getSymbol(String kpi) {
		final Flavor flavor = MainConfig.getInstance().getActualFlavor();
		return get(flavor.name(), kpi, SYMBOL);
	}

	public static String getShortName(String kpi) {
		final Flavor flavor = MainConfig.getInstance().getActualFlavor();
		return get(flavor.name(), kpi, SHORTNAME);
	}

	/**
	 * The explicit-flavor variants skip MainConfig, so callers can query any flavor regardless of
	 * the active one.
	 */
	public static String getTitle(Flavor flavor, String kpi) {
		return get(flavor.name(), kpi, TITLE);
	}

	public static String getSymbol(Flavor flavor, String kpi) {
		return get(flavor.name(), kpi, SYMBOL);
	}

	public static String getShortName(Flavor flavor, String kpi) {
		return get(flavor.name(), kpi, SHORTNAME);
	}

	public static String getHistoricReportTitle() {
		String a = getTitle(TG_A);
		String u = getTitle(TG_U);
		String ue = getTitle(TG_UE);
		String r = getTitle(TG_R);
		// The titles are joined with "/" in the fixed order A, U, UE, R for the active flavor.
		return a + "/" + u + "/" + ue + "/" + r;
	}
	
	public static String getReportTitle(String separator, String...kpis){
		StringBuilder sb = new StringBuilder();
		// With no kpis the result is an empty string.
		for(int i=0; i<kpis.length;i++){
			String kpiTitle = getTitle(kpis[i]);
			sb.append(kpiTitle);
			// The separator goes only between titles: ("-", TG_A, TG_U) gives the A title, "-",
			// then the U title, with no trailing separator.
			if(i != kpis.length -1){//no es el ultimo, agrega separador
				sb.append(separator);
			}
		}
		return sb.toString();
	}
}
