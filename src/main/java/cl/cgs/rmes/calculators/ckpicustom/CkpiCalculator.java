/*
 * Computes reliability indicators for each subsystem of a chain over one interval. Both entry
 * points propagate from the root subsystem and then walk the tree in post-order, so children are
 * visited before their parents. During the walk, one shared metric object is recalculated for each
 * subsystem and read straight away. calculate returns the results as CkpiIndicators, while
 * calculateAllKpis also adds failure and maintenance costs and returns a JSON text per subsystem.
 * The configuration from setConfiguration is passed to the metric factory, so it is set before
 * either method is called.
 */
package cl.cgs.rmes.calculators.ckpicustom;

import cl.cgs.rmes.calculators.maintenance.MaintenanceCostCalculator;
import cl.cgs.rmes.calculators.maintenance.MaintenanceCostData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;
import cl.cgs.rmes.historicCoreImpl.fc.FCCalculatorFactory;
import cl.cgs.rmes.historicCoreImpl.fc.FCCalculatorInterface;
import cl.cgs.rmes.historicCoreImpl.fc.FCDataInterface;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.Configuration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CkpiCalculator {

    private static final transient PluginLogger LOG = PluginServices.getLogger(CkpiCalculator.class);

    IInterval interval;
    Chain chain;
    List<Subsystem> listSs;
    Configuration configuration;

    public CkpiCalculator(IInterval interval, Chain chain) {
        this.interval = interval;
        this.chain = chain;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * Returns null instead of a partial map when propagation fails, and a VisitException from the
     * visitor passes on to the caller. Unlike calculateAllKpis, the propagator here is created
     * without the configuration.
     */
    public Map<Subsystem, CkpiIndicators> calculate() throws VisitException {

        /* Map donde se colocan todos los indicadores calculadas para un sub-sistema */
        final Map<Subsystem, CkpiIndicators> data = new HashMap<>();
        final Subsystem ssRoot = chain.getRootSubsystem();
        final IMetric metric = MetricFactory.getMetric(configuration);

        final ISsPropagator propagator = PropagatorFactory.createPropagator();

        try {
            /* propaga desde el sub-sistema root */
            propagator.propagate(ssRoot, this.interval);
            // Propagation over the whole tree finishes before the walk starts, because
            // metric.calculate reads the propagator for each subsystem.
            ssRoot.postOrdenSafe(new IMesNodeSafeVisitor<Subsystem>() {

                @Override
                public void visit(Subsystem ss) throws VisitException {

                    // The metric only holds the results for the subsystem it last calculated, so
                    // its getters are read here before the next visit overwrites them.
                    metric.calculate(propagator, ss, interval);

                    CkpiIndicators container = new CkpiIndicators(ss);
                    container.setAvailValue(metric.getAvailability());
                    container.setUsageEffValue(metric.getEffectiveUsage());
                    container.setMtbfValue(metric.getMtbf());
                    container.setMttrValue(metric.getMttr());
                    
                    data.put(ss, container);
                }

            });

            return data;
        } catch (PropagationException ex) {
            return null;
        }

    }

    /**
     * Builds one JSON object per subsystem with the interval bounds, the mean-time pair for every
     * MeanTimesCategory, availability, usage, effective usage and the three costs. Any exception,
     * including one from the cost calculators, is logged by class and message, and the method then
     * returns null instead of a map.
     */
    public Map<Subsystem, String> calculateAllKpis() {

        /* Map donde se colocan todos los indicadores calculadas para un sub-sistema */
        final Map<Subsystem, String> data = new HashMap<>();
        final Subsystem ssRoot = chain.getRootSubsystem();
        final IMetric metric = MetricFactory.getMetric(configuration);

        final ISsPropagator propagator = PropagatorFactory.createPropagator(configuration);
        final Date fromAsDate = this.interval.getFromAsDate();
        final Date toAsDate = this.interval.getToAsDate();
        // Only the date part of each bound is kept, written as year-month-day in the default time
        // zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        final String from = df.format(fromAsDate);
        final String to = df.format(toAsDate);

        LOG.warn("From****************************************");
        LOG.warn("From: " + from);
        LOG.warn("To: " + to);
        LOG.warn("To***************************************** ");

        try {

            // Failure costs and maintenance costs are computed once for the whole chain before the
            // walk, then looked up per subsystem inside the visitor.
            FCCalculatorInterface calculator = FCCalculatorFactory.create();
            Map<Subsystem, MaintenanceCostData> ssToMaint = MaintenanceCostCalculator.calculate(chain, interval);
            final Map<Subsystem, FCDataInterface> calculate = calculator.calculate(chain, this.interval);

            propagator.propagate(ssRoot, this.interval);
            LOG.warn("propagate realizada");

            ssRoot.postOrdenSafe(new IMesNodeSafeVisitor() {

                @Override
                public void visit(IMesNode node) throws VisitException {
                    Subsystem ss = (Subsystem) node;

                    metric.calculate(propagator, ss, interval);

                    StringBuilder ind = new StringBuilder();
                    ind.append("{");
                    ind.append("\"from\":\"").append(from).append("\",");
                    ind.append("\"to\":\"").append(to).append("\",");
                    ind.append("\"data\":{");
                    // Each category adds two keys named by its lowercased symbols. The comma left
                    // after the last pair is followed by the avail key, so the text stays well
                    // formed.
                    final MeanTimesCategory[] values = MeanTimesCategory.values();
                    for (MeanTimesCategory category : values) {
                        String mttSymbol = category.getMttSymbol().toLowerCase();
                        String mtbSymbol = category.getMtbSymbol().toLowerCase();
                        double mtt = metric.getMtt(category);
                        double mtb = metric.getMtb(category);
                        ind.append("\"").append(mttSymbol).append("\":").append(mtt).append(",");
                        ind.append("\"").append(mtbSymbol).append("\":").append(mtb).append(",");
                    }
                    // Total cost is the sum of the two costs. For example, a failure cost of 120.0
                    // and a maintenance cost of 30.0 give "total_cost":150.0.
                    double failCost = calculate.get(ss).getGlobal();
                    double maintCost = ssToMaint.get(ss).getTotalCost();
                    double totalCost = failCost + maintCost;
                    
                    ind.append("\"avail\":").append(metric.getAvailability()).append(",");
                    ind.append("\"usage\":").append(metric.getUsage()).append(",");
                    ind.append("\"effective_usage\":").append(metric.getEffectiveUsage()).append(",");
                    ind.append("\"failure_cost\":").append(failCost).append(",");
                    ind.append("\"intervention_cost\":").append(maintCost).append(",");
                    // The first brace closes the "data" object and the next one closes the outer
                    // object.
                    ind.append("\"total_cost\":").append(totalCost).append("}");
                    ind.append("}");
                    data.put(ss, ind.toString());

                }

            });

            return data;
        } catch (Exception ex) {
            LOG.warn("*-" + ex.getClass());
            LOG.warn("*- " + ex.getMessage());
        }

        return null;
    }

}
