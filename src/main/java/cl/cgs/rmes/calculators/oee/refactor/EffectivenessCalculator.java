/*
 * Turns propagation results into per-subsystem time-type totals, then into a waterfall of OEE
 * points. Two routes fill EffectivenessCalculateData. The propagator route runs the ISsMetric for
 * a subsystem and copies its time for each FailureType. calculateDataAlg2 streams propagation
 * chunks into an inner processor that accumulates failure hours. updateDataset walks a report's
 * elements in order, subtracting each loss from the calendar hours to build OeePoints, and
 * calculateKpi divides the last point's end by the first. The single metric field is calculated
 * and then read straight away by calculateDataTypes, so each calculate call is paired with its own
 * read.
 */
package cl.cgs.rmes.calculators.oee.refactor;

import cl.cgs.rmes.calculators.oee.OeeDataset;
import cl.cgs.rmes.calculators.oee.OeeFailureMode;
import cl.cgs.rmes.calculators.oee.OeeFailureModeCatalog;
import cl.cgs.rmes.calculators.oee.OeePoint;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesFailureUnit;
import cl.cgs.rmes.historicCore.propagation.RmesPropagation;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessor;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;

import java.util.List;

public class EffectivenessCalculator {

    private static final transient PluginLogger    LOG    = PluginServices.getLogger(EffectivenessCalculator.class);
    /**
     * Built once per instance by MetricFactory, with or without a Configuration. Each
     * calculateData variant recalculates it for the current subsystem before reading its times.
     */
    final                          ISsMetric       metric;

    public EffectivenessCalculator() {
        metric = MetricFactory.getMetric();
    }

    public EffectivenessCalculator(Configuration conf) {
        metric = MetricFactory.getMetric(conf);
    }

    /**
     * Propagates over the whole tree under ssRoot first, then reads results for ss alone from that
     * propagation.
     */
    public EffectivenessCalculateData calculateDataSingle(Subsystem ssRoot, final Subsystem ss, final IInterval interval) throws PropagationException {
        final ISsPropagator propagator = PropagatorFactory.createPropagator();
        propagator.propagate(ssRoot, interval);

        return calculateDataSingle(propagator, ss, interval);
    }

    public EffectivenessCalculateData calculateDataSingle(final ISsPropagator propagator, final Subsystem ss, final IInterval interval) throws PropagationException {
        // The metric must be calculated before calculateDataTypes reads its times; the returned
        // map holds only ss.
        metric.calculate(propagator, ss, interval);

        EffectivenessCalculateData cdata = new EffectivenessCalculateData();
        EffectivenessCalculateDataTypes ssData = calculateDataTypes(metric);
        cdata.put(ss, ssData);

        return cdata;
    }

