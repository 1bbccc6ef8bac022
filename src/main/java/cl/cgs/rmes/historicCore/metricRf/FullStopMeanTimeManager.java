/*
 * Collects full-stop mean times in nine accumulators, one per MeanTimesCategory, and hands each
 * failure to all of them. Each inner subclass overrides acceptType to choose the FailureTypes that
 * count toward its category. The constructor turns the optional mean-time type names from the
 * configuration into flags, and the inner classes read those flags whenever they test a type.
 * FullStopMetricSupport calls classify once per failure and later calls postProcess with the
 * interval end and the last failure, so each accumulator can close its final span.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.properties.ConfigurationMetric;

import java.util.Set;

public class FullStopMeanTimeManager
{
	/**
	 * Each flag is true when the configured optional types contain the matching FailureType name;
	 * the inner classes read useCp, useMpo and useMi to widen what they accept.
	 */
	private boolean useCp;
	private boolean useMpo;
	private boolean useMi;
	private boolean useDdl;
	private boolean useDce;
	private boolean useOd;
	private boolean useOdnp;
	private boolean usePpp;
	
	/**
	 * One slot per category, so each category's ordinal indexes its accumulator directly.
	 */
	private static final int TOTAL = MeanTimesCategory.values().length;
	private FullStopMeanTime[] mts;

	public FullStopMeanTimeManager(ConfigurationMetric cm_) {
		// Entries are matched against FailureType.name(), so configured values must spell the enum
		// constant names exactly.
		Set<String> types = cm_.getConfigurationMetricTypes().getOptionalMt().getValues();
		useCp = types.contains(FailureType.CP.name());
		useMpo = types.contains(FailureType.MPO.name());
		useMi = types.contains(FailureType.MI.name());
		useDdl = types.contains(FailureType.DDL.name());
		useDce = types.contains(FailureType.DCE.name());
		useOd = types.contains(FailureType.OD.name());
		useOdnp = types.contains(FailureType.ODNP.name());
		usePpp = types.contains(FailureType.PPP.name());

		// Every category needs a slot here; an empty slot would make the setOptions loop below
		// throw a NullPointerException. The ACCIDENTS slot is backed by the Improvisation class.
		mts = new FullStopMeanTime[TOTAL];
		mts[MeanTimesCategory.OPERATIONAL_ACCIDENTS.ordinal()] = new OperationalAccident();
		mts[MeanTimesCategory.OPERATIONAL_WORKS.ordinal()] = new OperationalWork();
		mts[MeanTimesCategory.OPERATIONAL_STOPS.ordinal()] = new OperationalStop();
		mts[MeanTimesCategory.FAILURES.ordinal()] = new Failure();
		mts[MeanTimesCategory.PLANIFICATIONS.ordinal()] = new Planification();
		mts[MeanTimesCategory.INTERVENTIONS.ordinal()] = new Intervention();
		mts[MeanTimesCategory.ACCIDENTS.ordinal()] = new Improvisation();
		mts[MeanTimesCategory.WORKS.ordinal()] = new Work();
		mts[MeanTimesCategory.DETENTIONS.ordinal()] = new Detention();
		for (FullStopMeanTime mt : mts) {
			mt.setOptions(cm_);
		}
	}

	/**
	 * The caller computes tbf as the time since the previous stop ended; every accumulator
	 * receives every failure and decides for itself through acceptType.
	 */
	public void classify(int tbf, IFailure fail, IInterval intersection) {
		mts[MeanTimesCategory.OPERATIONAL_ACCIDENTS.ordinal()].classify(tbf, fail, intersection);
		mts[MeanTimesCategory.OPERATIONAL_WORKS.ordinal()].classify(tbf, fail, intersection);
		mts[MeanTimesCategory.OPERATIONAL_STOPS.ordinal()].classify(tbf, fail, intersection);
		mts[MeanTimesCategory.FAILURES.ordinal()].classify(tbf, fail, intersection);
		mts[MeanTimesCategory.PLANIFICATIONS.ordinal()].classify(tbf, fail, intersection);
		mts[MeanTimesCategory.INTERVENTIONS.ordinal()].classify(tbf, fail, intersection);
		mts[MeanTimesCategory.ACCIDENTS.ordinal()].classify(tbf, fail, intersection);
		mts[MeanTimesCategory.WORKS.ordinal()].classify(tbf, fail, intersection);
		mts[MeanTimesCategory.DETENTIONS.ordinal()].classify(tbf, fail, intersection);
	}

	/**
	 * Package-private; passes the interval end and the last failure seen, so each accumulator can
	 * account for the time after the final stop.
	 */
	void postProcess(int end, IFailure lastFail_) {
		for (FullStopMeanTime kpi : mts) {
			kpi.postProcess(end, lastFail_);
		}
	}

	/**
	 * Exposes the accumulator only through its read-only IMeanTime view.
	 */
	public IMeanTime get(MeanTimesCategory type) {
		return mts[type.ordinal()];
	}

	class OperationalAccident extends FullStopMeanTime {

		@Override public boolean acceptType(FailureType ft) {
			return ft.isDonp();
		}
	}

	class OperationalWork extends FullStopMeanTime {

		@Override public boolean acceptType(FailureType ft) {
			return ft.isDo();
		}
	}

	/**
	 * Union of OperationalAccident and OperationalWork, plus CP when that optional type is
	 * enabled.
	 */
	class OperationalStop extends FullStopMeanTime {
		@Override public boolean acceptType(FailureType ft) {
			return ft.isDonp() || ft.isDo() || (useCp && ft == FailureType.CP);
		}
	}

	class Failure extends FullStopMeanTime {
		@Override boolean acceptType(FailureType ft) {
			return ft.isMc();
		}
	}

	class Planification extends FullStopMeanTime {
		@Override boolean acceptType(FailureType ft) {
			return ft.isMp()
					|| (useMpo && ft.isMpo())
					|| (useMi && ft == FailureType.MI);
		}
	}

	/**
	 * Union of Failure and Planification, with the same optional MPO and MI additions.
	 */
	class Intervention extends FullStopMeanTime {
		@Override boolean acceptType(FailureType ft) {
			return ft.isMc()
					|| ft.isMp()
					|| (useMpo && ft.isMpo())
					|| (useMi && ft == FailureType.MI);
		}
	}

	/**
	 * Serves the ACCIDENTS category: the union of Failure and OperationalAccident, plus CP when it
	 * is enabled.
	 */
	class Improvisation extends FullStopMeanTime {

		@Override public boolean acceptType(FailureType ft) {
			return ft.isMc()
					|| ft.isDonp()
					|| (useCp && ft == FailureType.CP);
		}
	}

	/**
	 * Union of Planification and OperationalWork.
	 */
	class Work extends FullStopMeanTime {

		@Override public boolean acceptType(FailureType ft) {
			return ft.isMp()
					|| ft.isDo()
					|| (useMpo && ft.isMpo())
					|| (useMi && ft == FailureType.MI);
		}
	}

	/**
	 * Accepts every type, so its totals cover all stops.
	 */
	class Detention extends FullStopMeanTime {

		@Override public boolean acceptType(FailureType ft) {
			return true;
		}
	}
}
