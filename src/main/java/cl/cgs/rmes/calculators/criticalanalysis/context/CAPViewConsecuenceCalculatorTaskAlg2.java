/*
 * Computes consequence data by walking the selected subsystem's tree in pre-order over the
 * context's interval, then stores the resulting map back into the context. One propagation run
 * fills a consequence processor and a time processor. The walk then turns each subsystem's times
 * into real and nominal inoperativity, incidence and consequence. Afterwards it builds the Z and Y
 * functions around a constant that is 1, or the selected subsystem's inoperativity when the
 * consequence option is 1. As a SwingWorker, doInBackground calls calculate and done announces a
 * "done" property change after a successful run.
 */
package cl.cgs.rmes.calculators.criticalanalysis.context;

import cl.cgs.math.tools.IFunctionExtended;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagation.RmesPropagation;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessorConsecuence;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessorTimeAll;
import cl.cgs.rmes.historicCore.propagation.processor.RmesTimeData;
import cl.cgs.rmes.historicCoreImpl.fc.OperativityCalculator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.utilities.converter.DoubleRmesConverter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class CAPViewConsecuenceCalculatorTaskAlg2 extends CAPTask {


    private CAPContextConsecuence context;
    private IFunctionExtended zfunction;
    private IFunctionExtended yfunction;
    /**
     * Recomputed on every calculate call; true means nominal inoperativity is computed with the
     * possible types rather than copied from the real value.
     */
    private boolean nominalActive = true;
    private Map<Subsystem, CAPConsecuenceData> output;

    public CAPViewConsecuenceCalculatorTaskAlg2(CAPContextConsecuence context) {
        this.context = context;
    }

    @Override
    public DoubleRmesConverter getConsecuenceConverter() {
        return context.getDblConverter();
    }
    
    @Override
    protected Object doInBackground() throws Exception {
        
        calculate();
        return null;
    }
    
    @Override
    public void calculate() throws RmesPropagationException {

        final Subsystem selectedSubsystem       = context.getSelectedSubsystem();
        final IInterval interval                = context.getInterval();

        final Set<String> possibleTypes         = context.getOptions().getPossibleTimeTypes();
        final Set<String> numeradorTypes        = context.getOptions().getOperativeTypes();

        final int consecuenceOption             = context.getConsecuenceOption();

        // create the consecuece processor
        final RmesPropagationChunkProcessorConsecuence pc
                                = new RmesPropagationChunkProcessorConsecuence(selectedSubsystem);

        // create a time processor to get the times per subsystem
        final RmesPropagationChunkProcessorTimeAll pm
                                = new RmesPropagationChunkProcessorTimeAll();

        // Propagation must finish before the walk below, because each visit reads the
        // per-subsystem times in pm and the consequence times in pc that this run fills.
        final RmesPropagation propagation = new RmesPropagation();

        // executes the chunk processors to get the required values
        propagation.propagate(selectedSubsystem, interval, pc, pm);

        nominalActive = true;
        
        // check the nominal is active or not
        for(String ntype : numeradorTypes) {
            if(possibleTypes.contains(ntype)) {
                nominalActive = false;
                break;
            }
        }

        output = new HashMap<>();
        final OperativityCalculator oc  = new OperativityCalculator();
        
        selectedSubsystem.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                
                final double[] times        = pm.getMap().get(ss).getTimes();
                // The KPIs are computed with an empty possible-type set; index 0 is used as
                // calendar time and index 2 as operativity, so real inoperativity is 1 minus that
                // value.
                final double[] kpis         = oc.calculateKpis(times, interval, Collections.<String>emptySet(), numeradorTypes);
                final double operativity          = kpis[2];
                final double inoperReal       = 1 - operativity;
                double inoperNominal   = 0;
                
                // When nominalActive is true, the possible types go to the calculator to get
                // nominal operativity; otherwise nominal inoperativity equals the real value.
                if(nominalActive) {
                    inoperNominal = 1 - oc.calculate(times, interval, possibleTypes, numeradorTypes);
                } else {
                    inoperNominal = inoperReal;
                }

                final double consecuenceTime = pc.getConsecuenceTime(ss, numeradorTypes);
                double consecuence;

                // Option 0 divides the subsystem's consequence time by calendar time, so 12 over
                // 240 gives 0.05; any other option divides by pc's total consequence time for the
                // operative types, so 12 over 60 gives 0.2. A zero denominator yields 0.
                if(consecuenceOption == 0) {
                    final double calendarTime = kpis[0];
                    consecuence = (calendarTime > 0) ? (consecuenceTime / calendarTime) : 0;
                } else {
                    final double totalConsecuenceTime = pc.getTotalConsecuenceTimeSumatory(numeradorTypes);
                    consecuence = (totalConsecuenceTime > 0) ? (consecuenceTime / totalConsecuenceTime) : 0;
                }

                // Incidence is consequence time over the subsystem's summed time for the operative
                // types; for example, 12 over 48 gives 0.25, and the result is 0 when that sum is
                // 0.
                final double eqTotalFailureTime = pm.getMap().get(ss).getTimeSumatory(numeradorTypes);
                final double incidence = (eqTotalFailureTime > 0) ? (consecuenceTime / eqTotalFailureTime) : 0;

                output.put(ss, new CAPConsecuenceData(inoperReal, inoperNominal, incidence, consecuence));
            }
        });

        // cte stays 1 unless the option is 1; in that case it becomes the selected subsystem's
        // inoperativity, which scales both functions built below.
        double cte = 1;
        
        if(consecuenceOption == 1) {
            final double[] times = pm.getMap().get(selectedSubsystem).getTimes();
            cte = 1 - oc.calculate(times, interval, Collections.<String>emptySet(), numeradorTypes);
        }
        
        zfunction   = new ConsecuenceFunction(cte);
        yfunction   = new IncidenceFunction(cte);

        if(context != null) {
            context.setData(output);
        }
    }
    
    /**
     * get rethrows any failure from calculate as an ExecutionException, which is printed; the
     * "done" property change fires only after a successful run.
     */
    @Override
    public void done() {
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
        return zfunction;
    }

    @Override
    public IFunctionExtended getYFunction() {
        return yfunction;
    }

    public Map<Subsystem, CAPConsecuenceData> getOutput() {
        return output;
    }
    
    // ------------------
    // Inner Functions  -
    // ------------------
    
    private class ConsecuenceFunction implements IFunctionExtended {

        private double cte;
        
        public ConsecuenceFunction(double cte) {
            this.cte = cte;
        }

        /**
         * Returns unavailability times incidence divided by cte, or 0 when cte is not positive;
         * for example, cte 0.2, unavail 0.5 and incidence 0.4 give 1.0.
         */
        @Override
        public double get(double... parameters) {
            
            final double unavail    = parameters[0];
            final double incidence  = parameters[1];

            return cte > 0 ? unavail * incidence / cte : 0;
        }
    }

    private class IncidenceFunction implements IFunctionExtended {

        private double cte;

        public IncidenceFunction(double systemInoper) {
            this.cte = systemInoper;
        }
        
        /**
         * Inverts ConsecuenceFunction, returning consecuence × cte / unavail, or 0 when cte is not
         * positive; for example, consecuence 0.1, unavail 0.5 and cte 0.2 give 0.04.
         */
        @Override
        public double get(double... parameters) {
            final double unavail    = parameters[0];
            final double consecuence = parameters[1];

            return cte > 0 ? consecuence / unavail * cte : 0;
        }
    }
}
