package cl.cgs.kpicluster.indicator;

import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.AvailFisica;
import cl.cgs.rmes.historicCore.indicator.AvailMecanica;
import cl.cgs.rmes.historicCore.indicator.CoeficienteDeMarcha;
import cl.cgs.rmes.historicCore.indicator.EffectiveUsage;
import cl.cgs.rmes.historicCore.indicator.FactorDeUtilizacion;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.indicator.McCount;
import cl.cgs.rmes.historicCore.indicator.McTime;
import cl.cgs.rmes.historicCore.indicator.Usage;
import cl.cgs.rmes.historicCore.indicator.UtilizacionOperativa;
import cl.cgs.rmes.historicCore.indicator.manager.CategoryCountIndicator;
import cl.cgs.rmes.historicCore.indicator.manager.CategoryTimeIndicator;
import cl.cgs.rmes.historicCore.indicator.manager.CountIndicator;
import cl.cgs.rmes.historicCore.indicator.manager.MtbIndicator;
import cl.cgs.rmes.historicCore.indicator.manager.MttIndicator;
import cl.cgs.rmes.historicCore.indicator.manager.TimeIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handler of KPIs for Cluster studies
 */
public final class KpiClusterKpis
{
	/** unique instance */
	private static KpiClusterKpis instance;

	/** time indicators */
	private final IIndicator basicTimeArray[] = { CalendarTimeIndicator.getInstance(), EffCalendarTimeIndicator.getInstance(), PossibleTimeIndicator.getInstance(), AvailTimeIndicator.getInstance(), AvailTimeMecaIndicator.getInstance(), UsageTimeIndicator.getInstance() };
	/** time failure indicators with failure-types */
	private final IIndicator ftTimeArray[];
	/** time failure indicators with failure-types and countable mcs */
	private final IIndicator ftTimeMcArray[];
	/** count failure indicators with failure-types */
	private final IIndicator ftCountArray[];
	/** count failure indicators with failure-types and countable mcs */
	private final IIndicator ftCountMcArray[];
	/** performance indicators */
	private final IIndicator perfArray[];
	/** mean indicators with categories */
	private final IIndicator catMtbArray[];
	/**
	 * Mean-time-to indicators, one per category, indexed by the category ordinal.
	 */
	private final IIndicator catMttArray[];
	/** time indicators with categories */
	private final IIndicator catTimeArray[];
	/** count indicators with categories */
	private final IIndicator catCountArray[];

	/** summary of all KPIs */
	private final List<IIndicator> allKpis;
	/** indices of all kpis */
	private final Map<IIndicator, Integer> kpiToIndex;
	/** default KPIs for the study */
	private final List<IIndicator> defaultKpis;

