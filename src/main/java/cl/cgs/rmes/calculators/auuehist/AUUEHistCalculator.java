/*
 * Computes per-period indicator data for every subsystem of a chain, for each cut interval and for
 * the full interval. First a DefaultCalculatorPeriodVisitor walks the subsystem tree in post-order
 * and fills the result with the container's indicators. Then, only if the container holds both the
 * OEE and FPN indicators, a pre-order walk recomputes a shared metric per node and interval and
 * stores OEE and FPN values into the same result. The configuration field feeds both the visitor
 * and the metric factory, and the indicator container depends on the active flavor unless the
 * caller supplies one.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.calculators.DefaultCalculatorPeriodVisitor;
import cl.cgs.rmes.calculators.interfaces.ICalculatorInterface;
import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.calculators.oee.OeeDataset;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessCalculator;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReport;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.indicator.Fpn;
import cl.cgs.rmes.historicCore.indicator.Oee;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.plugins.calculator.PluginPeriodValue;
import cl.cgs.rmes.properties.Configuration;

import java.util.List;

public class AUUEHistCalculator implements ICalculatorInterface {

    private static final transient PluginLogger LOG = PluginServices.getLogger(AUUEHistCalculator.class);
    /**
     * Read by the visitor and by MetricFactory on each calculate call, so setConfiguration affects
     * only later calculations.
     */
    private Configuration configuration;

    /**
     * Falls back to the global Configuration singleton.
     */
    public AUUEHistCalculator() {
        this(Configuration.getInstance());
    }
    
    public AUUEHistCalculator(Configuration configuration) {
        this.configuration = configuration;
    }

    @Override
    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    @Override
    public PluginCalculatorPeriodData calculate(ISsPropagator propagator, Chain chain, IIntervalCutter intervalCutter) throws VisitException{
        // The data object built here has no OEE or FPN report set, so the second pass stores 0 for
        // both indicators.
        return calculate(new AUUEHistCalculatorData(propagator, chain, intervalCutter, getContainer()));
    }

    @Override
    public PluginCalculatorPeriodData calculate(ISsPropagator propagator, Chain chain, IIntervalCutter intervalCutter, IContainerIndicators containerIndicators) throws VisitException{
        return calculate(new AUUEHistCalculatorData(propagator, chain, intervalCutter, containerIndicators));
    }

    /**
     * Returns whatever the post-order visitor produced, with OEE and FPN values added per node
     * when both indicators are present in the container.
     */
    public PluginCalculatorPeriodData calculate(AUUEHistCalculatorData dataAuue)
            throws VisitException {
        LOG.debug("AUUEHistCalculator Calculando........................");
        // Calcular por intervalos y en acumulado
        Chain chain = dataAuue.getChain();
        ISsPropagator propagator = dataAuue.getPropagator();
        IIntervalCutter intervalCutter = dataAuue.getIntervalCutter();
        IContainerIndicators containerIndicators = dataAuue.getContainerIndicators();
        EffectivenessReport reportOee = dataAuue.getReportOee();
        EffectivenessReport reportFpn = dataAuue.getReportFpn();
        Subsystem ssRoot = chain.getRootSubsystem();
        DefaultCalculatorPeriodVisitor mmv = new DefaultCalculatorPeriodVisitor(propagator, intervalCutter, containerIndicators, configuration);
        // Must run before mmv.getData(), because the visitor fills the result object during this
        // traversal.
        ssRoot.postOrdenSafe(mmv);
        PluginCalculatorPeriodData data = mmv.getData();
        // Gets OEE/FPN Plugin Indicators
        PluginIndicator piOee = null;
        PluginIndicator piFpn = null;
        List<PluginIndicator> list = containerIndicators.getOrderIndicators();
        // Keeps the first indicator whose name matches each full name; the null checks make later
        // duplicates ignored.
        for (PluginIndicator pi : list) {
            if (piOee == null && pi.getName().equals(Oee.getInstance().getFullName())) {
                piOee = pi;
            }
            if (piFpn == null && pi.getName().equals(Fpn.getInstance().getFullName())) {
                piFpn = pi;
            }
        }
        // For example, a container lacking the Fpn indicator skips the whole OEE/FPN pass and
        // returns the visitor's data unchanged.
        if (piOee == null || piFpn == null) {
            return data;
        }
        // piOee and piFpn are reassigned above, so they are not effectively final and cannot be
        // captured by the anonymous visitor; this final array carries them in.
        final PluginIndicator[] piOeeFpn = new PluginIndicator[]{
            piOee,
            piFpn
        };
        // The full interval yields the accumulated value; the list yields one value per position.
        final IInterval fullInterval = intervalCutter.getFullInterval();
        final List<IInterval> intervals = intervalCutter.getIntervalList();
        final EffectivenessCalculator effcalculator = new EffectivenessCalculator();
        // A single metric instance is reused for every node and interval, so each metric.calculate
        // call must come right before the datasets read from it.
        final IMetric metric = MetricFactory.getMetric(configuration);
        // Para cada nodo
        chain.getRootSubsystem().preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem node) {
                // Position i in both period values matches intervals.get(i); with an empty list
                // only the accumulated values get set.
                int n = intervals.size();
                // OEE
                PluginPeriodValue pvalueOee = new PluginPeriodValue(n);
                // FPN
                PluginPeriodValue pvalueFpn = new PluginPeriodValue(n);
                // Para cada intervalo
                for (int intvIndex = 0; intvIndex < n; intvIndex++) {
                    IInterval intv = intervals.get(intvIndex);
                    // Recomputes the shared metric for this node and interval, replacing results
                    // left from the previous step.
                    metric.calculate(propagator, node, intv);
                    // OEE
                    double oee = 0d;
                    // A missing report leaves the value at 0.
                    if (reportOee != null) {
                        // A fresh dataset per KPI and interval keeps the OEE inputs from mixing
                        // with FPN or earlier intervals.
                        OeeDataset dataset = new OeeDataset("oee");
                        effcalculator.updateDataset(reportOee, node, intv, metric, false, dataset);
                        oee = effcalculator.calculateKpi(dataset);
                    }
                    // Poner valor
                    pvalueOee.put(intvIndex, oee);
                    // FPN
                    double fpn = 0d;
                    if (reportFpn != null) {
                        OeeDataset dataset = new OeeDataset("fpn");
                        effcalculator.updateDataset(reportFpn, node, intv, metric, false, dataset);
                        fpn = effcalculator.calculateKpi(dataset);
                    }
                    // Poner valor
                    pvalueFpn.put(intvIndex, fpn);
                }
                // Acumulado
                metric.calculate(propagator, node, fullInterval);
                // OEE
                double oee = 0d;
                // Same steps as the per-interval loop, applied to the full interval.
                if (reportOee != null) {
                    OeeDataset dataset = new OeeDataset("oee");
                    effcalculator.updateDataset(reportOee, node, fullInterval, metric, false, dataset);
                    oee = effcalculator.calculateKpi(dataset);
                }
                pvalueOee.setAcumValue(oee);
                // FPN
                double fpn = 0d;
                if (reportFpn != null) {
                    OeeDataset dataset = new OeeDataset("fpn");
                    effcalculator.updateDataset(reportFpn, node, fullInterval, metric, false, dataset);
                    fpn = effcalculator.calculateKpi(dataset);
                }
                pvalueFpn.setAcumValue(fpn);


                // Index 0 is OEE and index 1 is FPN, matching how piOeeFpn was filled.
                data.put(node, piOeeFpn[0], pvalueOee);
                data.put(node, piOeeFpn[1], pvalueFpn);

            }
        });
        return data;
    }

    /**
     * Chosen from the active flavor: Centinela Muelle gets its own container, and every other
     * flavor gets AUUEHistIndicators.
     */
    public static IContainerIndicators getContainer() {
        Flavor flavor = MainConfig.getInstance().getActualFlavor();
        if (flavor.isCentinelaMuelle()) {
            return AUUEHistIndicatorsCentinelaMuelle.getInstance();
        }
        return AUUEHistIndicators.getInstance();
    }
}
