/*
 * Computes equipment KPIs for one node and interval from two propagated data sets: a productive
 * one (propagator index 0) and an operative one (index 1). calculate runs a MacroEventIterator
 * over each set into a new metric support, calls calculate on both and then stores them in
 * msProduction and msOperation. Availability, usage and ratio getters read the productive support,
 * most through MetricEquation keyed by the current flavor; mean times, counts and ranges read the
 * operative support. Every getter therefore needs calculate or restore to have run first. persist
 * and restore save and reload the two supports as references.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.PropagationDataInterface;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IPropagator;
import cl.cgs.rmes.historicCore.util.HistoricUtilitiesRf;
import cl.cgs.rmes.historicCore.util.PropagationDataContainer;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.properties.ConfigurationConstants;
import cl.cgs.rmes.properties.ConfigurationMetricOperation;
import cl.cgs.rmes.utilities.conf.ConfigurationLoader;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.Date;
import java.util.List;

public abstract class AAsarcoMetric implements IMetric, ConfigurationConstants {
    private static final transient PluginLogger LOG = PluginServices.getLogger(AAsarcoMetric.class);
    /**
     * Starts as the shared configuration; either setConfiguration overload replaces it, and
     * calculate reads it each time it builds new supports.
     */
    protected Configuration conf = Configuration.getInstance();
    protected IMetricSupport msProduction;
    protected IMetricSupport msOperation;
    /**
     * Selects which equation set MetricEquation applies for the ratio KPIs.
     */
    private Flavor flavor;

    public AAsarcoMetric() {
        this.flavor = MainConfig.getInstance().getActualFlavor();
    }

    /**
     * Loads the configuration for the given flavor and stores both, so the equations and the
     * configuration belong to the same flavor.
     */
    public void setConfiguration(Flavor flavor) {
        this.conf = ConfigurationLoader.load(flavor);
        this.flavor = flavor;
    }

    /**
     * The flavor is reset to the active one from MainConfig, which overrides any earlier setFlavor
     * call.
     */
    public void setConfiguration(Configuration conf) {
        this.conf = conf;
        this.flavor = MainConfig.getInstance().getActualFlavor();
    }

    public Flavor getFlavor() {
        return this.flavor;
    }

    public void setFlavor(Flavor flavor) {
        this.flavor = flavor;
    }

    /**
     * Both data sets must exist and carry failures; a missing one raises a RuntimeException before
     * any support is built, so the stored supports stay as they were.
     */
    public void calculate(IPropagator propagator, IMesNode node, IInterval interval) {
        PropagationDataInterface pdataProductive = propagator.getData(node, 0);
        PropagationDataInterface pdataOperative = propagator.getData(node, 1);
        if (pdataProductive == null) {
            throw new RuntimeException("No se ha realizado propagacion");
        } else if (pdataOperative == null) {
            throw new RuntimeException("No se ha realizado propagacion");
        } else if (pdataProductive.getFailures() == null) {
            throw new RuntimeException("Fallas nulas para: " + node.getNickname());
        } else if (pdataOperative.getFailures() == null) {
            throw new RuntimeException("Fallas nulas para: " + node.getNickname());
        } else {
            this.calculate(pdataProductive, pdataOperative, interval);
        }
    }

    /**
     * Fresh supports are built on every call, so results from an earlier interval never mix into
     * this one.
     */
    public void calculate(PropagationDataInterface pdProd, PropagationDataInterface pdOper, IInterval intv) {
        IMetricSupport prodAux = MetricSupportFactory.create(this.conf.getConfigurationMetric());
        MacroEventIterator iterator = null;
        // The interval's hours go in as calendar time before iterating, so the time KPIs are
        // measured against this interval.
        prodAux.addInterval(intv);
        iterator = new MacroEventIterator(pdProd, intv);
        iterator.iterate(prodAux);
        prodAux.calculate();
        IMetricSupport operAux = MetricSupportFactory.createForOperative(this.conf.getConfigurationMetric());
        operAux.addInterval(intv);
        // With a duration tolerance above zero the operative support iterates the operative data;
        // at zero or below it iterates the productive data, and pdOper is ignored.
        boolean durTolActive = this.conf.getConfigurationPropagation().getDurationTolerance() > 0.0D;
        iterator = durTolActive ? new MacroEventIterator(pdOper, intv) : new MacroEventIterator(pdProd, intv);
        iterator.iterate(operAux);
        operAux.calculate();
        // Both supports are assigned only after both calculations finish, so an exception part way
        // through leaves the previous pair in place.
        this.setMetricSupportProductive(prodAux);
        this.setMetricSupportOperative(operAux);
    }

    public IMetricSupport getMetricSupportProductive() {
        return this.msProduction;
    }

    public IMetricSupport getMetricSupportOperative() {
        return this.msOperation;
    }

    public void setMetricSupportProductive(IMetricSupport msp) {
        this.msProduction = msp;
    }

    public void setMetricSupportOperative(IMetricSupport mso) {
        this.msOperation = mso;
    }

    public double getAvailability() {
        return MetricEquation.getValue(this.flavor, "A", this.msProduction);
    }

    /**
     * Divides mechanical-corrective available time by possible time, for example 18 / 24 = 0.75. A
     * possible time at or below 2.7E-4 gives the undefined value instead, which is 1 or 0
     * depending on configuration.
     */
    public double getAvailabilityMc() {
        double undefined = Configuration.getInstance().isPerformanceKpiOneIfUndefined() ? 1.0D : 0.0D;
        double at = this.msProduction.getAvailTimeMc();
        double pt = this.msProduction.getPossibleTime();
        return pt > 2.7E-4D ? at / pt : undefined;
    }

    public double getAvailabilityMecanica() {
        return MetricEquation.getValue(this.flavor, "AM", this.msProduction);
    }

    public double getAvailabilityFisica() {
        return MetricEquation.getValue(this.flavor, "AF", this.msProduction);
    }

    public double getUsage() {
        return MetricEquation.getValue(this.flavor, "U", this.msProduction);
    }

    public double getEffectiveUsage() {
        return MetricEquation.getValue(this.flavor, "UE", this.msProduction);
    }

    public double getCoeficienteDeMarcha() {
        return MetricEquation.getValue(this.flavor, "CM", this.msProduction);
    }

    public double getRendimiento() {
        return MetricEquation.getValue(this.flavor, "R", this.msProduction);
    }

    public double getUtilizacionOperativa() {
        return MetricEquation.getValue(this.flavor, "UO", this.msProduction);
    }

    public double getFactorUtilizacion() {
        return MetricEquation.getValue(this.flavor, "FU", this.msProduction);
    }

    /**
     * Performance time over available time, with the same threshold and undefined value as
     * getAvailabilityMc; for example 20 / 25 = 0.8.
     */
    public double getUtilizacionCentinelaMuelle() {
        double undefined = Configuration.getInstance().isPerformanceKpiOneIfUndefined() ? 1.0D : 0.0D;
        double num = this.msProduction.getPerformanceTime();
        double den = this.msProduction.getAvailTime();
        return den > 2.7E-4D ? num / den : undefined;
    }

    /**
     * Mean times and counts come from the operative support, unlike the ratio KPIs above.
     */
    public double getMtt(MeanTimesCategory category) {
        return this.msOperation.getMtt(category);
    }

    public double getMtb(MeanTimesCategory category) {
        return this.msOperation.getMtb(category);
    }

    public double getTime(MeanTimesCategory category) {
        return this.msOperation.getTime(category);
    }

    public double getCount(MeanTimesCategory category) {
        return this.msOperation.getCount(category);
    }

    public double getMtbf() {
        return this.msOperation.getMtb(MeanTimesCategory.FAILURES);
    }

    public double getMttr() {
        return this.msOperation.getMtt(MeanTimesCategory.FAILURES);
    }

    public double getMtbs() {
        return this.msOperation.getMtb(MeanTimesCategory.DETENTIONS);
    }

    public double getMcTime() {
        return this.msOperation.getEqTimeMc();
    }

    /**
     * Available time divided by the failure count, for example 100 h / 4 = 25 h. With no failures
     * it returns 0, not infinity.
     */
    public double getMtbfTum() {
        double availTime = this.msOperation.getAvailTime();
        double count = this.msOperation.getCount(MeanTimesCategory.FAILURES);
        return count > 0.0D ? availTime / count : 0.0D;
    }

    /**
     * The counter is chosen from configuration only when the metric type is DEFAULT. A MACROEVENT,
     * EVENT or MICROEVENT counter picks the matching count; any other counter, or any non-DEFAULT
     * type, falls back to macroevent counts.
     */
    public double getCount(FailureType ft) {
        ConfigurationMetricOperation cmo = this.conf.getConfigurationMetric().getConfigurationMetricOperation();
        if (cmo.getMetricType() == MetricSupportType.DEFAULT) {
            if (cmo.getCounter() == MetricCounter.MACROEVENT) {
                return this.getMacroEventCount(ft);
            } else if (cmo.getCounter() == MetricCounter.EVENT) {
                return this.getEventCount(ft);
            } else {
                return cmo.getCounter() == MetricCounter.MICROEVENT ? this.getMicroEventCount(ft) : this.getMacroEventCount(ft);
            }
        } else {
            return this.getMacroEventCount(ft);
        }
    }

    /**
     * Uses the same counter selection as getCount(FailureType), applied to the aggregated MC
     * counts of the operative support.
     */
    public double getMcCount() {
        ConfigurationMetricOperation cmo = this.conf.getConfigurationMetric().getConfigurationMetricOperation();
        if (cmo.getMetricType() == MetricSupportType.DEFAULT) {
            if (cmo.getCounter() == MetricCounter.MACROEVENT) {
                return this.msOperation.getMacroEventCountMc();
            } else if (cmo.getCounter() == MetricCounter.EVENT) {
                return this.msOperation.getEventCountMc();
            } else {
                return cmo.getCounter() == MetricCounter.MICROEVENT ? this.msOperation.getMicroEventCountMc() : this.msOperation.getMacroEventCountMc();
            }
        } else {
            return this.msOperation.getMacroEventCountMc();
        }
    }

    public double getMacroEventCount(FailureType ft) {
        return this.msOperation.getMacroEventCount(ft);
    }

    public double getEventCount(FailureType ft) {
        return this.msOperation.getEventCount(ft);
    }

    public double getMicroEventCount(FailureType ft) {
        return this.msOperation.getMicroEventCount(ft);
    }

    public double getTime(FailureType ft) {
        return this.msOperation.getEqTime(ft);
    }

    public FailureEventRanged getRange(FailureType ft) {
        return this.msOperation.getRange(ft);
    }

    /**
     * Preventive plus corrective macroevents over possible time, for example (3 + 2) / 500 h =
     * 0.01 per hour. A possible time of zero or less yields positive infinity.
     */
    public double getHistoricFailFrecuency() {
        double pt = this.msProduction.getPossibleTime();
        double countMaint = this.msProduction.getMacroEventCount(FailureType.MP) + this.msProduction.getMacroEventCountMc();
        return pt > 0.0D ? countMaint / pt : Double.POSITIVE_INFINITY;
    }

    /**
     * Counts only corrective macroevents; a zero possible time again yields positive infinity.
     */
    public double getHistoricCorrectiveFailFrequency() {
        double pt = this.msProduction.getPossibleTime();
        return pt > 0.0D ? this.msProduction.getMacroEventCountMc() / pt : Double.POSITIVE_INFINITY;
    }

    /**
     * Recomputes over the whole tuple span and overwrites both stored supports before reading the
     * value.
     */
    public double getMttiInAllPeriod(List<? extends IMesData> tuples) throws CalculateException {
        this.propagateAndCalculateInAllPeriod(tuples);
        return this.getMtt(MeanTimesCategory.INTERVENTIONS);
    }

    public double getMttrInAllPeriod(List<? extends IMesData> tuples) throws CalculateException {
        this.propagateAndCalculateInAllPeriod(tuples);
        return this.getMttr();
    }

    /**
     * A null or empty list computes nothing, so the callers then read whatever supports are
     * already stored. The interval runs from the first tuple's start to the last tuple's end, so
     * the list is expected in time order. The transformed rate data plays the productive role and
     * the MT data plays the operative role.
     */
    private void propagateAndCalculateInAllPeriod(List<? extends IMesData> tuples) throws CalculateException {
        if (tuples != null && !tuples.isEmpty()) {
            Date from = tuples.get(0).getFromAsDate();
            Date to = tuples.get(tuples.size() - 1).getToAsDate();
            IInterval interval = IntervalFactory.create(from, to);
            PropagationDataContainer pDataCont = HistoricUtilitiesRf.transform(tuples);
            this.calculate(pDataCont.getPropDataRate(), pDataCont.getPropDataMt(), interval);
        }

    }

    /**
     * Sums the total durations of the operative ranges for every failure type flagged as
     * corrective or preventive.
     */
    public double getTtm() {
        double ttm = 0.0D;
        FailureType[] fts = FailureType.values();
        FailureType[] types = fts;
        int length = fts.length;

        for(int i = 0; i < length; ++i) {
            FailureType ft = types[i];
            if (ft.isMc() || ft.isMp()) {
                ttm += this.getRange(ft).getTotalDuration();
            }
        }

        return ttm;
    }

    public double getRunningTime() {
        return this.msProduction.getUsageTime();
    }

    /**
     * Lets the indicator compute its value from this metric's getters.
     */
    public double get(IIndicator indicator) {
        return indicator.getValue(this);
    }

    /**
     * Both supports are stored as references under fixed keys; restore reads the same keys, so the
     * keys must change together.
     */
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(this.getDescriptorName());
        e.setReference("msProduction", this.msProduction, ctx);
        e.setReference("msOperation", this.msOperation, ctx);
        return e;
    }

    public String getDescriptorName() {
        return "AAsarcoMetric";
    }

    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        this.msProduction = (IMetricSupport)e.getReference("msProduction", ctx, true);
        this.msOperation = (IMetricSupport)e.getReference("msOperation", ctx, true);
    }
}