	/**
	 * Constructor
	 */
	private KpiClusterKpis()
	{
		// Both failure-type arrays are built in enum declaration order so that ft.ordinal() can
		// index them directly in getFtTimeIndex and getFtCountIndex.
		FailureType[] failures = FailureType.values();
		int n = failures.length;
		ftTimeArray = new IIndicator[n];
		ftCountArray = new IIndicator[n];
		for (int i = 0; i < n; i++) {
			ftTimeArray[i] = new TimeIndicator(failures[i]);
			ftCountArray[i] = new CountIndicator(failures[i]);
		}

		ftTimeMcArray = new IIndicator[] { McTime.getInstance() };
		ftCountMcArray = new IIndicator[] { McCount.getInstance() };

		perfArray = new IIndicator[] { Avail.getInstance(), AvailMecanica.getInstance(), AvailFisica.getInstance(), Usage.getInstance(),
				EffectiveUsage.getInstance(), CoeficienteDeMarcha.getInstance(), UtilizacionOperativa.getInstance(), FactorDeUtilizacion.getInstance() };

		// Category arrays are filled in enum declaration order so that category.ordinal() indexes
		// them directly in the category getters and the mean-time getters.
		MeanTimesCategory[] categories = MeanTimesCategory.values();
		int m = categories.length;
		catMtbArray = new IIndicator[m];
		catMttArray = new IIndicator[m];
		catTimeArray = new IIndicator[m];
		catCountArray = new IIndicator[m];
		for (int i = 0; i < m; i++) {
			catMtbArray[i] = new MtbIndicator(categories[i], false);
			catMttArray[i] = new MttIndicator(categories[i], false);
			catTimeArray[i] = new CategoryTimeIndicator(categories[i], false);
			catCountArray[i] = new CategoryCountIndicator(categories[i], false);
		}

		// index indicators
		IIndicator[][] all = new IIndicator[][] { basicTimeArray, ftTimeMcArray, ftTimeArray, ftCountMcArray, ftCountArray, perfArray, catMtbArray, catMttArray,
				catTimeArray, catCountArray };
		// allKpis and kpiToIndex must be filled before defaultKpis below, because the index
		// getters look up kpiToIndex and defaultKpis reads allKpis by that index.
		allKpis = new ArrayList<>();
		kpiToIndex = new HashMap<>();
		int index = 0;
		// Global index follows the order of the groups in all, then each array's own order. With n
		// failure types the first ftTimeArray entry gets index 7 (six basic times plus one
		// McTime), and Avail gets 8 + 2n. Reordering either changes every index.
		for (IIndicator[] array : all) {
			for (IIndicator i : array) {
				allKpis.add(i);
				// Keys are the indicator objects themselves, so the map relies on IIndicator
				// equality; two equal indicators would share one entry and the later index would
				// win.
				kpiToIndex.put(i, index++);
			}
		}

		// select default KPIs
		defaultKpis = new ArrayList<>();
		// Default KPIs, in this order: availability, mechanical availability, usage, effective
		// usage, then MTBF, MTTR, MTBS, MTTS.
		defaultKpis.add(allKpis.get(getAvailIndex()));
		defaultKpis.add(allKpis.get(getAvailMecaIndex()));
		defaultKpis.add(allKpis.get(getUsageIndex()));
		defaultKpis.add(allKpis.get(getEffUsageIndex()));
		defaultKpis.add(allKpis.get(getCategoryMtbIndex(MeanTimesCategory.FAILURES)));
		defaultKpis.add(allKpis.get(getCategoryMttIndex(MeanTimesCategory.FAILURES)));
		defaultKpis.add(allKpis.get(getCategoryMtbIndex(MeanTimesCategory.DETENTIONS)));
		defaultKpis.add(allKpis.get(getCategoryMttIndex(MeanTimesCategory.DETENTIONS)));
	}

	/** singleton */
	public static KpiClusterKpis getInstance()
	{
		// Lazy creation without synchronization, so concurrent first calls may build more than one
		// instance and more than one set of indicators.
		instance = instance == null ? new KpiClusterKpis() : instance;
		return instance;
	}

	/** @return time indicators */
	public IIndicator[] getBasicTimeArray()
	{
		return basicTimeArray;
	}

	/** @return time indicators with failure-types */
	public IIndicator[] getFtTimeArray()
	{
		return ftTimeArray;
	}

	/** @return time failure indicators with failure-types and countable mcs */
	public IIndicator[] getFtTimeMcArray()
	{
		return ftTimeMcArray;
	}

	/** @return count indicators with failure-types */
	public IIndicator[] getFtCountArray()
	{
		return ftCountArray;
	}

	/** @return count failure indicators with failure-types and countable mcs */
	public IIndicator[] getFtCountMcArray()
	{
		return ftCountMcArray;
	}

	/** @return performance indicators */
	public IIndicator[] getPerfArray()
	{
		return perfArray;
	}

	/** @return mean indicators with categories */
	public IIndicator[] getMtbArray()
	{
		return catMtbArray;
	}

	/** @return mean indicators with categories */
	public IIndicator[] getMttArray()
	{
		return catMttArray;
	}

	/** @return summary of all KPIs */
	public List<IIndicator> getAllKpis()
	{
		return allKpis;
	}

	// INDEX GETTERS

	/**
	 * @param kpi
	 * @return index of given kpi
	 */
	public int getIndex(IIndicator kpi)
	{
		// Unboxes the map value, so passing an indicator not held by this class throws
		// NullPointerException instead of returning a sentinel.
		return kpiToIndex.get(kpi);
	}

	/** @return index of Calendar Time */
	public int getCalendarTimeIndex()
	{
		// The fixed positions 0 to 5 follow the order of basicTimeArray's initializer; changing
		// that order changes what these getters return.
		return getIndex(basicTimeArray[0]);
	}

	/** @return index of Efective Calendar Time */
	public int getEffCalendarTimeIndex()
	{
		return getIndex(basicTimeArray[1]);
	}

	/** @return index of Possible Time */
	public int getPossibleTimeIndex()
	{
		return getIndex(basicTimeArray[2]);
	}

	/** @return index of Availability Time */
	public int getAvailTimeIndex()
	{
		return getIndex(basicTimeArray[3]);
	}

	/** @return index of Mechanical Availability Time */
	public int getAvailTimeMecaIndex()
	{
		return getIndex(basicTimeArray[4]);
	}

