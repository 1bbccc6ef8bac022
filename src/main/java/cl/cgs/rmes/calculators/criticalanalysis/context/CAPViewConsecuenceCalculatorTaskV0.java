/*
 * Computes consequence data over the whole chain from its root rather than from the selected
 * subsystem, and stores the result in the context. After a propagator runs,
 * CriticalAnalysisCalculator supplies each subsystem's percentage incidence and
 * OperativityCalculator its inoperativity. A pre-order walk then combines the two into one
 * consequence value per subsystem. This task builds no Z or Y function, so both of those getters
 * return null.
 */
package cl.cgs.rmes.calculators.criticalanalysis.context;

import cl.cgs.math.tools.IFunctionExtended;
import cl.cgs.rmes.calculators.criticalanalysis.CriticalAnalysisCalculator;
import cl.cgs.rmes.calculators.criticalanalysis.CriticalAnalysisIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.fc.OperativityCalculator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.utilities.converter.AConverter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class CAPViewConsecuenceCalculatorTaskV0 extends CAPTask {
    
    private CAPContextConsecuence context;

    public CAPViewConsecuenceCalculatorTaskV0(CAPContextConsecuence context) {
        this.context = context;
    }
    
    @Override
    protected Object doInBackground() throws Exception {
        calculate();
        return null;
    }
    
    @Override
    public void calculate() throws Exception {
        
        final Subsystem ssRoot              = context.getChain().getRootSubsystem();
        final ISsPropagator propagator      = PropagatorFactory.createPropagator();

        // propagate runs first, and the same propagator is then passed to the critical-analysis
        // calculation and to each operativity call.
        propagator.propagate(ssRoot, context.getInterval());

        final PluginCalculatorSimpleData cdata = CriticalAnalysisCalculator.calculate(
                propagator, context.getChain(),
                context.getInterval(), 
                false);

        final Map<Subsystem, CAPConsecuenceData> map
                = new HashMap<>();

        final OperativityCalculator oc = new OperativityCalculator();
        
        ssRoot.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {

                // The options are reread on every visit, so each subsystem uses the values current
                // when it is visited.
                final Set<String> possTypes = context.getOptions().getPossibleTimeTypes();
                final Set<String> operTypes = context.getOptions().getOperativeTypes();

                final double inoper = 1 - oc.calculate(propagator, ss,
                        context.getInterval(),
                        possTypes, operTypes);

                double incidence  = cdata.get(ss, CriticalAnalysisIndicators.INCIDENCE_PERCENTUAL);
                final double inoperSquared  = Math.pow(inoper, 2);
                final double incidenceSquared = Math.pow(incidence, 2);
                // Consequence is the distance from the origin of (inoperativity, incidence), so
                // 0.6 and 0.8 give 1.0; the same inoperativity fills the first two slots, which
                // the Alg2 task fills with real and nominal inoperativity.
                final double consecuence = Math.sqrt(inoperSquared + incidenceSquared);
                
                map.put(ss, new CAPConsecuenceData(inoper, inoper, incidence, consecuence));
            }
        });
       
        context.setData(map);
    }
    
    @Override
    public void done() {
        // Failures from calculate arrive here as an ExecutionException and are printed; the "done"
        // property change fires only after a successful run.
        try {
            get();
            firePropertyChange("done", null, null);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        } catch (ExecutionException ex ) {
            ex.printStackTrace();
        }
    }

    @Override
    public IFunctionExtended getZFunction() {
        return null;
    }

    @Override
    public IFunctionExtended getYFunction() {
        return null;
    }

    @Override
    public AConverter getConsecuenceConverter() {
        return context.getDblConverter();
    }
}
