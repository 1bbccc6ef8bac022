/*
 * Mutable accumulator of IBasicIndicators values; every total starts at zero. accumulate adds a
 * BasicIndicators' fields into it, including per-failure-type counts and durations. Those are held
 * in arrays indexed by the type's MesData id. The nominal getters return the same fields as the
 * plain getters, and getAvailTimeMc exposes the MC available time outside the interface.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;

/**
 * Implementacion simple de indicados basicos de planta, para uso general y para 
 * el intercambio de informacion entre camadas pegadas al trabajo en historico
 * @see IBasicIndicators
 */
public class SimpleBasicIndicators implements IBasicIndicators {

	/**
	 * The arrays are sized by the number of FailureType constants, so getCount and getTime need
	 * each type's getIdMesData to lie in 0..COUNT-1; a larger id throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int COUNT = FailureType.values().length;
	
	private double possibleTime;
	private double availTime;
	private double availTimeMc;
	private double usageTime;
	private double timeMc;
	private int countMc;
	private double failureCostTime;
	private double calendarTime;
	
	private int[] count = new int[COUNT];
	private double[] eqDur = new double[COUNT];
	
	public SimpleBasicIndicators() {
		super();
		this.possibleTime = 0d;
		this.availTime = 0d;
		this.availTimeMc = 0d;
		this.usageTime = 0d;
		this.timeMc = 0d;
		this.countMc = 0;
		this.failureCostTime = 0d;
		
		for (int i=0; i<COUNT; i++) {
			count[i] = 0;
			eqDur[i] = 0d;
		}
	}
	
	@Override
	public double getCalendarTime() {
		return this.calendarTime;
	}

	/**
	 * Sums field by field: failureCostTime takes the source's failureCostPerformanceTime, and
	 * calendar time is read through its getter. For example, sources with availTime 3.5 and 4.0
	 * added to a new instance leave 7.5.
	 */
	public void accumulate(BasicIndicators bi) {
		this.possibleTime += bi.possibleTime;
		this.availTime += bi.availTime;
		this.availTimeMc += bi.availTimeMc;
		this.usageTime += bi.usageTime;
		this.timeMc += bi.timeMc;
		this.countMc += bi.countMc;
		this.failureCostTime += bi.failureCostPerformanceTime;
		this.calendarTime += bi.getCalendarTime();
		
		// Per-type counts and durations are added element by element at matching FailureType ids.
		for(int i=0; i<COUNT; i++) {
			count[i] += bi.count[i];
			eqDur[i] += bi.eqDur[i];
		}
	}
	
	@Override
	public double getCount(FailureType evType) {
		return count[evType.getIdMesData()];
	}
	
	@Override
	public double getTime(FailureType evType) {	
		return eqDur[evType.getIdMesData()];
	}

	@Override
	public double getCountMc() {
		return countMc;
	}

	@Override
	public double getTimeMc() {
		return timeMc;
	}

	@Override
	public double getPossibleTime() {
		return possibleTime;
	}

	@Override
	public double getAvailTime() {
		return availTime;
	}

	public double getAvailTimeMc() {
		return availTimeMc;
	}

	@Override
	public double getUsageTime() {
		return usageTime;
	}

	@Override
	public double getFailureCostPerformanceTime() {
		return failureCostTime;
	}
	
	@Override
	public double getPossibleTimeNominal() {
		return this.possibleTime;
	}
	
	@Override
	public double getAvailTimeNominal() {
		return this.availTime;
	}
	
	@Override
	public double getAvailTimeMcNominal() {
		return this.availTimeMc;
	}
	
	@Override
	public double getUsageTimeNominal() {
		return this.usageTime;
	}
	
	@Override
	public double getFailureCostPerformanceTimeNominal() {
		return this.failureCostTime;
	}
}
