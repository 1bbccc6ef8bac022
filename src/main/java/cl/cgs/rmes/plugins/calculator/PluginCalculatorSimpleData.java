/*
 * Holds one double per subsystem and indicator for a single interval, along with the indicator
 * list and interval it is built with. Values go in through put, which creates each subsystem's
 * inner map the first time that subsystem is seen. They come back through get or through the whole
 * nested map.
 */
package cl.cgs.rmes.plugins.calculator;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginCalculatorSimpleData {
	private Map<Subsystem, Map<PluginIndicator, Double>> data;
	private IInterval interval;
	private List<PluginIndicator> indList;
	
	public PluginCalculatorSimpleData(List<PluginIndicator> indList, IInterval interval) {
		this.indList = indList;
		this.interval = interval;
		data = new HashMap<>();
	}
	
	public Map<Subsystem, Map<PluginIndicator, Double>> getData(){return data;}
	
	public void put(Subsystem ss, PluginIndicator pi, double value) {
		Map<PluginIndicator, Double> piData = data.get(ss);
		if (piData==null) {
			piData = new HashMap<>();
			data.put(ss, piData);
		}
		piData.put(pi, value);
	}

	public List<PluginIndicator> getOrdererIndicators() {return indList;}
	
	public IInterval getInterval() {return interval;}
	
	/**
	 * Unboxing throws NullPointerException when the subsystem or the indicator has no stored
	 * value.
	 */
	public double get (Subsystem ss, PluginIndicator pi) {
		return data.get(ss).get(pi);
	}
}
