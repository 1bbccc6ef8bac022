/*
 * Accumulates, for one subsystem, the hours charged to each failure type and each failure mode,
 * plus their total, as one category point of a Pareto chart. Callers feed hours through
 * accumulate, then set the share (per) and cumulative share (perAccum), and may reflow the label
 * with divide. toString returns that label.
 */
package cl.cgs.rce.ui.chart;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.utilities.components.jfree.utils.RmesChartCategoryPoint;
import cl.cgs.rmes.utilities.components.jfree.utils.RmesChartUtils;

import java.util.HashMap;
import java.util.Map;

public class RceParetoData implements Comparable<RceParetoData>,RmesChartCategoryPoint {
	private Subsystem subsystem;
	private double totalHours;
	private Map<FailureType, Double> ftToHours;
	private Map<FailureModeRf,Double> fmToHours;
	private String name;
	private double per;
	private double perAccum;
	
	

	/**
	 * Every FailureType starts at zero, so getMcHours can read any type without finding a missing
	 * entry.
	 */
	public RceParetoData(Subsystem subsystem) {
		super();
		this.subsystem = subsystem;
		this.totalHours = 0;
		this.ftToHours = new HashMap<>();
		this.fmToHours = new HashMap<>();
		this.name = subsystem.getName();
		FailureType[] values = FailureType.values();
		for (FailureType ft : values) {
			this.ftToHours.put(ft, new Double(0));
		}
	}

	public Subsystem getSubsystem() {
		return subsystem;
	}

	public double getTotalHours() {
		return totalHours;
	}
	
	/**
	 * Hours always go to the failure type and the total; the failure mode is counted only when not
	 * null. Example: accumulate(t, null, 2.5) then accumulate(t, m, 1.0) leaves t at 3.5, m at 1.0
	 * and the total at 3.5.
	 */
	public void accumulate(FailureType ft, FailureModeRf fm, double hours){
		if (!this.ftToHours.containsKey(ft)) {
			this.ftToHours.put(ft, new Double(0));
		}
		if(fm!=null){
			if (!this.fmToHours.containsKey(fm)) {
				this.fmToHours.put(fm, new Double(0));
			}
		}
		
		this.ftToHours
				.put(ft, ftToHours.get(ft).doubleValue() + hours);
		if(fm!=null){
		this.fmToHours
				.put(fm, fmToHours.get(fm).doubleValue() + hours);
		}
		this.totalHours += hours;
	}

	public Map<FailureType, Double> getFtToHours() {
		return ftToHours;
	}

	
	
	public double getPer() {
		return per;
	}

	public void setPer(double per) {
		this.per = per;
	}

	public double getPerAccum() {
		return perAccum;
	}

	public void setPerAccum(double perAccum) {
		this.perAccum = perAccum;
	}

	/**
	 * Orders by subsystem name, not by hours, so sorting these objects gives alphabetical order.
	 */
	@Override
	public int compareTo(RceParetoData o) {
		return this.subsystem.getName().compareTo(o.subsystem.getName());
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Sums the hours of every failure type whose isMc() is true, including types that stayed at
	 * zero.
	 */
	public double getMcHours() {
		//se suman los tiempos MC
		double mc= 0.0;
		FailureType[] values = FailureType.values();
		for (FailureType ft : values) {
			if(ft.isMc()) {
				mc+=this.ftToHours.get(ft).doubleValue();			
			}
		}
		return mc;
	}

	public Map<FailureModeRf, Double> getFmToHours() {
		return fmToHours;
	}
	
	/**
	 * Only the display label changes: it becomes the subsystem name passed through
	 * RmesChartUtils.divide with the given line count, and the subsystem keeps its own name.
	 */
	public void divide(int lines){
		this.name = RmesChartUtils.divide(subsystem.getName(), lines);
	}

}
