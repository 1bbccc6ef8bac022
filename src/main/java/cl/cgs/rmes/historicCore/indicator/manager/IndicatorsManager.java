/*
 * Maps integer indicator codes and mean-time categories to indicator objects through one enum
 * instance. The int constants form the code table. getIndicator(int) turns a code into the object
 * returned by that indicator class's getInstance, or null when the code has no case. getAll walks
 * every code from 0 below TOTAL_KPIS through that same method, so a new indicator is listed only
 * once it has both a constant and a case. getMtbIndicator and getMttIndicator pick paired
 * mean-between and mean-to indicators per category, and getIndicator(FailureType, boolean) builds
 * a new per-failure-type indicator on each call.
 */
package cl.cgs.rmes.historicCore.indicator.manager;

import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.AvailFisica;
import cl.cgs.rmes.historicCore.indicator.AvailMecanica;
import cl.cgs.rmes.historicCore.indicator.CoeficienteDeMarcha;
import cl.cgs.rmes.historicCore.indicator.CpCount;
import cl.cgs.rmes.historicCore.indicator.CpTime;
import cl.cgs.rmes.historicCore.indicator.DceCount;
import cl.cgs.rmes.historicCore.indicator.DceTime;
import cl.cgs.rmes.historicCore.indicator.DdlCount;
import cl.cgs.rmes.historicCore.indicator.DdlTime;
import cl.cgs.rmes.historicCore.indicator.DoCount;
import cl.cgs.rmes.historicCore.indicator.DoTime;
import cl.cgs.rmes.historicCore.indicator.DonpCount;
import cl.cgs.rmes.historicCore.indicator.DonpTime;
import cl.cgs.rmes.historicCore.indicator.EffectiveUsage;
import cl.cgs.rmes.historicCore.indicator.FactorDeUtilizacion;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.indicator.McCount;
import cl.cgs.rmes.historicCore.indicator.McTime;
import cl.cgs.rmes.historicCore.indicator.McctrlCount;
import cl.cgs.rmes.historicCore.indicator.McctrlTime;
import cl.cgs.rmes.historicCore.indicator.MceCount;
import cl.cgs.rmes.historicCore.indicator.MceTime;
import cl.cgs.rmes.historicCore.indicator.MchCount;
import cl.cgs.rmes.historicCore.indicator.MchTime;
import cl.cgs.rmes.historicCore.indicator.MciCount;
import cl.cgs.rmes.historicCore.indicator.MciTime;
import cl.cgs.rmes.historicCore.indicator.MclCount;
import cl.cgs.rmes.historicCore.indicator.MclTime;
import cl.cgs.rmes.historicCore.indicator.McmCount;
import cl.cgs.rmes.historicCore.indicator.McmTime;
import cl.cgs.rmes.historicCore.indicator.McrCount;
import cl.cgs.rmes.historicCore.indicator.McrTime;
import cl.cgs.rmes.historicCore.indicator.McvCount;
import cl.cgs.rmes.historicCore.indicator.McvTime;
import cl.cgs.rmes.historicCore.indicator.MpCount;
import cl.cgs.rmes.historicCore.indicator.MpTime;
import cl.cgs.rmes.historicCore.indicator.Mtba;
import cl.cgs.rmes.historicCore.indicator.Mtbf;
import cl.cgs.rmes.historicCore.indicator.MtbfNominal;
import cl.cgs.rmes.historicCore.indicator.Mtbi;
import cl.cgs.rmes.historicCore.indicator.Mtbm;
import cl.cgs.rmes.historicCore.indicator.Mtboa;
import cl.cgs.rmes.historicCore.indicator.Mtbos;
import cl.cgs.rmes.historicCore.indicator.Mtbow;
import cl.cgs.rmes.historicCore.indicator.Mtbs;
import cl.cgs.rmes.historicCore.indicator.MtbsNominal;
import cl.cgs.rmes.historicCore.indicator.Mtbw;
import cl.cgs.rmes.historicCore.indicator.Mtta;
import cl.cgs.rmes.historicCore.indicator.Mtti;
import cl.cgs.rmes.historicCore.indicator.Mttm;
import cl.cgs.rmes.historicCore.indicator.Mttoa;
import cl.cgs.rmes.historicCore.indicator.Mttos;
import cl.cgs.rmes.historicCore.indicator.Mttow;
import cl.cgs.rmes.historicCore.indicator.Mttr;
import cl.cgs.rmes.historicCore.indicator.Mtts;
import cl.cgs.rmes.historicCore.indicator.Mttw;
import cl.cgs.rmes.historicCore.indicator.Performance;
import cl.cgs.rmes.historicCore.indicator.Usage;
import cl.cgs.rmes.historicCore.indicator.UsageTime;
import cl.cgs.rmes.historicCore.indicator.UtilizacionOperativa;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own, so every caller shares the single constant below and no call order is
 * required.
 */
