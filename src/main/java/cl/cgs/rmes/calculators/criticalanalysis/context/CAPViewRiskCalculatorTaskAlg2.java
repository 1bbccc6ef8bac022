/*
 * Computes the same per-subsystem risk data as CAPViewRiskCalculatorTask, using a single
 * RmesPropagation pass that feeds two chunk processors. One processor collects a metric support
 * per node and the other a list of times between failures per node. Impact comes from the
 * topologic calculator, or from the statistic calculator fed with operativities derived from the
 * metric supports. Each subsystem's failure rate is computed either from a DefaultSsMetric over
 * its support or from a distribution fitted to its time list. Results are stored in the context as
 * CAPRiskData, and done refreshes the view on the event dispatch thread.
 */
package cl.cgs.rmes.calculators.criticalanalysis.context;

import cl.cgs.math.distributions.tools.RInvFunction;
import cl.cgs.math.tools.IFunction;
import cl.cgs.math.tools.MathUtilities;
import cl.cgs.rmes.calculators.criticalanalysis.calculator.CAPCalculatorImpactData;
import cl.cgs.rmes.calculators.criticalanalysis.calculator.CAPCalculatorImpactStatistic;
import cl.cgs.rmes.calculators.criticalanalysis.calculator.CAPCalculatorImpactTopologic;
import cl.cgs.rmes.calculators.criticalanalysis.views.CAPViewRisk;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.metricRf.DefaultMetricSupport;
import cl.cgs.rmes.historicCore.propagation.RmesPropagation;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessorMetricSupport;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessorTbfDataAll;
import cl.cgs.rmes.historicCoreImpl.fc.OperativityCalculator;
import cl.cgs.rmes.historicCoreImpl.metric.DefaultSsMetric;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.reports.failure.FailureRateFunction;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.fitter.DistFitter;
import cl.cgs.rmes.imported.fitter.DistFitterMesData;
import cl.cgs.rmes.imported.fitter.TbfData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Tarea que hace todo el cálculo y coordina las sub-tareas.
 */
public class CAPViewRiskCalculatorTaskAlg2 extends SwingWorker<Object, Object> {

    /**
     * View refreshed in done after a successful calculation.
     */
    private final CAPViewRisk view;
    /**
     * Source of chain, interval and options, and receiver of the risk map.
     */
    private final CAPContextRisk context;

