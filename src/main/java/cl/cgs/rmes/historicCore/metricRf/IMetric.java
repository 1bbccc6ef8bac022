/*
 * Contract for a metric computed over an interval, backed by a productive and an operative
 * IMetricSupport. It exposes availability, usage and utilization ratios, mean times per
 * MeanTimesCategory, and counts, times and ranges per FailureType.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.PropagationDataInterface;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IPropagator;
import cl.cgs.rmes.main.core.Flavor;

import java.util.List;

public interface IMetric extends MetricPersistent
{
	/**
	 * Interface fields are implicitly public static final, so these values are constants shared by
	 * all implementations.
	 */
	public static double TIME_THRESHOLD = 0.00027;
	public static double MIN_IMPACT = 0.000114155;

	/**
	 * Two entry points: one works from a propagator and a node, the other from propagation data
	 * taken at the start and at the end of the interval.
	 */
	public void calculate(IPropagator mesPropgator, IMesNode node, IInterval intv);
	public void calculate(PropagationDataInterface dataInit, PropagationDataInterface dataEnd, IInterval intv);

	public IMetricSupport getMetricSupportProductive();
	public IMetricSupport getMetricSupportOperative();
	
	public void setMetricSupportProductive(IMetricSupport metricSupportProductive_);

	public void setMetricSupportOperative(IMetricSupport metricSupportOperative_);  

	public double getAvailabilityMecanica();
	public double getAvailabilityFisica();
	public double getAvailability();

	public double getAvailabilityMc();

	public double getUsage();
	public double getEffectiveUsage();
	
	public double getCoeficienteDeMarcha();

	public double getRendimiento();
	
	public double getFactorUtilizacion();

	public double getUtilizacionOperativa();

	/**
	 * Performance time over available time, the utilization of the Centinela Muelle flavor.
	 */
	public double getUtilizacionCentinelaMuelle();

	/**
	 * These four are keyed by MeanTimesCategory and match the per-category getters of
	 * IMetricSupport.
	 */
	public double getMtt(MeanTimesCategory type);

	public double getMtb(MeanTimesCategory type);

	public double getTime(MeanTimesCategory type);

	public double getCount(MeanTimesCategory type);

	public double getMtbf();

	public double getMttr();
	
	public double getMtbs();


	/**
	 * Overloads by FailureType sit beside the MeanTimesCategory ones, and Java picks between them
	 * by the static type of the argument.
	 */
	public double getCount(FailureType type);


	public double getMcCount();

	public double getMacroEventCount(FailureType type);

	public double getEventCount(FailureType type);

	public double getMicroEventCount(FailureType type);

	public double getTime(FailureType type);


	public FailureEventRanged getRange(FailureType ft);

	public double getMcTime();

	public double getMtbfTum();

	public double getTtm();

	public double getRunningTime();

	public double getHistoricFailFrecuency();

	public double getHistoricCorrectiveFailFrequency();
	
	/**
	 * Both whole-period calculations throw the checked CalculateException, which callers must
	 * handle or declare.
	 */
	public double getMttrInAllPeriod(List<? extends IMesData> dataList)
			throws CalculateException;

	public double getMttiInAllPeriod(List<? extends IMesData> dataList)
			throws CalculateException;

	
	/**
	 * Generic lookup of any indicator's value for this metric.
	 */
	public double get(IIndicator in);
	
	public Flavor getFlavor();
	public void setFlavor(Flavor f);
	

}
