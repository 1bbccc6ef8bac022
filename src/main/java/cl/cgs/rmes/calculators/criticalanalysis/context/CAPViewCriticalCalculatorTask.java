/*
 * Computes criticality data for every subsystem of the context's chain on a Swing background
 * thread, then refreshes the critical-analysis view. doInBackground first propagates the chain
 * over the context interval. It then computes each subsystem's operativity and gets direct and
 * total impact from either a topologic or a statistic calculator. Finally it stores one
 * CAPCriticalData per subsystem in the context. done runs afterwards on the event dispatch thread,
 * refreshes the panel from the context and enables export, so results reach the view only through
 * the context.
 */
package cl.cgs.rmes.calculators.criticalanalysis.context;

import cl.cgs.rmes.calculators.criticalanalysis.calculator.CAPCalculatorImpactData;
import cl.cgs.rmes.calculators.criticalanalysis.calculator.CAPCalculatorImpactStatistic;
import cl.cgs.rmes.calculators.criticalanalysis.calculator.CAPCalculatorImpactTopologic;
import cl.cgs.rmes.calculators.criticalanalysis.views.CAPViewCritical;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.fc.OperativityCalculator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Tarea que hace todo el cálculo y coordina las sub-tareas.
 */
public class CAPViewCriticalCalculatorTask extends SwingWorker<Object, Object> {

    /**
     * View whose critical panel and export button are updated once the calculation succeeds.
     */
    private final CAPViewCritical view;
    /**
     * Supplies chain, interval, options and impact option, and receives the per-subsystem result
     * map through setData.
     */
    private final CAPContextCritical context;

    /**
     * Creates a new instance of CAPViewCriticalCalculatorTask
     */
    public CAPViewCriticalCalculatorTask(CAPViewCritical view, CAPContextCritical context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Runs off the event dispatch thread; any exception thrown here is rethrown by get() in done,
     * wrapped in an ExecutionException.
     */
    @Override
    protected Object doInBackground() throws Exception {

        //Obtener subsistema raiz
        Subsystem ssRoot = context.getChain().getRootSubsystem();

        //Realizar propagacion
        ISsPropagator propagator = PropagatorFactory.createPropagator();
        // Propagation must come first, because both the operativity pass and calculateImpactData
        // receive this propagator for the same interval.
        propagator.propagate(ssRoot, context.getInterval());

        final OperativityCalculator oc = new OperativityCalculator();

        //Calculo la operatividad, la asocio a los nodos de la topología
        final Map<Subsystem, Double> operMap = new java.util.HashMap<Subsystem, Double>();
        // The first pass fills operMap for each subsystem reached by preOrden, and the second pass
        // reads it back. Every subsystem visited later therefore needs an entry here, or
        // doubleValue() has nothing to unbox.
        ssRoot.preOrden(
                new ISubsystemVisitor() {

                    public void visit(Subsystem ss) {
                        Set<String> possTypes = context.getOptions().getPossibleTimeTypes();
                        Set<String> operTypes = context.getOptions().getOperativeTypes();
                        // Operativity is taken from the propagator using the option's
                        // possible-time and operative type sets, which are reread from the context
                        // at each visit.
                        double oper = oc.calculate(propagator, ss, context.getInterval(), possTypes, operTypes);
                        operMap.put(ss, oper);
                    }
                });

        final Map<Subsystem, CAPCriticalData> map = new java.util.HashMap<Subsystem, CAPCriticalData>();

        // realizar impacto (calculadores topologicos o no topologicos)
        final CAPCalculatorImpactData idata = calculateImpactData(propagator);

        // Esto lo calculamos para completar todo el resto de los datos
        // presentación.
        ssRoot.preOrden(
                new ISubsystemVisitor() {

                    public void visit(Subsystem ss) {
                        double directImpact = idata.getImpactDirect(ss);
                        double impact = idata.getImpact(ss);
                        // Criticality is the complement of operativity. For example, an
                        // operativity of 0.92 stores 0.08 together with both impact values.
                        map.put(ss, new CAPCriticalData(1.0 - operMap.get(ss).doubleValue(),
                                directImpact, impact));
                    }
                });

        // The result is handed over only through the context, which done reads after this method
        // returns.
        context.setData(map);

        return null;
    }

    /**
     * Calcula los datos de impacto según la opción elegida (topológica o estadística).
     */
    private CAPCalculatorImpactData calculateImpactData(ISsPropagator propagator) {
        // Impact option 0 selects the topologic calculator, which is given only the chain and the
        // selected subsystem and never receives the propagator. Any other value selects the
        // statistic calculator.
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
            // The statistic branch needs the operativity of all nodes, computed in one
            // calculateAll call on the same propagated data.
            Map<Subsystem, Double> operMap = oc.calculateAll(propagator, ssRoot, interval, possTypes, operTypes);

            CAPCalculatorImpactStatistic calculator = new CAPCalculatorImpactStatistic();
            calculator.setChain(context.getChain());
            calculator.setSelectedSubsystem(context.getSelectedSubsystem());
            // The chain, the selected subsystem and the operativity map are all set before
            // calculate is called.
            calculator.setOperMap(operMap);
            return (calculator.calculate());
        }

    }

    /**
     * Runs on the event dispatch thread after doInBackground ends. If get() rethrows a failure,
     * the panel update and export enabling are both skipped.
     */
    @Override
    public void done() {
        try {
            get();
            view.getPanelCritical().updateForm(context.getCriticalfunction(), context.getImpactfunction());
            // Export becomes available only after a calculation has completed without exception.
            view.getButtonExport().setEnabled(true);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        } catch (ExecutionException ex) {
            ex.printStackTrace();
        }
    }
}
