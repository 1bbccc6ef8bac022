/*
 * Defines the nine critical-analysis indicators as shared constants. Each gets a key built from
 * pluginKey and a localized display name. They are exposed in one fixed order, which is also the
 * column order: the visitor writes indicator i into columns[i], so index 1 holds the percentual
 * incidence and index 3 the failure cost.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;

import java.util.ArrayList;
import java.util.List;

public class CriticalAnalysisIndicators {

	public static final PluginIndicator UNAVAIL = new PluginIndicator();
	public static final PluginIndicator INCIDENCE_PERCENTUAL = new PluginIndicator();
	public static final PluginIndicator INCIDENCE = new PluginIndicator();
	public static final PluginIndicator FAILCOST = new PluginIndicator();
	public static final PluginIndicator CSA = new PluginIndicator();
	public static final PluginIndicator FACTORCSA = new PluginIndicator();
	public static final PluginIndicator RISK = new PluginIndicator();
	public static final PluginIndicator CR = new PluginIndicator();
	public static final PluginIndicator COST = new PluginIndicator();
	
	/**
	 * Prefix for every indicator key; for example UNAVAIL ends up with the key
	 * mes.criticalanalysis.unavail.
	 */
	public final static String pluginKey = "mes.criticalanalysis";

	static {
		// Runs once when the class is initialized, so every constant has its key and name before
		// any other code can read them.
		UNAVAIL.setKey(pluginKey + ".unavail");
		INCIDENCE_PERCENTUAL.setKey(pluginKey + ".incidence_percentual");
		INCIDENCE.setKey(pluginKey + ".incidence");
		FAILCOST.setKey(pluginKey + ".failcost");
		CSA.setKey(pluginKey + ".csa");
		FACTORCSA.setKey(pluginKey + ".factorcsa");
		RISK.setKey(pluginKey + ".risk");
		CR.setKey(pluginKey + ".cr");
		COST.setKey(pluginKey + ".cost");

		// Names come from Utilities.getString at class initialization. Some get a unit suffix such
		// as [%], [hrs] or [$], while CSA, FACTORCSA, RISK and CR get none.
		UNAVAIL.setName(Utilities.getString("Indisponibilidad") + " [%]");
		INCIDENCE_PERCENTUAL.setName(Utilities.getString("Incidencia")
				+ " [%]");
		INCIDENCE.setName(Utilities.getString("Incidencia_horaria")
				+ " [hrs]");
		FAILCOST.setName(Utilities.getString("Costo_de_la_Falta") + " [$]");
		CSA.setName(Utilities.getString("Costo_seguridad_ambiental_(CSA)"));
		FACTORCSA.setName(Utilities.getString("Factor_CSA"));
		RISK.setName(Utilities.getString("Valor_de_Riesgo"));
		CR.setName(Utilities.getString("Costo_de_reparacion_(CR)"));
		COST.setName(Utilities.getString("Costo_Total") + " [$]");
	}


	/**
	 * Retorna los indicadores que se presentan en el esquema de simple data de la comunicacion<br>
	 * (UNAVAIL, INCIDENCE_PERCENTUAL, INCIDENCE, FAILCOST, CSA, FACTORCSA, RISK, CR, COST)
	 */
	public static List<PluginIndicator> getOrderIndicators() {
		// A new list is built on each call, so callers may reorder or trim it, but the indicator
		// objects inside are the shared constants.
		List<PluginIndicator> orderIndicators = new ArrayList<PluginIndicator>();
		orderIndicators.add(UNAVAIL);
		orderIndicators.add(INCIDENCE_PERCENTUAL);
		orderIndicators.add(INCIDENCE);
		orderIndicators.add(FAILCOST);
		orderIndicators.add(CSA);
		orderIndicators.add(FACTORCSA);
		orderIndicators.add(RISK);
		orderIndicators.add(CR);
		orderIndicators.add(COST);

		return orderIndicators;
	}


}
