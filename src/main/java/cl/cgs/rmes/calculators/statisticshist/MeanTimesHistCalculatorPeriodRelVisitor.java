/*
 * Turns the absolute per-period indicator data of one calculation into rates per hour, subsystem
 * by subsystem. It is passed to a subsystem traversal: each visit reads that subsystem's absolute
 * values, divides them by durations and stores the results in a new data object. After the
 * traversal getData returns that object, which holds the same indicators and intervals in the same
 * order as the input.
 */
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemSafeVisitor;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodManager;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.plugins.calculator.PluginPeriodValue;

public class MeanTimesHistCalculatorPeriodRelVisitor implements ISubsystemSafeVisitor{
    private PluginCalculatorPeriodData absData;
    private IInterval[] intvArray;
    private PluginIndicator[] piArray;
    private PluginCalculatorPeriodData relData;
    
    /**
     * The interval and indicator arrays are read once here, so the relative data shares the order
     * of the absolute data and indexes line up between them.
     */
    public MeanTimesHistCalculatorPeriodRelVisitor(PluginCalculatorPeriodData absData){
        this.absData = absData;
        intvArray = absData.getOrdererIntervalsArray();
        piArray = absData.getOrdererIndicatorsArray();
        relData = new PluginCalculatorPeriodData(piArray, intvArray);
    }

    @Override
    public void visit(Subsystem s) throws VisitException {
        try{
            periodicCalculate(s);
        }catch(CalculateException ex){
            throw new VisitException(s, ex);
        }
    }
    
    /**
     * Throws NullPointerException if the subsystem has no entry in the absolute data map, since
     * pcpm is used without a check.
     */
    private void periodicCalculate(Subsystem s) throws CalculateException{
        int intvCount = intvArray.length;
        int piCount = piArray.length;
        PluginPeriodValue[] ppvRelArray = new PluginPeriodValue[piCount];
        
        // Crea todos los valores relativos
        for(int piIndex = 0; piIndex < piCount; piIndex++){
            ppvRelArray[piIndex] = new PluginPeriodValue(intvCount);
        }
        
        PluginCalculatorPeriodManager pcpm = absData.getSubsystemToDataMap().get(s);
        for(int piIndex = 0; piIndex < piCount; piIndex++) {
            PluginPeriodValue ppvAbs = pcpm.get(piIndex);
            PluginPeriodValue ppvRel = ppvRelArray[piIndex];
            
            // Acumulado
            double value = ppvAbs.getAcumValue();
            double duration = ppvAbs.getAcumDuration();
            // The accumulated rate uses the accumulated duration, for example a value of 12 over
            // 48 hours gives 0.25; a zero duration gives infinity or NaN under double division.
            ppvRel.setAcumValue(value / duration);
            ppvRel.setAcumDuration(duration);
            
            // Periódico
            for(int intvIndex = 0; intvIndex < intvCount; intvIndex++) {
                value = ppvAbs.getData(intvIndex);
                // Each period is divided by its own interval length in hours, for example 6 in a
                // 24-hour interval gives 0.25.
                duration = intvArray[intvIndex].getDurInHours();
                ppvRel.put(intvIndex, value / duration);
            }
        }
        
        // Actualizar data
        for(int piIndex = 0; piIndex < piCount; piIndex++){
            PluginPeriodValue ppv = ppvRelArray[piIndex];
            // Results are stored only after all indicators are computed, so a failure part way
            // leaves no partial entry for this subsystem.
            relData.put(s, piIndex, ppv);
        }
    }
    
    public PluginCalculatorPeriodData getData(){
        return relData;
    }
}