    /**
     * Creates a new instance of CAPViewRiskCalculatorTaskAlg2
     */
    public CAPViewRiskCalculatorTaskAlg2(CAPViewRisk view, CAPContextRisk context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Runs on the worker thread; an exception here reaches done as an ExecutionException from
     * get().
     */
    @Override
    protected Object doInBackground() throws Exception {

        //Obtener subsistema raiz
        Subsystem ssRoot = context.getChain().getRootSubsystem();

        //Realizar propagacion
        final RmesPropagationChunkProcessorMetricSupport processorSupport =
                new RmesPropagationChunkProcessorMetricSupport(context.getInterval());
        // Both processors are final so the visitor can read their maps. The support processor was
        // built with the context interval, and this one with no arguments.
        final RmesPropagationChunkProcessorTbfDataAll processorTbf = new RmesPropagationChunkProcessorTbfDataAll();
        RmesPropagation propagation = new RmesPropagation();

        //Invoco el propagador.
        propagation.propagate(ssRoot, context.getInterval(), processorSupport, processorTbf);

        // realizar impacto (calculadores topologicos o no topologicos)
        //Obtengo los soportes métricos para hacer el cálculo de los impactos.
        Map<IMesNode, DefaultMetricSupport> mapNodeToTimes = processorSupport.getMap();

        // The metric-support map is reused here, so the statistic branch needs no second
        // propagation.
        final CAPCalculatorImpactData idata = calculateImpactData(mapNodeToTimes);

        //Calculo el riesgo, lo asocio a los nodos de la topología
        final Map<Subsystem, CAPRiskData> map = new java.util.HashMap<Subsystem, CAPRiskData>();
        ssRoot.preOrden(
                new ISubsystemVisitor() {

                    public void visit(Subsystem ss) {
                        double impactDirect = idata.getImpactDirect(ss);
                        double impact = idata.getImpact(ss);
                        // Both maps are fetched from the processors at each visit and are the ones
                        // filled by the single propagate call.
                        Map<IMesNode, DefaultMetricSupport> mapSupport = processorSupport.getMap();
                        Map<IMesNode, List<TbfData>> mapTbf = processorTbf.getMap();
                        double failureRate = calculateFailureRate(ss, mapSupport, mapTbf);
                        // Stores the failure rate together with both impact values for this
                        // subsystem.
                        map.put(ss, new CAPRiskData(failureRate, impactDirect, impact));
                    }
                });

        // done reads the outcome through the context, not through this local map.
        context.setData(map);

        return null;
    }

    /**
     * Calcula los datos de impacto según la opción elegida (topológica o estadística).
     */
    private CAPCalculatorImpactData calculateImpactData(Map<IMesNode, DefaultMetricSupport> mapSupport) {
        // Option 0 is topological and ignores mapSupport. Any other value derives operativities
        // from it for the statistic calculator.
        if (context.getImpactOption() == 0) {
            CAPCalculatorImpactTopologic calculator = new CAPCalculatorImpactTopologic();
            calculator.setChain(context.getChain());
            calculator.setSelectedSubsystem(context.getSelectedSubsystem());
            return (calculator.calculate());
        } else {
            final OperativityCalculator oc = new OperativityCalculator();
            IInterval interval = context.getInterval();
            Set<String> possTypes = context.getOptions().getPossibleTimeTypes();
            Set<String> operTypes = context.getOptions().getOperativeTypes();
            Map<Subsystem, Double> operMap = new HashMap<Subsystem, Double>();

            // Each key is cast to Subsystem, so the support map must contain only Subsystem nodes,
            // or the cast throws ClassCastException.
            for (Map.Entry<IMesNode, DefaultMetricSupport> e : mapSupport.entrySet()) {
                Subsystem ss = (Subsystem) e.getKey();
                // Operativity is computed from the node's metric support, with interval and type
                // sets, rather than from a time array.
                double oper = oc.calculate(e.getValue(), interval, possTypes, operTypes);
                operMap.put(ss, oper);
            }

            CAPCalculatorImpactStatistic calculator = new CAPCalculatorImpactStatistic();
            calculator.setChain(context.getChain());
            calculator.setSelectedSubsystem(context.getSelectedSubsystem());
            calculator.setOperMap(operMap);
            // Chain, selected subsystem and operativity map are all set before calculate.
            return (calculator.calculate());
        }

    }

    /**
     * Failure-rate option 0 counts failures from the subsystem's metric support. Any other value
     * fits a distribution to its times between failures. Both results are divided by the interval
     * length in hours.
     */
    private double calculateFailureRate(Subsystem ss, Map<IMesNode, DefaultMetricSupport> mapSupport,
            Map<IMesNode, List<TbfData>> mapTbf) {
        if (context.getFailureRateOption() == 0) {
            IInterval interval = context.getInterval();
            // The subsystem itself is the node key, so each subsystem visited by preOrden needs a
            // support entry.
            DefaultMetricSupport dms = mapSupport.get(ss);
            DefaultSsMetric metric = new DefaultSsMetric();
            metric.setMetricSupportProductive(dms);
            // One support serves as both the productive and the operative source before getMcCount
            // is read.
            metric.setMetricSupportOperative(dms);
            // For example, 12 counted failures over a 720-hour interval gives about 0.0167 per
            // hour.
            return (metric.getMcCount() / interval.getDurInHours());
        } else {
            // The subsystem's list of times between failures was collected by the same propagation
            // pass.
            List<TbfData> tbfList = mapTbf.get(ss);
            DistFitterMesData fit = DistFitter.fit(tbfList);
            final ARmesDistribution dist = fit.getSelectedDist();

            // tf is computed from the fitted reliability function and serves as the upper
            // integration limit.
            double tf = RInvFunction.calculateTf(new IFunction() {

                public double getValueAt(double t) {
                    return (dist.getReliability(t));
                }
            });
            FailureRateFunction function = new FailureRateFunction(dist);
            // Integrates the fitted failure-rate function from 0 to tf with MathUtilities.simpson,
            // passing 50. The result is treated as a failure count and scaled per hour like option
            // 0.
            double count = MathUtilities.simpson(function, 0, tf, 50);

            return (count / context.getInterval().getDurInHours());
        }
    }

    /**
     * Runs on the event dispatch thread. A failure rethrown by get() skips both the panel update
     * and enabling export.
     */
    @Override
    public void done() {
        try {
            get();
            view.getPanelRisk().updateForm();
            view.getButtonExport().setEnabled(true);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        } catch (ExecutionException ex) {
            ex.printStackTrace();
        }
    }
}
