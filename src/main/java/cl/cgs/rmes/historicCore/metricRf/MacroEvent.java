/*
 * Accumulates one macro event: impact-weighted durations, counts and impact ranges per
 * FailureType, plus its total duration. processFail adds the intersection length to the total,
 * then recurses through composite failures so that each leaf contributes to its own type. The
 * threshold works in two modes: with equivalent-impact scaling off, failures below it are dropped;
 * with scaling on, leaf impacts are scaled against it. reset clears all tallies so one instance
 * can be reused for the next event.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.properties.ConfigurationMetric;
import cl.cgs.rmes.utilities.DurationUtil;

public class MacroEvent
{	
	private static final int NTYPES = FailureType.values().length;
	
	/**
	 * The total grows by the intersection hours once per accepted failure, while eqDurInHours
	 * holds impact × hours for each leaf type.
	 */
	private double totalDurInHours;
	private final double[] eqDurInHours;
	private FailureEventRanged[] rangeCounter;
	private int[] eventCount;
	private int eventCountMc = 0;
	
	private double threshold;
	private boolean thresholdEqImpActive;
	
	public MacroEvent() {
		this(0, false);
	}
	
	public MacroEvent(ConfigurationMetric cm_) {
		this(cm_.getConfigurationMetricOperation().getThreshold(),
				cm_.getConfigurationMetricOperation().getThresholdEqImpActive());
	}
	
	/**
	 * Creates a fresh FailureEventRanged for each type; the overload below takes them from a cache
	 * instead.
	 */
	public MacroEvent(double threshold_, boolean thresholdEqImpActive_) {
		threshold = threshold_;
		thresholdEqImpActive = thresholdEqImpActive_;
		eqDurInHours = new double[NTYPES];
		eventCount = new int[NTYPES];
		rangeCounter = new FailureEventRanged[NTYPES];
		for (int i = 0; i < NTYPES; i++) {
			rangeCounter[i] = new FailureEventRanged();
		}
	}
	
	public MacroEvent(double threshold_, boolean thresholdEqImpActive_,
			FailureEventRangedCache failureEventRangedCache_) {
		threshold = threshold_;
		thresholdEqImpActive = thresholdEqImpActive_;
		eqDurInHours = new double[NTYPES];
		eventCount = new int[NTYPES];
		rangeCounter = new FailureEventRanged[NTYPES];
		for (int i = 0; i < NTYPES; i++) {
			rangeCounter[i] = failureEventRangedCache_.getNewFailureEventRanged();
		}
	}

	public void processFail(IFailure fail_, IInterval intersection)
	{
		// Below-threshold failures are dropped only when scaling is off; with scaling on they are
		// kept and weighted down.
		if(!thresholdEqImpActive && fail_.getImpact() < threshold) return;
		addTotalDur(DurationUtil.getMillsToHours(intersection.getDuration()));
		recursiveProcessFail(fail_, intersection);
		
		// Counts at most one Mc subevent per call, scanning only direct elements.
		boolean mcFlag = false;
		int n = fail_.getElementCount();
		for (int i = 0; i < n && !mcFlag; i++) {
			IFailure element = fail_.getElementAt(i);
			if (element.getType().isMc()) {
				eventCountMc++;
				mcFlag = true;
			}
		}
	}
	
	void recursiveProcessFail(IFailure fail_, IInterval intersect_) {
		// Every leaf of a composite is charged the same intersection duration.
		if (fail_.isComposite()) {
			for (int i = 0; i < fail_.getElementCount(); i++) {
				recursiveProcessFail(fail_.getElementAt(i), intersect_);				
			}
		} else {
			double imp = fail_.getImpact();
			// Example with threshold 0.5: impact 0.2 becomes 0.4, and impact 0.7 becomes 1.
			if (thresholdEqImpActive && threshold > 0) {
				imp = (imp < threshold) ? imp / threshold : 1;
			}
			// Leaves with zero impact add neither duration nor event count.
			if (imp > 0) {
				double durInHours = DurationUtil.getMillsToHours(intersect_.getDuration());
				addEqDur(fail_.getType(), imp, durInHours);
			}
		}
	}
	
	void addEqDur(FailureType type, double impact_, double durInHours_) {
		// Example: impact 0.4 over 2 hours gives 0.8 equivalent hours.
		double failEqvDurInHours = impact_ * durInHours_;
		eqDurInHours[type.ordinal()] += failEqvDurInHours;
		rangeCounter[type.ordinal()].addFailure(impact_, failEqvDurInHours);
		eventCount[type.ordinal()]++;
	}

	public int getMacroEventCount(int ftIndex) {
		// 1 if the type recorded any equivalent duration in this event, otherwise 0.
		return (eqDurInHours[ftIndex] > 0) ? 1 : 0;
	}
	
	public int getMacroEventCountMc() {
		int sum = 0;
		
		for (FailureType ft : FailureType.values()) {
			if (ft.isMc()) sum += getMacroEventCount(ft.ordinal());
		}
		// Capped at 1 even when several Mc types occurred.
		return (sum >= 1) ? 1 : 0;
	}	
	
	public int getEventCount(int ftIndex) {
		return eventCount[ftIndex];
	}
	
	public int getCountBySubeventMc() {
		return eventCountMc;
	}
	
	public FailureEventRanged getRangeCounter(int ftIndex) {
		return rangeCounter[ftIndex];
	}
	
	public double getEqvDur(FailureType type) {
		return eqDurInHours[type.ordinal()];
	}

	public double getEqvDur(int ftIndex) {
		return eqDurInHours[ftIndex];
	}

	double getEqvImp(FailureType type) {
		// Share of the total duration: 0.8 equivalent hours over 2 total hours gives 0.4; the
		// result is 0 before anything has been processed.
		return (totalDurInHours != 0) ? eqDurInHours[type.ordinal()] / totalDurInHours : 0;
	}
	
	double getEqvImp(int ftIndex) {
		return (totalDurInHours != 0) ? eqDurInHours[ftIndex] / totalDurInHours : 0;
	}

	public void reset() {
		// The byte index works only while NTYPES stays below 128. Range counters are reset in
		// place rather than replaced, which keeps cached instances in use.
		for (byte i = 0; i < NTYPES; i++) {
			eqDurInHours[i] = 0;
			rangeCounter[i].reset();
			eventCount[i] = 0;
		}
		totalDurInHours = 0;
		eventCountMc = 0;
	}
	
	void addTotalDur(double durationInHours_) {
		totalDurInHours += durationInHours_;
	}

	public double getTotalDurInHours() {
		return totalDurInHours;
	}
	
}
