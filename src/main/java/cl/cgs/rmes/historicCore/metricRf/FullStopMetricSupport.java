/*
 * Extends the base metric support with full-stop mean-time categories and with per-FailureType
 * operative counts and hours. addInterval sets a time cursor and the interval end. Each
 * processFail records the failure, gives the manager the gap since the previous stop, updates the
 * operative tallies and then runs the base handling. postProcess lets the manager close out using
 * the interval end and the last failure. The cursor moves to the end of each failure, so failures
 * are expected in ascending time order; otherwise the gap comes out negative.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.properties.ConfigurationConstants;
import cl.cgs.rmes.properties.ConfigurationMetric;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.Iterator;

public class FullStopMetricSupport extends AMetricSupport implements ConfigurationConstants
{

	private ConfigurationMetric cm;
	private FullStopMeanTimeManager manager;
	/**
	 * Indexed by FailureType ordinal; the Mc fields add up across every type whose isMc is true.
	 */
	private final int[] operativeCount;
	private int operativeCountMc;
	private final double[] operativeTime;
	private double operativeTimeMc;
	
	/**
	 * start is a moving cursor: it begins at the interval start and then holds the end of the last
	 * failure processed.
	 */
	private int start;
	private int end;
	private IFailure lastFail = null;
	
	public FullStopMetricSupport(ConfigurationMetric cm_) {
		this(cm_, 0, false);
	}
	
	public FullStopMetricSupport(ConfigurationMetric cm_,
			double threshold_, boolean thresholdEqImpActive_) {
		super(cm_);
		this.cm = cm_;
		this.manager = new FullStopMeanTimeManager(cm_);
		int n = FailureType.values().length;
		this.operativeCount = new int[n];
		this.operativeTime = new double[n];
		for (int i = 0; i < n; i++) {
			this.operativeCount[i] = 0;
			this.operativeTime[i] = 0;
		}
	}
	
	@Override
	public void addInterval(IInterval intv_) {
		// A new interval moves the cursor back to its own start.
		super.addInterval(intv_);
		start = intv_.getFrom();
		end = intv_.getTo();
	}
	
	@Override
	public void processFail(IFailure fail_, IInterval intersection) {
		// Kept so postProcess can pass the final failure to the manager.
		lastFail = fail_;
		classify(fail_, intersection);
		count(fail_);
		super.processFail(fail_, intersection);
	}

	private void classify(IFailure fail_, IInterval intersection) {
		// Example: an interval starting at 100 and a failure intersecting 130..150 give tbf 30 and
		// move start to 150; a next failure at 170 gives tbf 20.
		int tbf = intersection.getFrom() - start;
		start = intersection.getTo();
		manager.classify(tbf, fail_, intersection);
	}
	
	private void count(IFailure fail_) {
		// When only unitary failures count, composite failures are left out of the operative
		// tallies.
		if(this.cm.getConfigurationMetricOperation().isOnlyUnitary() &&
				fail_.isComposite()) 
			return;
		
		// A failure counts only when its impact exceeds the threshold: with threshold 0.5, impact
		// 0.5 is skipped and 0.6 is counted.
		if (this.cm.getConfigurationMetricOperation().getThreshold() >= fail_.getImpact())
			return;

		// A composite adds once for each distinct type found among its direct elements, each time
		// with the whole failure's duration. A composite holding two different Mc types therefore
		// raises operativeCountMc by 2.
		if (fail_.isComposite()) {
			FailureType[] values = FailureType.values();
			for (int i = 0; i < values.length; i++) {
				FailureType ft = values[i];
				if (acceptType(ft, fail_)) add(ft, fail_);
			}
		} else {
			FailureType ft = fail_.getType();
			add(ft, fail_);
		}
	}

	/**
	 * Scans only direct elements and stops at the first match.
	 */
	private boolean acceptType(FailureType ft, IFailure fail_) {
		boolean found = false;
		int n = fail_.getElementCount();
		for (int i = 0; i < n; i++) {
			FailureType ftInElement = fail_.getElementAt(i).getType();
			if (ft == ftInElement) {
				found = true;
				break;
			}
		}
		return found;
	}
	
	/**
	 * Adds the full duration in hours, not weighted by impact.
	 */
	private void add(FailureType ft, IFailure fail_) {
		int index = ft.ordinal();
		operativeCount[index]++;
		operativeTime[index] += fail_.getDurInHours();
		if (ft.isMc()) {
			operativeCountMc++;
			operativeTimeMc += fail_.getDurInHours();
		}
	}

	@Override
	public void postProcess(Iterator<IFailure> iterator) {
		// Uses the end set by the most recent addInterval.
		manager.postProcess(end, lastFail);
	}

	public double getOperativeTime(FailureType ft){
		return this.operativeTime[ft.ordinal()];
	}	
	
	public double getOperativeTime(int ftIndex){
		return this.operativeTime[ftIndex];
	}

	public double getOperativeTimeMc() {
		return this.operativeTimeMc;
	}

	
	/**
	 * Counts are stored as int but returned as double.
	 */
	public double getOperativeCount(FailureType ft) {
		return this.operativeCount[ft.ordinal()];
	}
	public double getOperativeCount(int ftIndex){
		return this.operativeCount[ftIndex];
	}

	public double getOperativeCountMc() {
		return operativeCountMc;
	}
	
	public void accumulate(IMetricSupport from){
	};
	
	/**
	 * These four getters delegate to the manager's accumulator for the given category.
	 */
	public double getMtb(MeanTimesCategory type) {
		return this.manager.get(type).getMtb();
	}

	public double getMtt(MeanTimesCategory type) {
		return this.manager.get(type).getMtt();
	}

	public double getTime(MeanTimesCategory type) {
		return this.manager.get(type).getTime();
	}

	public double getCount(MeanTimesCategory type) {
		return this.manager.get(type).getCount();
	}

	public FullStopMeanTimeManager getManager() {
		return manager;
	}

	@Override
	public ODBElement persist(ODBContext ctx_) throws ODBException
	{		
		return super.persist(ctx_);		
	}
	
	@Override
	public String getDescriptorName()
	{
		// Uses the runtime class name, so subclasses report their own name.
		return this.getClass().getName();
	}
	
	@Override
	public void restore(ODBElement elem, ODBContext ctx_) throws ODBException
	{
		super.restore(elem, ctx_);
	}
	
}
