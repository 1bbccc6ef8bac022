/*
 * Applies a confirmed FractionInput to a FractionMachine and its subsystems. In the fraction model
 * each mapped subsystem gets its impact and MinToWork is set to 0, which FractionInput reads back
 * as FRACTION. In the redundant model every listed subsystem gets 1/MinToWork, e.g. 4 gives 0.25,
 * and MinToWork is stored.
 */
package cl.cgs.rmes.ide.common.dialog;

import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.Subsystem;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class FractionConfiguratorUtils {
  
    public static void configure(FractionMachine fm, FractionInput input){
        if(input.isFractionModel()){
            Map<Subsystem, Double> ssToImpact = input.getSsToImp();
            Set<Entry<Subsystem, Double>> entrySet = ssToImpact.entrySet();
            for(Entry<Subsystem, Double> e : entrySet){
                Subsystem ss = e.getKey();
                double impact = e.getValue().doubleValue();
                ss.setImpact(impact);
            }
            fm.setMinToWork(0);
        }
        else{
            int minToWork = input.getMinToWork();
            List<Subsystem> ssList = input.getSsList();
            for(Subsystem ss : ssList){
                ss.setImpact(1.0d / (double)minToWork);
            }
            fm.setMinToWork(minToWork);
        }    
    }
}
