/*
 * Base metric support that accumulates failures into time and count KPIs. An event is fed by
 * initEvent, which resets the single MacroEvent, then processFail for each failure with its
 * intersection, then finishEvent, which folds the MacroEvent into the MacroEventAccumulator.
 * addInterval adds calendar hours, and calculate must follow all events so the accumulator can
 * derive its times from the ConfigurationMetric. Nearly every getter delegates to the accumulator,
 * and the event and the accumulator share the FailureEventRangedCache singleton.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.properties.ConfigurationConstants;
import cl.cgs.rmes.properties.ConfigurationMetric;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public abstract class AMetricSupport implements IMetricSupport, ConfigurationConstants {
    private final Logger LOG = Logger.getLogger(DefaultMetricSupport.class.getSimpleName());
    protected ConfigurationMetric cm;
    protected MacroEvent macroEvent;
    protected MacroEventAccumulator macroEventAccumulator;

    /**
     * Uses the metric configuration from the shared Configuration instance.
     */
    public AMetricSupport() {
        this(Configuration.getInstance().getConfigurationMetric());
    }

    /**
     * Uses an equivalence threshold of 0 and leaves the threshold flag off.
     */
    public AMetricSupport(ConfigurationMetric cm) {
        this(cm, 0.0D, false);
    }

    /**
     * A single MacroEvent is reused for every event, and it shares its range cache with the
     * accumulator.
     */
    public AMetricSupport(ConfigurationMetric cm, double eqThreshold, boolean thresholdEqImpl) {
        FailureEventRangedCache failureEventRangedCache = FailureEventRangedCache.getInstance();
        this.cm = cm;
        this.macroEvent = new MacroEvent(eqThreshold, thresholdEqImpl, failureEventRangedCache);
        this.macroEvent.reset();
        this.macroEventAccumulator = new MacroEventAccumulator(failureEventRangedCache);
    }

    public ConfigurationMetric getConfigurationMetric() {
        return this.cm;
    }

    public MacroEvent getMacroEvent() {
        return this.macroEvent;
    }

    public MacroEventAccumulator getMacroEventAccumulator() {
        return this.macroEventAccumulator;
    }

    /**
     * Each call adds the interval's hours, so several intervals add up, for example 24 + 24 = 48 h
     * of calendar time.
     */
    public void addInterval(IInterval interval) {
        this.macroEventAccumulator.addCalendarTime(interval.getDurInHours());
    }

    /**
     * Resetting drops the previous event's state; without it, failures from the last event would
     * carry into this one.
     */
    public void initEvent(int prevDate) {
        this.macroEvent.reset();
    }

    public void processFail(IFailure fail, IInterval intersection) {
        this.macroEvent.processFail(fail, intersection);
    }

    /**
     * The accumulator consumes the current event; this must happen before the next initEvent
     * resets it.
     */
    public void finishEvent(int prevDate) {
        this.macroEventAccumulator.process(this.macroEvent);
    }

    /**
     * Does nothing here; a subclass can override it to post-process the failures.
     */
    public void postProcess(Iterator<IFailure> iterator) {
    }

    public MacroEventAccumulator getEventAccumOper() {
        return this.macroEventAccumulator;
    }

    /**
     * Maps a time KPI code to its getter; an unknown code throws a RuntimeException naming that
     * code.
     */
    public double get(String tkpi) {
        switch(tkpi) {
            case "TCAL":
                return this.getCalendarTime();
            case "TCALEF":
                return this.getEfectiveCalendarTime();
            case "TPOS":
                return this.getPossibleTime();
            case "TDISPM":
                return this.getAvailTimeMecanica();
            case "TDISPF":
                return this.getAvailTimeFisica();
            case "TDISP":
                return this.getAvailTime();
            case "TDISP_CENTINELA":
                return this.getAvailTimeCentinela();
            case "TOPE":
                return this.getOperativeTime();
            case "TUSO":
                return this.getUsageTime();
            case "TR":
                return this.getPerformanceTime();
            default:
                throw new RuntimeException("KPI no encontrado: " + tkpi);
        }
    }

    /**
     * Adds the DDL and DCE equivalent times back onto available time.
     */
    private double getAvailTimeCentinela() {
        return this.getAvailTime() + this.getEqTime(FailureType.DDL) + this.getEqTime(FailureType.DCE);
    }

    public double getCalendarTime() {
        return this.macroEventAccumulator.getCalendarTime();
    }

    public double getEfectiveCalendarTime() {
        return this.macroEventAccumulator.getEffCalendarTime();
    }

    public FailureEventRanged getRange(FailureType ft) {
        return this.macroEventAccumulator.getRange(ft);
    }

    /**
     * Builds a new range on each call by accumulating the range of every corrective failure type,
     * so the stored ranges are not changed.
     */
    public FailureEventRanged getRangeMc() {
        FailureEventRanged fer = new FailureEventRanged();
        FailureType[] fts = FailureType.values();
        FailureType[] types = fts;
        int length = fts.length;

        for(int i = 0; i < length; ++i) {
            FailureType ft = types[i];
            if (ft.isMc()) {
                fer.accumulate(this.getRange(ft));
            }
        }

        return fer;
    }

    /**
     * Derives the times from the configuration; the time getters depend on this running after all
     * events.
     */
    public void calculate() {
        this.macroEventAccumulator.calculate(this.cm);
    }

    public double getEqTime(FailureType ft) {
        return this.macroEventAccumulator.getEqTime(ft);
    }

    public double getEqTimeMc() {
        return this.macroEventAccumulator.getEqTimeMc();
    }

    public double getMacroEventCount(FailureType ft) {
        return this.macroEventAccumulator.getMacroEventCount(ft);
    }

    public double getMacroEventCountMc() {
        return this.macroEventAccumulator.getMacroEventCountMc();
    }

    public double getEventCount(FailureType ft) {
        return this.macroEventAccumulator.getEventCount(ft);
    }

    public double getEventCountMc() {
        return this.macroEventAccumulator.getEventCountMc();
    }

    /**
     * The microevent count is the range's total count, not a count kept by the accumulator.
     */
    public double getMicroEventCount(FailureType ft) {
        return this.getRange(ft).getTotalCount();
    }

    public double getMicroEventCountMc() {
        return this.getRangeMc().getTotalCount();
    }

    public double getPossibleTime() {
        return this.macroEventAccumulator.getPossibleTime();
    }

    public double getAvailTimeMecanica() {
        return this.macroEventAccumulator.getAvailTimeMecanica();
    }

    public double getAvailTimeFisica() {
        return this.macroEventAccumulator.getAvailTimeFisica();
    }

    public double getAvailTime() {
        return this.macroEventAccumulator.getAvailTime();
    }

    public double getAvailTimeMc() {
        return this.macroEventAccumulator.getAvailTimeMc();
    }

    public double getOperativeTime() {
        return this.macroEventAccumulator.getOperativeTime();
    }

    public double getUsageTime() {
        return this.macroEventAccumulator.getUsageTime();
    }

    public double getPerformanceTime() {
        return this.macroEventAccumulator.getPerformanceTime();
    }

    public double getUsageNoAccidentsTime() {
        return this.getUsageTimeWithout(MeanTimesCategory.ACCIDENTS);
    }

    public double getUsageNoWorksTime() {
        return this.getUsageTimeWithout(MeanTimesCategory.WORKS);
    }

    /**
     * Adds back to the usage time the equivalent time of every usage type that belongs to the
     * category: its basic types, and the MC types when the category counts failures. Example:
     * usage 90 h with 6 h of MC and 4 h of DONP subtracted gives 100 h without accidents.
     */
    private double getUsageTimeWithout(MeanTimesCategory category) {
        double time = this.getUsageTime();
        // The configured usage types are the ones whose equivalent times can be added back.
        Set<String> usageTypes = this.cm.getConfigurationMetricTypes().getTypes("metric.types.usage").getValues();
        for (String typeName : usageTypes) {
            boolean inCategory;
            // The grouped "MC" entry counts as in the category only when the category covers
            // corrective failures.
            if (typeName.equals("MC")) {
                inCategory = category.isMc();
            } else {
                // A name that does not parse to a failure type yields null, so it is never added
                // back.
                FailureType ft = FailureType.parse(typeName);
                inCategory = ft != null && ((category.isMc() && ft.isMc())
                        || Arrays.asList(category.getBasicTypes()).contains(ft));
            }
            if (inCategory) {
                time += this.macroEventAccumulator.getEqTime(typeName);
            }
        }
        return time;
    }

    /**
     * Adds another support's totals into this accumulator.
     */
    public void accumulate(IMetricSupport ms) {
        this.macroEventAccumulator.accumulate(ms);
    }

    /**
     * Only the accumulator is saved; after restore, the configuration and MacroEvent are the ones
     * set up by the constructor.
     */
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(this.getDescriptorName());
        e.setReference("eventAccum", this.macroEventAccumulator, ctx);
        return e;
    }

    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        this.macroEventAccumulator = (MacroEventAccumulator)e.getReference("eventAccum", ctx, true);
    }
}