	/** @return index of Usage Time */
	public int getUsageTimeIndex()
	{
		return getIndex(basicTimeArray[5]);
	}

	/** @return index of Usage Time without accidents */
	public int getUsageNoAccidentsTimeIndex()
	{
		// basicTimeArray holds six entries, so index 6 throws ArrayIndexOutOfBoundsException here.
		return getIndex(basicTimeArray[6]);
	}

	/** @return index of Usage Time without works */
	public int getUsageNoWorksTimeIndex()
	{
		// Index 7 is beyond the six entries of basicTimeArray and throws
		// ArrayIndexOutOfBoundsException here.
		return getIndex(basicTimeArray[7]);
	}

	/** @return index of Availability */
	public int getAvailIndex()
	{
		// perfArray positions follow its initializer: 0 Avail, 1 AvailMecanica, 3 Usage, 4
		// EffectiveUsage.
		return getIndex(perfArray[0]);
	}

	/** @return index of Mechanical Availability */
	public int getAvailMecaIndex()
	{
		return getIndex(perfArray[1]);
	}

	/** @return index of Usage */
	public int getUsageIndex()
	{
		return getIndex(perfArray[3]);
	}

	/** @return index of Efective Usage */
	public int getEffUsageIndex()
	{
		return getIndex(perfArray[4]);
	}

	public int getFailCostPerfIndex()
	{
		// Uses the same position as getEffUsageIndex, so both return the same index.
		return getIndex(perfArray[4]);
	}

	/**
	 * @param ft
	 * @return index of time indicators with failure-types
	 */
	public int getFtTimeIndex(FailureType ft)
	{
		// Relies on ftTimeArray being filled in FailureType ordinal order; a null ft throws
		// NullPointerException.
		return getIndex(ftTimeArray[ft.ordinal()]);
	}

	/** @return index of time failure indicators with failure-types and countable mcs */
	public int getFtTimeMcIndex()
	{
		// Both Mc arrays hold a single entry, so position 0 is their only indicator.
		return getIndex(ftTimeMcArray[0]);
	}

	/**
	 * @param ft
	 * @return index of count indicators with failure-types
	 */
	public int getFtCountIndex(FailureType ft)
	{
		return getIndex(ftCountArray[ft.ordinal()]);
	}

	/** @return index of count failure indicators with failure-types and countable mcs */
	public int getFtCountMcIndex()
	{
		return getIndex(ftCountMcArray[0]);
	}

	/**
	 * @param category
	 * @return index of mean time to indicator with given category
	 */
	public int getCategoryMttIndex(MeanTimesCategory category)
	{
		return getIndex(catMttArray[category.ordinal()]);
	}

	/**
	 * @param category
	 * @return index of mean time between indicator with given category
	 */
	public int getCategoryMtbIndex(MeanTimesCategory category)
	{
		return getIndex(catMtbArray[category.ordinal()]);
	}

	/**
	 * @param category
	 * @return index of count indicator with given category
	 */
	public int getCategoryCountIndex(MeanTimesCategory category)
	{
		return getIndex(catCountArray[category.ordinal()]);
	}

	/**
	 * @param category
	 * @return index of time indicator with given category
	 */
	public int getCategoryTimeIndex(MeanTimesCategory category)
	{
		return getIndex(catTimeArray[category.ordinal()]);
	}

	/** @return default KPIs for the study */
	public List<IIndicator> getDefaultKpis()
	{
		return defaultKpis;
	}

	// OTHER GETTERS

	/** @return MTBF */
	public IIndicator getMtbf()
	{
		return catMtbArray[MeanTimesCategory.FAILURES.ordinal()];
	}

	/** @return MTTR */
	public IIndicator getMttr()
	{
		return catMttArray[MeanTimesCategory.FAILURES.ordinal()];
	}

	/** @return MTBS */
	public IIndicator getMtbs()
	{
		return catMtbArray[MeanTimesCategory.DETENTIONS.ordinal()];
	}

	/** @return MTTS */
	public IIndicator getMtts()
	{
		return catMttArray[MeanTimesCategory.DETENTIONS.ordinal()];
	}
	
	/**
	 * @param cat
	 * @param mtb
	 * @return given mean time
	 */
	public IIndicator getMeanTime(MeanTimesCategory cat, boolean mtb)
	{
		// true selects the mean-time-between indicator and false the mean-time-to indicator for
		// the category; a null cat throws NullPointerException.
		if (mtb)
			return catMtbArray[cat.ordinal()];
		else
			return catMttArray[cat.ordinal()];
	}
}