public enum IndicatorsManager {

	instance;


	/**
	 * Exclusive upper bound of the codes getAll probes: the highest constant, FPN, is 94, so 95
	 * covers them all. A constant added at 95 or above is skipped by getAll unless this value
	 * grows with it.
	 */
	public static final int TOTAL_KPIS=95;
	public static final int AVAIL = 0;
	
	/**
	 * Deprecated codes keep their numbers reserved. This one, like every other deprecated code,
	 * has no case in getIndicator(int), so it resolves to null and getAll leaves it out.
	 */
	@Deprecated
	public static final int AVAIL_NOMINAL = 1;
	public static final int DCE_COUNT = 2;
	public static final int DCE_TIME = 3;
	public static final int DDL_COUNT = 4;
	public static final int DDL_TIME = 5;
	public static final int DO_COUNT = 6;
	public static final int DO_TIME = 7;
	public static final int DONP_COUNT = 8;
	public static final int DONP_TIME = 9;
	public static final int EFFUSAGE = 10;
	
	@Deprecated
	public static final int EFFUSAGE_NOMINAL = 11;
	
	/**
	 * Separate from the deprecated COEFIENTE_DE_MARCHA at 56; only this code has a case mapping to
	 * CoeficienteDeMarcha.
	 */
	public static final int COEFICIENTE_DE_MARCHA = 12;
	public static final int MC_COUNT = 13;
	public static final int MC_TIME = 14;
	public static final int MCE_COUNT = 15;
	public static final int MCE_TIME = 16;
	public static final int MCI_COUNT = 17;
	public static final int MCI_TIME = 18;
	public static final int MCM_COUNT = 19;
	public static final int MCM_TIME = 20;
	public static final int MP_COUNT = 21;
	public static final int MP_TIME = 22;
	public static final int MTBF = 23;
	public static final int MTBF_NOMINAL = 24;
	@Deprecated
	public static final int MTBME = 25;
	
	@Deprecated
	public static final int MTBOE = 26;
	
	public static final int MTBS = 27;
	public static final int MTBS_NOMINAL = 28;
	/**
	 * No constant takes 29, so getAll's pass at i = 29 just gets null and moves on.
	 */
	public static final int MTTI = 30;
	public static final int MTTR = 31;
	public static final int USAGE = 32;
	/**
	 * Declared, but getIndicator(int) has no case for it, so it resolves to null.
	 */
	public static final int USAGE_NOMINAL = 33;
	public static final int MCCTRL_COUNT = 34;
	public static final int MCCTRL_TIME = 35;
	public static final int MCL_COUNT = 36;
	public static final int MCL_TIME = 37;
	public static final int MCH_COUNT = 38;
	public static final int MCH_TIME = 39;
	public static final int MCV_COUNT = 40;
	public static final int MCV_TIME = 41;
	public static final int MCR_COUNT = 42;
	public static final int MCR_TIME = 43;
	/**
	 * None of the codes from 44 through 53 has a case in getIndicator(int); each resolves to null
	 * and is absent from getAll.
	 */
	public static final int MCRF_COUNT = 44;
	public static final int MCRF_TIME = 45;
	public static final int MCG_COUNT = 46;
	public static final int MCG_TIME = 47;
	/**
	 * The PPP, MPO and PPR pairs put the time code before the count code, the reverse of the pairs
	 * above, so a count or time code can't be inferred from parity.
	 */
	public static final int PPP_TIME = 48;
	public static final int PPP_COUNT = 49;
	public static final int MPO_TIME = 50;
	public static final int MPO_COUNT = 51;
	public static final int PPR_TIME = 52;
	public static final int PPR_COUNT = 53;
	public static final int USAGE_TIME = 54;
	@Deprecated
	public static final int NIC = 55;
	
