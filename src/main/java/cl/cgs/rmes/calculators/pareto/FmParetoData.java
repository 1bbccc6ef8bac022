/*
 * Accumulates, for one failure mode or cause/symptom, how many tuples fell on it and how long they
 * lasted. It breaks these down per TupleType, in arrays indexed by the enum ordinal, and per
 * Subsystem, in an hours map and a frequency map. Overall totals are kept apart: callers add to
 * them through acumTotalCount and acumTotalDurInMills or set them directly, since acumDurAndCount
 * never touches them. getTotal picks hours or count for a chart, compareTo orders entries by id,
 * and the label that toString returns can be wrapped over several lines. Each instance reads the
 * optional main types from the global Configuration when it is built.
 */
package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.properties.ConfigurationMetricTypes;
import cl.cgs.rmes.properties.values.TypeList;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.components.jfree.utils.RmesChartCategoryPoint;
import cl.cgs.rmes.utilities.components.jfree.utils.RmesChartUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A failure identificator for pareto charts. It provides accumulative
 * data by system and overall data.
 */
public class FmParetoData implements Comparable<FmParetoData>, RmesChartCategoryPoint {

    /**
     * Null when the entry was built from an id and name instead of a failure mode.
     */
    private FailureModeRf fm;
    private String id = "";
    private String name = "";
    private String label;
    private int totalCount = 0;
    private long totalDurInMills = 0;
    /**
     * TupleType count array
     */
    private final int[] countArray;
    /**
     * TupleType time array
     */
    private final long[] durInMillsArray;
    /**
     * Filled only by acumDurAndCount; a subsystem appears here only after its first event.
     */
    private final Map<Subsystem, Double> ssToAcumHours;
    private final Map<Subsystem, Integer> ssToAcumFreq;
    /**
     * Type names read from the configuration; checkOptional tests a TupleType's name against this
     * set.
     */
    private Set<String> optionalMainTypes;

    public FmParetoData(FailureModeRf fm) {
        this.fm = fm;
        // fm must be non-null here, and its code becomes the id used for sorting and for the
        // invalid-data filter.
        this.id = fm.getCode();
        this.name = fm.getName();
        label = name;
        ssToAcumHours = new HashMap<Subsystem, Double>();
        ssToAcumFreq = new HashMap<Subsystem, Integer>();

        // Both arrays get one slot per TupleType constant, so each ordinal indexes its own slot,
        // and every slot starts at zero.
        int n = TupleType.values().length;
        countArray = new int[n];
        durInMillsArray = new long[n];

        initOptionalMainTypes();
    }

    public FmParetoData(String id, String name) {
        this.fm = null;
        this.id = id;
        this.name = name;
        label = name;
        ssToAcumHours = new HashMap<Subsystem, Double>();
        ssToAcumFreq = new HashMap<Subsystem, Integer>();

        int n = TupleType.values().length;
        countArray = new int[n];
        durInMillsArray = new long[n];

        initOptionalMainTypes();
    }

    public void acumDurAndCount(Subsystem ss, Tuple tuple) {
        acumDurAndCount(ss, tuple.getTupleType(), tuple.getDuration());
    }

    /**
     * Adds one event and its duration to the type's slot and to the subsystem's hours and
     * frequency. For example, two calls for the same subsystem and type leave that type's count at
     * 2 and the subsystem's frequency at 2, while totalCount stays unchanged.
     */
    public void acumDurAndCount(Subsystem ss, TupleType tupleType, long durInMills) {
        int index = tupleType.ordinal();
        countArray[index]++;
        durInMillsArray[index] += durInMills;

        double acumInHours, durInHours;
        int acumFreq;

        durInHours = DurationUtil.getMillsToHours(durInMills);
        // The first event for a subsystem starts its entry at this duration; each later event adds
        // to the stored sum.
        if (ssToAcumHours.containsKey(ss)) {
            acumInHours = ssToAcumHours.get(ss);
            acumInHours = acumInHours + durInHours;
            ssToAcumHours.put(ss, acumInHours);
        } else {
            ssToAcumHours.put(ss, durInHours);
        }

        if (ssToAcumFreq.containsKey(ss)) {
            acumFreq = ssToAcumFreq.get(ss);
            acumFreq = acumFreq + 1;
            ssToAcumFreq.put(ss, acumFreq);
        } else {
            ssToAcumFreq.put(ss, 1);
        }
    }

    private void initOptionalMainTypes() {
        ConfigurationMetricTypes types = Configuration.getInstance().getConfigurationMetric().getConfigurationMetricTypes();
        TypeList options = types.getOptionalAll();
        optionalMainTypes = options.getValues();
    }

    private boolean checkOptional(TupleType tt) {
        return optionalMainTypes.contains(tt.getName());
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void acumTotalCount() {
        totalCount++;
    }

    public long getTotalDurInMills() {
        return totalDurInMills;
    }

    public double getTotalHours() {
        return DurationUtil.getMillsToHours(totalDurInMills);
    }

    public void acumTotalDurInMills(long durInMills) {
        totalDurInMills += durInMills;
    }

    public FailureModeRf getFm() {
        return fm;
    }

    public Map<Subsystem, Double> getSsToAcumHours() {
        return ssToAcumHours;
    }

    public Map<Subsystem, Integer> getSsToAcumFreq() {
        return ssToAcumFreq;
    }

    public String getCauseOrSymptomId() {
        return id;
    }

    public String getCauseOrSymptomName() {
        return name;
    }

    public int getCount(TupleType type) {
        return countArray[type.ordinal()];
    }

    /**
     * Sums the counts of every TupleType whose isMc flag is true, skipping any slot equal to -1.
     */
    public int getCountMc() {
        int totalMc = 0;
        for (TupleType type : TupleType.values()) {
            if (type.isMc()) {
                int value = getCount(type);
                if (value != -1) {
                    totalMc += value;
                }
            }
        }
        return totalMc;
    }

    public double getTimeInHours(TupleType type) {
        return DurationUtil.getMillsToHours(getTime(type));
    }

    public long getTime(TupleType type) {
        return durInMillsArray[type.ordinal()];
    }

    public double getTimeMcInHours() {
        return DurationUtil.getMillsToHours(getTimeMc());
    }

    /**
     * Same rule as getCountMc, applied to durations in milliseconds.
     */
    public long getTimeMc() {
        long totalMc = 0;
        for (TupleType type : TupleType.values()) {
            if (type.isMc()) {
                long value = getTime(type);
                if (value != -1L) {
                    totalMc += value;
                }
            }
        }
        return totalMc;
    }

    /**
     * Orders by id alone, so two entries with the same id compare equal even when their names
     * differ.
     */
    @Override
    public int compareTo(FmParetoData o) {
        return id.compareTo(o.id);
    }

    @Override
    public String toString() {
        return label;
    }

    /**
     * HOURS yields the total duration converted to hours; any other type yields totalCount as a
     * double.
     */
    public double getTotal(ParetoType paretoType) {
        return (paretoType == ParetoType.HOURS) ? getTotalHours() : getTotalCount();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public void divide(int lines) {
        // Each call wraps the current label, so repeated calls work on text that is already
        // divided; the name itself is never changed.
        label = RmesChartUtils.divide(label, lines);
    }

    public void setTotalHours(double hours) {
        // Replaces any accumulated total with the hours converted back to milliseconds.
        this.totalDurInMills = DurationUtil.getHoursToMillis(hours);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
    
}
