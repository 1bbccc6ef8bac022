/*
 * Derives a node's time metrics in hours over an interval from the equivalent failure hours
 * accumulated per FailureType. calculate must run before any getter. It stores the data, takes the
 * interval's calendar hours, and subtracts configured sets of failure types from them for each
 * metric. It then sets performance time by flavor and clamps negative results to zero.
 */
package cl.cgs.rmes.historicCore.propagation.processor;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.properties.ConfigurationMetricTypes;

import java.util.Set;

/**
 * Contains all the time metrics for a particular node.
 *
 */
public class RmesMetric {
	private Configuration conf;
	private RmesTimeData accData;
	/**
	 * Sum of the equivalent hours of every FailureType whose isMc is true, rebuilt on each
	 * calculate.
	 */
	private double eqTimeMc; //cache
	private double calendarTime;
	private double effCalendarTime;
	private double possibleTime;
	private double availTimeMeca;
	private double availTimeFis;
	private double availTime;
	private double availTimeMc;
	private double operationTime;
	private double usageTime;
	private double performanceTime;

	public RmesMetric() {
		this(Configuration.getInstance());
	}

	public RmesMetric(Configuration conf) {
		this.conf = conf;
	}

	public void calculate(RmesTimeData data, IInterval interval) {

		accData = data; // use directly

		calendarTime = interval.getDurInHours();

		eqTimeMc = 0;
		FailureType[] values = FailureType.values();
		for (FailureType ft : values) {
			if (ft.isMc()) {
				eqTimeMc += getEqTime(ft);
			}
		}

		//readings from config
		ConfigurationMetricTypes mp = conf.getConfigurationMetric().getConfigurationMetricTypes();

		// Each metric is calendar hours minus the hours of the types named under its configuration
		// key; e.g. 24 h with types {MC, X} gives 24 − eqTimeMc − X.
		effCalendarTime = calculateTime(mp.getTypes("metric.types.effcalendar").getValues());
		possibleTime = calculateTime(mp.getTypes("metric.types.possible").getValues());
		availTimeMeca = calculateTime(mp.getTypes("metric.types.avail.mecanica").getValues());
		availTimeFis = calculateTime(mp.getTypes("metric.types.avail.fisica").getValues());
		availTime = calculateTime(mp.getTypes("metric.types.avail").getValues());
		operationTime = calculateTime(mp.getTypes("metric.types.opetime").getValues());
		usageTime = calculateTime(mp.getTypes("metric.types.usage").getValues());

		Flavor flavor =
				MainConfig.getInstance().getActualFlavor();

		switch (flavor) {
			case Centinela_muelle:
				performanceTime = usageTime - getEqTime(FailureType.DDL);
				break;
			case Antamina:
				performanceTime = usageTime - getEqTime(FailureType.PPP)
					- getEqTime(FailureType.OD)
					- getEqTime(FailureType.ODNP)
					- getEqTime(FailureType.MPO)
					- getEqTime(FailureType.MI)
					- getEqTime(FailureType.CP)
					- getEqTime(FailureType.PPR);
				break;
			default:
				performanceTime = usageTime - getEqTime(FailureType.PPR);
				break;
		}
		// The value kept is usage time minus DDL hours for the Centinela_muelle flavor and minus
		// PPR hours for any other flavor.
		performanceTime = (flavor.isCentinelaMuelle() ? (usageTime - getEqTime(FailureType.DDL))
			: (usageTime - getEqTime(FailureType.PPR)));



		//computed data
		availTimeMc = possibleTime - getEqTimeMc();

		// A negative possible time under one second in magnitude counts as rounding and becomes 0;
		// e.g. −0.0002 h is 0.72 s and is zeroed, while −0.001 h is 3.6 s and throws.
		if (possibleTime < 0)
			if (checkErrorInHourTime(possibleTime)) {
				throw new RuntimeException("Ha ocurrido un problema calculando el tiempo posible. Existe un delta mayor que 1 segundo en el error permitido del cálculo. Contactar con soporte.");
			}
			else {
			possibleTime = 0;
			}
		availTimeMeca = correctTime(availTimeMeca, "availTimeMeca");
		availTimeFis = correctTime(availTimeFis, "availTimeFis");
		availTime = correctTime(availTime, "availTime");
		availTimeMc = correctTime(availTimeMc, "availTimeMc");
		operationTime = correctTime(operationTime, "operationTime");
		usageTime = correctTime(usageTime, "usageTime");
		performanceTime = correctTime(performanceTime, "pprTime");


		// The mechanical availability kept is the clamped availability time plus the MCV and MCA
		// hours.
		availTimeMeca = availTime + getEqTime(FailureType.MCV) + getEqTime(FailureType.MCA);
	}

	private double getEqTime(FailureType ft) {
		return accData.getTime(ft);
	}

	/**
	 * "MC" returns the cached MC sum; any other string must be a FailureType constant name, or
	 * valueOf throws IllegalArgumentException.
	 */
	public double getEqTime(String type) {
		if (type.equals("MC")) {
			return eqTimeMc;
		}
		else {
			return getEqTime(FailureType.valueOf(type));
		}
	}


	private double calculateTime(Set<String> types) {
		double time = calendarTime;
		for (String type : types) {
			time -= getEqTime(type);
		}
		return time;
	}

	private double getEqTimeMc() {
		return eqTimeMc;
	}

	private double correctTime(double time, String name) {
		if (time < 0) {
			time = 0;
		}
		return time;
	}

	private boolean checkErrorInHourTime(double value) {

		value = Math.abs(value);
		double seconds = value * 3600;

		if (seconds < 1) {
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * Calculates availability using avt and pos
	 * @return availability as a fraction
	 */
	public double getAvailability() {
		// Zero when possible time is 0; e.g. 18 h available out of 20 h possible gives 0.9.
		return possibleTime > 0 ? availTime / possibleTime : 0;
	}

	public double getCalendarTime() {
		return calendarTime;
	}

	public double getEffCalendarTime() {
		return effCalendarTime;
	}

	public double getPossibleTime() {
		return possibleTime;
	}

	public double getAvailTimeMeca() {
		return availTimeMeca;
	}

	public double getAvailTimeFis() {
		return availTimeFis;
	}

	public double getAvailTime() {
		return availTime;
	}



	public double getOperationTime() {
		return operationTime;
	}

	public double getUsageTime() {
		return usageTime;
	}

	public double getPerformanceTime() {
		return performanceTime;
	}

	public RmesTimeData getAccData() {
		return accData;
	}
}