	@Deprecated
	public static final int COEFIENTE_DE_MARCHA = 56;
	public static final int CP_TIME = 57;
	public static final int CP_COUNT = 58;
	public static final int PERFORMANCE_KPI = 59;
	public static final int AVAIL_MECANICA = 60;
	public static final int MTTOW = 61;
	public static final int MTBOW = 62;
	public static final int MTBOA = 63;
	public static final int MTTOA = 64;
	public static final int MTBOS = 65;
	public static final int MTTOS = 66;
	public static final int MTBM = 67;
	public static final int MTTM = 68;
	public static final int MTBI = 69;
	public static final int MTBA = 70;
	public static final int MTTA = 71;
	public static final int MTBW = 72;
	public static final int MTTW = 73;
	public static final int MTTS = 74;
	public static final int AVAIL_FISICA = 75;
	public static final int UTILIZACION_OPERATIVA = 76;
	public static final int FACTOR_UTILIZACION = 77;
	/**
	 * Codes 78 through 94 are declared without a case in getIndicator(int), so they also resolve
	 * to null.
	 */
	public static final int MI_COUNT = 78;
	public static final int MI_TIME = 79;
	public static final int MPC_COUNT = 80;
	public static final int MPC_TIME = 81;
	public static final int MO_COUNT = 82;
	public static final int MO_TIME = 83;
	public static final int MGP_COUNT = 84;
	public static final int MGP_TIME = 85;
	public static final int MCA_COUNT = 86;
	public static final int MCA_TIME = 87;
	public static final int TIEMPO_POSIBLE = 88;
	public static final int TIEMPO_DISPONIBLE = 89;
	public static final int TIEMPO_OPERATIVO = 90;
	public static final int TIEMPO_UTILIZADO = 91;
	public static final int TIEMPO_PPR = 92;
	public static final int OEE = 93;
	public static final int FPN = 94;

	/**
	 * Returns whatever the matching indicator class's getInstance gives for a code. Example: 23
	 * (MTBF) gives Mtbf.getInstance(), while 25 (MTBME) gives null. Any code without a case
	 * returns null instead of throwing, so callers must null-check. That includes negatives, 29,
	 * deprecated codes, 33, 44 to 53, and everything above 77.
	 */
	public IIndicator getIndicator(final int number) {
		switch (number) {
			case AVAIL:
				return Avail.getInstance();
			case DCE_COUNT:
				return DceCount.getInstance();
			case DCE_TIME:
				return DceTime.getInstance();
			case DDL_COUNT:
				return DdlCount.getInstance();
			case DDL_TIME:
				return DdlTime.getInstance();
			case DO_COUNT:
				return DoCount.getInstance();
			case DO_TIME:
				return DoTime.getInstance();
			case DONP_COUNT:
				return DonpCount.getInstance();
			case DONP_TIME:
				return DonpTime.getInstance();
			case EFFUSAGE:
				return EffectiveUsage.getInstance();
			case COEFICIENTE_DE_MARCHA:
				return CoeficienteDeMarcha.getInstance();
			case MC_COUNT:
				return McCount.getInstance();
			case MC_TIME:
				return McTime.getInstance();
			case MCE_COUNT:
				return MceCount.getInstance();
			case MCE_TIME:
				return MceTime.getInstance();
			case MCI_COUNT:
				return MciCount.getInstance();
			case MCI_TIME:
				return MciTime.getInstance();
			case MCM_COUNT:
				return McmCount.getInstance();
			case MCM_TIME:
				return McmTime.getInstance();
			case MP_COUNT:
				return MpCount.getInstance();
			case MP_TIME:
				return MpTime.getInstance();
			case MTBF:
				return Mtbf.getInstance();
			case MTBF_NOMINAL:
				return MtbfNominal.getInstance();
			case MTBS:
				return Mtbs.getInstance();
			case MTBS_NOMINAL:
				return MtbsNominal.getInstance();
			case MTTI:
				return Mtti.getInstance();
			case MTTR:
				return Mttr.getInstance();
			case USAGE:
				return Usage.getInstance();
			case MCCTRL_COUNT:
				return McctrlCount.getInstance();
			case MCCTRL_TIME:
				return McctrlTime.getInstance();
			case MCL_COUNT:
				return MclCount.getInstance();
			case MCL_TIME:
				return MclTime.getInstance();
			case MCH_COUNT:
				return MchCount.getInstance();
			case MCH_TIME:
				return MchTime.getInstance();
			case MCV_COUNT:
				return McvCount.getInstance();
			case MCV_TIME:
				return McvTime.getInstance();
			case MCR_COUNT:
				return McrCount.getInstance();
			case MCR_TIME:
				return McrTime.getInstance();
			case USAGE_TIME:
				return UsageTime.getInstance();
			case CP_TIME:
				return CpTime.getInstance();
			case CP_COUNT:
				return CpCount.getInstance();
			case PERFORMANCE_KPI:
				return Performance.getInstance();
			case AVAIL_MECANICA:
				return AvailMecanica.getInstance();
			case MTTOW:
				return Mttow.getInstance();
			case MTBOW:
				return Mtbow.getInstance();
			case MTBOA:
				return Mtboa.getInstance();
			case MTTOA:
				return Mttoa.getInstance();
			case MTBOS:
				return Mtbos.getInstance();
			case MTTOS:
				return Mttos.getInstance();
			case MTBM:
				return Mtbm.getInstance();
			case MTTM:
				return Mttm.getInstance();
			case MTBI:
				return Mtbi.getInstance();
			case MTBA:
				return Mtba.getInstance();
			case MTTA:
				return Mtta.getInstance();
			case MTBW:
				return Mtbw.getInstance();
			case MTTW:
				return Mttw.getInstance();
			case MTTS:
				return Mtts.getInstance();
			case AVAIL_FISICA:
				return AvailFisica.getInstance();
			case UTILIZACION_OPERATIVA:
				return UtilizacionOperativa.getInstance();
			case FACTOR_UTILIZACION:
				return FactorDeUtilizacion.getInstance();
			// Returning null here rather than throwing is what lets getAll probe the whole 0 to 94
			// range without error handling.
			default:
				return null;
		}
	}