    /**
     * Propagates once, then visits every subsystem in pre-order. All visits reuse the one
     * propagator, so each visit only recalculates the metric.
     */
    public EffectivenessCalculateData calculateData(Subsystem ssRoot, final IInterval interval, Configuration conf) throws PropagationException {

        final ISsPropagator propagator = PropagatorFactory.createPropagator(conf);
        propagator.propagate(ssRoot, interval);

        final EffectivenessCalculateData cdata = new EffectivenessCalculateData();

        // The anonymous visitor captures propagator, interval and cdata, which is why they are
        // declared final.
        ssRoot.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {

                metric.calculate(propagator, ss, interval);

                EffectivenessCalculateDataTypes ssData = calculateDataTypes(metric);

                cdata.put(ss, ssData);
            }
        });
        return cdata;
    }

    public EffectivenessCalculateData calculateDataAlg2(Subsystem ssRoot, final IInterval interval, Configuration conf) throws RmesPropagationException {

        EffectivenessProcessorAlg2 pr = new EffectivenessProcessorAlg2();

        RmesPropagation propagation = new RmesPropagation();
        // Propagation pushes each chunk into pr, and the data is complete only once propagate
        // returns.
        propagation.propagate(ssRoot, interval, pr);

        return pr.getData();
    }

    /**
     * Adds each propagation chunk's failure hours into one EffectivenessCalculateDataTypes per
     * chunk node, creating that entry on the node's first chunk.
     */
    private class EffectivenessProcessorAlg2 implements RmesPropagationChunkProcessor {

        private       EffectivenessCalculateData data = new EffectivenessCalculateData();

        public EffectivenessProcessorAlg2() {
        }

        @Override
        public void processChunk(IMesNode chunkNode, RmesPropagationData chunkData, IInterval chunkIntv) {

            // Chunk nodes are cast to Subsystem and used as the map key.
            EffectivenessCalculateDataTypes mdata = data.getSsToData().get((Subsystem) chunkNode);

            if (mdata == null) {
                mdata = new EffectivenessCalculateDataTypes();
                data.getSsToData().put((Subsystem) chunkNode, mdata);
            }
            List<RmesFailureComposite> failures = chunkData.getFailures();

            for (RmesFailureComposite fail : failures) {

                int from = fail.getFrom();
                int to = fail.getTo();

                // (to - from) is a span in seconds converted to hours; for example, 5400 s gives
                // 1.5 h.
                double durInHours = DurationUtil.getSecsToHours(to - from);

                List<RmesFailureUnit> units = fail.getUnits();

                for (RmesFailureUnit unit : units) {
                    // Each unit receives the whole composite duration scaled by its impact, so 1.5
                    // h at impact 0.5 adds 0.75 h. The hours are booked under the unit's own node
                    // and failure mode, not under chunkNode's.
                    mdata.accumulate(unit.getType(), durInHours * unit.getImpact(), (Subsystem) unit.getNode(), unit.getFailureMode());
                }
            }
        }

        public EffectivenessCalculateData getData() {
            return data;
        }
    }

    /**
     * Se toman los valores de tiempos desde un objeto metricRf.
     */
    public EffectivenessCalculateDataTypes calculateDataTypes(IMetric metric) {
        // Stores each non-corrective FailureType time under its own name and sums every isMc type
        // into "MC". Two corrective types at 3 h and 1 h store MC = 4, and their separate names
        // are not stored.
        EffectivenessCalculateDataTypes ssData = new EffectivenessCalculateDataTypes();

        double mcTime = 0;

        for (FailureType ft : FailureType.values()) {

            if (ft.isMc()) {
                mcTime += metric.getTime(ft);
            } else {
                double time = metric.getTime(ft);
                ssData.put(ft.name(), time);
            }
        }

        //MC: se calcula como la suma de los tiempos de todos los tipos de mantenimiento correctivo
        ssData.put("MC", mcTime);

        return ssData;
    }

    public void updateDataset(EffectivenessReport report, Subsystem ss, IInterval interval, IMetric metric, boolean productionActive, OeeDataset dataset) {

        // Derives the type times from the metric, then builds the points without recording any bar
        // indexes.
        EffectivenessCalculateDataTypes typesData = calculateDataTypes(metric);

        updateDataset(report, ss, interval, typesData, productionActive, dataset, null);
    }

    public void updateDataset(EffectivenessReport report, Subsystem ss, IInterval interval, EffectivenessCalculateDataTypes typesData, boolean productionActive, OeeDataset dataset) {
        updateDataset(report, ss, interval, typesData, productionActive, dataset, null);
    }

    /**
     * Builds a waterfall. Starting from calendar hours, each TYPE or VAR element, in report order,
     * removes its loss from what remains (calendarTime - total), and each KPI element records the
     * hours remaining. Points are added only from report.getFirstKpi() onward, but losses before
     * it still add to total, so they shrink the first KPI bar without appearing as bars.
     */
    public void updateDataset(EffectivenessReport report, Subsystem ss, IInterval interval, EffectivenessCalculateDataTypes typesData, boolean productionActive, OeeDataset dataset, List<Integer> barsToPaintList) {

        double calendarTime = interval.getDurInHours();
        double total     = 0;
        // Without production the factor is 1; with it, the subsystem's productive capacity is
        // passed to every point.
        double production = productionActive ? ss.getCapacidadProductiva() : 1;
        List<EffectivenessElement> elements = report.getReportElements();

        boolean addPoint = false;
        for (int i = 0; i < elements.size(); i++) {

            EffectivenessElement e = elements.get(i);

            // Latches true at the first KPI and stays true for the rest of the loop.
            if (!addPoint && e.equals(report.getFirstKpi())) {
                addPoint = true;
            }

            if (e.getType() == EffectivenessElement.KPI) {

                if (addPoint) {
                    dataset.addPoint(new OeePoint(e.getName(), 0, calendarTime - total, production, e.getType()));

                    if (barsToPaintList != null) {
                        // Records the index of the KPI point just added, so the caller knows which
                        // bars are KPIs.
                        barsToPaintList.add(dataset.getPoints().size() - 1);
                    }
                }
            } else if (e.getType() == EffectivenessElement.TYPE) {

                EffectivenessType type = (EffectivenessType) e;
                String ttname = type.getShortName();

                // Type hours are the typesData value (0 if absent) plus every failure mode in the
                // subsystem's catalog for this short name over the interval.
                double typeTime = typesData.get(ttname);

                OeeFailureModeCatalog catalog = report.getData(ss).getCatalog(ttname);
                List<OeeFailureMode> failureModeList = catalog.getFailureModeList();

                for (OeeFailureMode oeefm : failureModeList) {
                    typeTime += oeefm.getTotalHours(interval);
                }

                if (addPoint) {
                    // With production active, the label is the Keys text for "Perdida_por"
                    // followed by the short name; otherwise it is the element's own name.
                    String name = productionActive ? Keys.get("Perdida_por") + " " + type.getShortName() : e.getName();
                    // The point runs from the hours remaining before this loss to those remaining
                    // after it; 100 remaining with 10 type hours gives 100 to 90.
                    dataset.addPoint(new OeePoint(name, calendarTime - total, (calendarTime - total) - typeTime, production, e.getType()));
                }
                total += typeTime;

            } else if (e.getType() == EffectivenessElement.VAR) {

                EffectivenessVar var = (EffectivenessVar) e;
                double varValue = report.getData(ss).getVarValue(var);
                // A variable scales what remains: 90 h remaining with varValue 0.95 loses 90 ×
                // 0.05 = 4.5 h, leaving 85.5 h.
                double varTime = (calendarTime - total) * (1 - varValue);

                if (addPoint) {
                    String name = productionActive ? Keys.get("Perdida_por") + " " + e.getName() : e.getName();
                    dataset.addPoint(new OeePoint(name, calendarTime - total, (calendarTime - total) - varTime, production, e.getType()));
                }
                total += varTime;
            }
        }
    }

    public double calculateKpi(OeeDataset dataset) {

        List<OeePoint> points = dataset.getPoints();
        // Ratio of the last point's end to the first point's end; first 100 and last 72 give 0.72.
        // A first end of 0 or less returns 0, and the list must not be empty.
        double first = points.get(0).getEnd();
        double last = points.get(points.size() - 1).getEnd();

        return first > 0 ? (last / first) : 0;
    }
}
