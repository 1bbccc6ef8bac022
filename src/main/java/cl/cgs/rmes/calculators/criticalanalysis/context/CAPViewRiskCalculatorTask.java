/*
 * Computes risk data per subsystem, namely failure rate plus direct and total impact, on a Swing
 * background thread, then refreshes the risk view. doInBackground propagates the chain over the
 * context interval with one propagator and builds impact data from it. For each subsystem it then
 * derives a failure rate, either by counting failures with a metric or by fitting a distribution
 * to times between failures and integrating its failure-rate function. Results are stored in the
 * context as CAPRiskData, and done updates the panel and enables export on the event dispatch
 * thread.
 */
package cl.cgs.rmes.calculators.criticalanalysis.context;

import cl.cgs.math.distributions.tools.RInvFunction;
import cl.cgs.math.tools.IFunction;
import cl.cgs.math.tools.MathUtilities;
import cl.cgs.rmes.calculators.criticalanalysis.calculator.CAPCalculatorImpactData;
import cl.cgs.rmes.calculators.criticalanalysis.calculator.CAPCalculatorImpactStatistic;
import cl.cgs.rmes.calculators.criticalanalysis.calculator.CAPCalculatorImpactTopologic;
import cl.cgs.rmes.calculators.criticalanalysis.views.CAPViewRisk;
import cl.cgs.rmes.calculators.reliability.SubsystemTbfListProcessor;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCoreImpl.fc.OperativityCalculator;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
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
public class CAPViewRiskCalculatorTask extends SwingWorker<Object, Object> {

    /**
     * View whose risk panel and export button are updated after a successful run.
     */
    private final CAPViewRisk view;
    /**
     * Supplies chain, interval, impact and failure-rate options, and receives the result map.
     */
    private final CAPContextRisk context;

    /**
     * Creates a new instance of CAPViewRiskCalculatorTask
     */
    public CAPViewRiskCalculatorTask(CAPViewRisk view, CAPContextRisk context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Runs on the worker thread; exceptions reach done wrapped in an ExecutionException from
     * get().
     */
    @Override
    protected Object doInBackground() throws Exception {

        //Obtener subsistema raiz
        Subsystem ssRoot = context.getChain().getRootSubsystem();

        //Realizar propagacion
        ISsPropagator propagator = PropagatorFactory.createPropagator();
        // Propagation must precede both the impact calculation and every failure-rate calculation,
        // since all of them receive this propagator.
        propagator.propagate(ssRoot, context.getInterval());

        // métrica usada para contar las fallas
        final ISsMetric metric = MetricFactory.getMetric();

        // realizar impacto (calculadores topologicos o no topologicos)
        final CAPCalculatorImpactData idata = calculateImpactData(propagator);

        // Esto lo calculamos para completar todo el resto de los datos
        // presentación.
        final Map<Subsystem, CAPRiskData> map = new java.util.HashMap<Subsystem, CAPRiskData>();
        ssRoot.preOrden(
                new ISubsystemVisitor() {

                    public void visit(Subsystem ss) {
                        double impactDirect = idata.getImpactDirect(ss);
                        double impact = idata.getImpact(ss);
                        // Failure rate is computed per subsystem inside the visit, using the
                        // shared propagator and metric.
                        double failureRate = calculateFailureRate(ss, propagator, metric);
                        map.put(ss, new CAPRiskData(failureRate, impactDirect, impact));
                    }
                });

        // The result reaches done only through the context.
        context.setData(map);

        return null;
    }

    /**
     * Calcula los datos de impacto según la opción elegida (topológica o estadística).
     */
    private CAPCalculatorImpactData calculateImpactData(ISsPropagator propagator) {
        // Option 0 selects the topologic calculator, which never receives the propagator. Any
        // other value builds operativities for the statistic calculator.
        if (context.getImpactOption() == 0) {
            CAPCalculatorImpactTopologic calculator = new CAPCalculatorImpactTopologic();
            calculator.setChain(context.getChain());
            calculator.setSelectedSubsystem(context.getSelectedSubsystem());
            return (calculator.calculate());
        } else {
            //Obtener subsistema raiz
            Subsystem ssRoot = context.getChain().getRootSubsystem();

            // Obtenemos la operatividad de todos los nodos
            final OperativityCalculator oc = new OperativityCalculator();
            IInterval interval = context.getInterval();
            Set<String> possTypes = context.getOptions().getPossibleTimeTypes();
            Set<String> operTypes = context.getOptions().getOperativeTypes();
            // Operativity for all nodes is computed in one calculateAll call over the already
            // propagated data.
            Map<Subsystem, Double> operMap = oc.calculateAll(propagator, ssRoot, interval, possTypes, operTypes);

            CAPCalculatorImpactStatistic calculator = new CAPCalculatorImpactStatistic();
            calculator.setChain(context.getChain());
            calculator.setSelectedSubsystem(context.getSelectedSubsystem());
            calculator.setOperMap(operMap);
            // Chain, selected subsystem and operativity map are all set before calculate.
            return (calculator.calculate());
        }

    }

    /**
     * The failure-rate option selects between a metric count over the interval and a count
     * integrated from a fitted distribution; both are divided by the interval length in hours.
     */
    private double calculateFailureRate(Subsystem ss, ISsPropagator propagator, IMetric metric) {
        if (context.getFailureRateOption() == 0) {
            // Must precede getMcCount, because the shared metric keeps the previous subsystem's
            // values until it is recalculated.
            metric.calculate(propagator, ss, context.getInterval());
            // For example, 6 counted failures over a 720-hour interval gives about 0.0083 per
            // hour.
            return (metric.getMcCount() / context.getInterval().getDurInHours());
        } else {
            SubsystemTbfListProcessor processor = new SubsystemTbfListProcessor();
            // Option 1 collects the subsystem's times between failures from the same propagator.
            List<TbfData> tbfList = processor.getTbfList(propagator, ss);
            DistFitterMesData fit = DistFitter.fit(tbfList);
            // DistFitter fits the list, and the distribution it selects is used for both tf and
            // the failure-rate function.
            final ARmesDistribution dist = fit.getSelectedDist();
            
            // calculateTf receives the fitted reliability as an IFunction, and its result becomes
            // the upper limit of the integral below.
            double tf = RInvFunction.calculateTf(new IFunction() {

                public double getValueAt(double t) {
                    return (dist.getReliability(t));
                }
            });
            FailureRateFunction function = new FailureRateFunction(dist);
            // Integrates the distribution's failure-rate function from 0 to tf with
            // MathUtilities.simpson, passing 50. The result is taken as a failure count and scaled
            // to a per-hour rate like option 0.
            double count = MathUtilities.simpson(function, 0, tf, 50);

            return (count / context.getInterval().getDurInHours());
        }
    }

    /**
     * Runs on the event dispatch thread. A failure rethrown by get() skips the panel update and
     * leaves export unchanged.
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