	/**
	 * Probes each code from 0 to TOTAL_KPIS - 1 in ascending order and keeps only non-null
	 * results. The list therefore follows code order, not switch order, and only the 60 codes that
	 * have a case can contribute. Each call builds a new ArrayList, so callers may modify it
	 * without affecting later calls.
	 */
	public List<IIndicator> getAll() {
		final List<IIndicator> kpis = new ArrayList<>();
		for (int i = 0; i < TOTAL_KPIS; i++) {
			final IIndicator kpi = this.getIndicator(i);
			if (kpi != null)
				kpis.add(kpi);
		}
		return kpis;
	}

	/**
	 * Builds a new TimeIndicator when isTime is true, otherwise a new CountIndicator, for the
	 * given failure type. Unlike the code lookup, nothing is shared, so two calls give two
	 * distinct objects. TimeIndicator's constructor calls name() on the type, so a null tt with
	 * isTime true throws NullPointerException.
	 */
	public IIndicator getIndicator(FailureType tt, final boolean isTime) {
		if (isTime) {
			return new TimeIndicator(tt);
		} else {
			return new CountIndicator(tt);
		}
	}

	/**
	 * Prints the full name of each indicator from getAll, one per line and in code order, which
	 * shows which codes currently resolve.
	 */
	public static void main(final String[] args) {
		final List<IIndicator> all = instance.getAll();
		for (final IIndicator kpi : all) {
			System.out.println(kpi.getFullName());
		}
	}

	/**
	 * Maps a category to its mean-time-between indicator, for example FAILURES to Mtbf and
	 * DETENTIONS to Mtbs. A category with no case breaks out of the switch and returns null. A
	 * null category throws NullPointerException as soon as the switch evaluates it.
	 */
	public IIndicator getMtbIndicator(final MeanTimesCategory category) {
		switch (category) {
		case OPERATIONAL_ACCIDENTS:
			return Mtboa.getInstance();
		case OPERATIONAL_WORKS:
			return Mtbow.getInstance();
		case OPERATIONAL_STOPS:
			return Mtbos.getInstance();
		case FAILURES:
			return Mtbf.getInstance();
		case PLANIFICATIONS:
			return Mtbm.getInstance();
		case INTERVENTIONS:
			return Mtbi.getInstance();
		case ACCIDENTS:
			return Mtba.getInstance();

		case WORKS:
			return Mtbw.getInstance();

		case DETENTIONS:
			return Mtbs.getInstance();

		default:
			break;
		}
		return null;
	}

	/**
	 * Mean-time-to counterpart of getMtbIndicator over the same categories. Each case returns the
	 * partner of what getMtbIndicator gives; for example, INTERVENTIONS pairs Mtbi with Mtti.
	 * Unlisted categories return null, and a null category throws NullPointerException.
	 */
	public IIndicator getMttIndicator(final MeanTimesCategory category) {
		switch (category) {
		case OPERATIONAL_ACCIDENTS:
			return Mttoa.getInstance();
		case OPERATIONAL_WORKS:
			return Mttow.getInstance();
		case OPERATIONAL_STOPS:
			return Mttos.getInstance();
		case FAILURES:
			// Failures pair with Mttr, a name not formed from the category the way the others are.
			// When a category is added, both methods need a case added by hand to stay aligned.
			return Mttr.getInstance();
		case PLANIFICATIONS:
			return Mttm.getInstance();
		case INTERVENTIONS:
			return Mtti.getInstance();
		case ACCIDENTS:
			return Mtta.getInstance();

		case WORKS:
			return Mttw.getInstance();

		case DETENTIONS:
			return Mtts.getInstance();

		default:
			break;
		}
		return null;
	}

}
