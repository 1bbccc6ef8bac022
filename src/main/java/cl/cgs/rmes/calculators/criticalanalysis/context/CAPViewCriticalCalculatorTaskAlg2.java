/*
 * Builds the same criticality data as CAPViewCriticalCalculatorTask, but propagates through
 * RmesPropagation with a chunk processor that collects a time array per node. doInBackground
 * propagates once and derives each subsystem's operativity from its own time array. It then builds
 * impact data, either topologically or statistically from operativities recomputed over the
 * processor's map, and stores CAPCriticalData per subsystem in the context. The processor's
 * node-keyed map is the state shared by both passes and by the impact step. done updates the panel
 * and enables export on the event dispatch thread.
 */
package cl.cgs.rmes.calculators.criticalanalysis.context;

import cl.cgs.rmes.calculators.criticalanalysis.calculator.CAPCalculatorImpactData;
import cl.cgs.rmes.calculators.criticalanalysis.calculator.CAPCalculatorImpactStatistic;
import cl.cgs.rmes.calculators.criticalanalysis.calculator.CAPCalculatorImpactTopologic;
import cl.cgs.rmes.calculators.criticalanalysis.views.CAPViewCritical;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesPropagation;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessorTimeAll;
import cl.cgs.rmes.historicCore.propagation.processor.RmesTimeData;
import cl.cgs.rmes.historicCoreImpl.fc.OperativityCalculator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Tarea que hace todo el cálculo y coordina las sub-tareas.
 */
public class CAPViewCriticalCalculatorTaskAlg2 extends SwingWorker<Object, Object> {

    /**
     * View refreshed in done once the background calculation succeeds.
     */
    private final CAPViewCritical view;
    /**
     * Source of chain, interval and options, and target of the result map through setData.
     */
    private final CAPContextCritical context;

    /**
     * Creates a new instance of CAPViewCriticalCalculatorTaskAlg2
     */
    public CAPViewCriticalCalculatorTaskAlg2(CAPViewCritical view, CAPContextCritical context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Runs on the worker thread; an exception here surfaces in done as an ExecutionException from
     * get().
     */
    @Override
    protected Object doInBackground() throws Exception {

        //Obtener subsistema raiz
        Subsystem ssRoot = context.getChain().getRootSubsystem();

        //Realizar propagacion. Creo el propagador
        final RmesPropagationChunkProcessorTimeAll processor = new RmesPropagationChunkProcessorTimeAll();
        // The processor is final so that the visitor below can read its map; the map holds results
        // only after propagate returns.
        RmesPropagation p = new RmesPropagation();

        //Invoco el propagador.
        p.propagate(ssRoot, context.getInterval(), processor);

        final OperativityCalculator oc = new OperativityCalculator();

        //Calculo la operatividad, la asocio a los nodos de la topología
        final Map<Subsystem, Double> operMap = new java.util.HashMap<Subsystem, Double>();
        ssRoot.preOrden(
                new ISubsystemVisitor() {

                    public void visit(Subsystem ss) {
                        Set<String> possTypes = context.getOptions().getPossibleTimeTypes();
                        Set<String> operTypes = context.getOptions().getOperativeTypes();
                        // The subsystem itself is used as the node key, so each subsystem visited
                        // by preOrden needs an entry in the processor's map.
                        double[] times = processor.getMap().get(ss).getTimes();
                        // Operativity is computed from the raw time array plus interval and type
                        // sets, with no propagator involved.
                        double oper = oc.calculate(times, context.getInterval(), possTypes, operTypes);
                        operMap.put(ss, oper);
                    }
                });

        // Filled by the second pass, one CAPCriticalData per visited subsystem.
        final Map<Subsystem, CAPCriticalData> map = new java.util.HashMap<Subsystem, CAPCriticalData>();

        // realizar impacto (calculadores topologicos o no topologicos)
        //Obtengo los tiempos para cada uno de los nodos
        Map<IMesNode,RmesTimeData> mapNodeToTimes = processor.getMap();

        // Receives the same map the visitor read, so the statistic branch reuses the collected
        // times instead of propagating again.
        final CAPCalculatorImpactData idata = calculateImpactData(mapNodeToTimes);

        // Esto lo calculamos para completar todo el resto de los datos
        // presentación.
        ssRoot.preOrden(
                new ISubsystemVisitor() {

                    public void visit(Subsystem ss) {
                        double directImpact = idata.getImpactDirect(ss);
                        double impact = idata.getImpact(ss);
                        // For example, an operativity of 0.75 stores a criticality of 0.25 next to
                        // the direct and total impact.
                        map.put(ss, new CAPCriticalData(1.0 - operMap.get(ss).doubleValue(),
                                directImpact, impact));
                    }
                });

        // done reads the outcome from the context, not from this local map.
        context.setData(map);

        return null;
    }

    /**
     * Calcula los datos de impacto según la opción elegida (topológica o estadística).
     */
    private CAPCalculatorImpactData calculateImpactData(Map<IMesNode,RmesTimeData> mapNodeToTimes) {
        // Option 0 is topological and ignores mapNodeToTimes. Any other value computes
        // operativities and feeds them to the statistic calculator.
        if (context.getImpactOption() == 0) {
            CAPCalculatorImpactTopologic calculator = new CAPCalculatorImpactTopologic();
            calculator.setChain(context.getChain());
            calculator.setSelectedSubsystem(context.getSelectedSubsystem());
            return (calculator.calculate());
        } else {
            // Obtenemos la operatividad de todos los nodos
            final OperativityCalculator oc = new OperativityCalculator();
            IInterval interval = context.getInterval();
            Set<String> possTypes = context.getOptions().getPossibleTimeTypes();
            Set<String> operTypes = context.getOptions().getOperativeTypes();
            Map<Subsystem, Double> operMap = new HashMap<Subsystem, Double>();
            
            // Every key is cast to Subsystem, so the processor's map must contain only Subsystem
            // nodes, or the cast throws ClassCastException.
            for (Map.Entry<IMesNode,RmesTimeData> e:mapNodeToTimes.entrySet()){
                Subsystem ss = (Subsystem) e.getKey();
                double[] times = e.getValue().getTimes();
                double oper = oc.calculate(times, interval, possTypes, operTypes);
                operMap.put(ss, oper);
            }

            CAPCalculatorImpactStatistic calculator = new CAPCalculatorImpactStatistic();
            calculator.setChain(context.getChain());
            calculator.setSelectedSubsystem(context.getSelectedSubsystem());
            // The operativity map is set together with chain and selected subsystem before
            // calculate runs.
            calculator.setOperMap(operMap);
            return (calculator.calculate());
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
            view.getPanelCritical().updateForm(context.getCriticalfunction(), context.getImpactfunction());
            view.getButtonExport().setEnabled(true);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        } catch (ExecutionException ex) {
            ex.printStackTrace();
        }
    }
}
