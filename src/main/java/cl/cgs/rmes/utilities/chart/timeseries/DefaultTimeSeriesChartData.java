/*
 * Holds the inputs for a time-series chart: period plugin data, an indicator container, a from/to
 * date range, a subtitle and, per indicator, the chosen subsystems. Setters store values as given
 * and getters return them unchanged.
 */
package cl.cgs.rmes.utilities.chart.timeseries;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultTimeSeriesChartData {

	private PluginCalculatorPeriodData pluginData;
	private IContainerIndicators indicators;
	
	// Lista de subsistemas seleccionados
	private Map<PluginIndicator, List<Subsystem>> ssToSelSubs;
	/**
	 * Both range ends stay null until setFrom and setTo are called.
	 */
	private Date from;
	private Date to;
	
	/**
	 * Empty by default, so getSubtitle never returns null unless null is set.
	 */
	private String subtitle = "";
	
	public DefaultTimeSeriesChartData(
			PluginCalculatorPeriodData pluginData,
			IContainerIndicators indicators) {
		super();
		this.pluginData = pluginData;
		this.indicators = indicators;
		this.ssToSelSubs = new HashMap<>();
	}
	
	public PluginCalculatorPeriodData getPluginData() {
		return pluginData;
	}
	
	/**
	 * Replaces any earlier list for the same indicator; the list reference is kept, so later
	 * changes to it are seen here.
	 */
	public void setSubsystemsFor(PluginIndicator ind, List<Subsystem> list){
		ssToSelSubs.put(ind, list);
	}
	
	/**
	 * Returns the live map, not a copy.
	 */
	public Map<PluginIndicator, List<Subsystem>> getSelectedSubsystems() {
		return ssToSelSubs;
	}
	
	public Date getFrom() {
		return from;
	}
	
	public Date getTo() {
		return to;
	}
	
	public void setFrom(Date from) {
		this.from = from;
	}
	
	public void setTo(Date to) {
		this.to = to;
	}
	
	public IContainerIndicators getIndicators() {
		return indicators;
	}
	public String getSubtitle() {
		return subtitle;
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
}
