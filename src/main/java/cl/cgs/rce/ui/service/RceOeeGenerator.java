/*
 * Validates its inputs, then calls the "calculateRf" service of the "mes.oee.report" plugin once
 * in the constructor and keeps the reply map. The two getters only read entries from that stored
 * map, so they never trigger a new calculation. If the plugin is not found, the map stays null and
 * both getters return null.
 */
package cl.cgs.rce.ui.service;

import cl.cgs.rce.gui.RceContext;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.service.PluginServicesUtils;

import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;

public class RceOeeGenerator {
	private static final PluginLogger LOG = PluginServices
			.getLogger(RceOeeGenerator.class);

	private Map<String, Object> result;

	/**
	 * Null chain, subsystem or interval throw RuntimeException before any service lookup; context
	 * is read only when the plugin exists.
	 */
	public RceOeeGenerator(Window parent, Chain chain, Subsystem ss,
			IInterval interval, RceContext context) {
		if (chain == null) {
			throw new RuntimeException("Chain null!");
		}

		if (ss == null) {
			throw new RuntimeException("Equipo seleccionado null!");
		}

		if (interval == null) {
			throw new RuntimeException("Interval null!");
		}

		IPluginService ps = PluginServicesUtils
				.getPluginServiceNoEx("mes.oee.report");
		if (ps != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("selectedSS", ss);
			params.put("chain", chain);
			params.put("interval", interval);
			params.put("window", parent);
			params.put("selectedReport", context.getOeeReport());
			// The whole reply map is kept so that both the panel and the chart come from this
			// single call.
			result = ps.serve("calculateRf", params);
		} else {
			LOG.error("Plugin OEE no encontrado");
		}
	}

	/**
	 * Retorna el panel OEE asociado al equipo de la cadena del intervalo
	 * indicado en el servicio
	 */
	public JPanel getPanelOee() {
		if (result == null) {
			return null;
		}
		// A missing key yields null; a value of another type throws ClassCastException.
		return (JPanel) result.get("oeeReportPanelRf");
	}

	/**
	 * Retorna el chart asociado al panel OEE asociado al equipo de la cadena
	 * del intervalo indicado en el servicio
	 */
	public ChartPanel getChart() {
		if (result == null) {
			return null;
		}
		return (ChartPanel) result.get("oeeReportPanelChart");
	}
}
