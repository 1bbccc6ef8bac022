/*
 * Accumulates one subsystem's failure hours and event counts from one accumulate call per failure:
 * overall, per FailureType, and per FailureModeRf when a mode is given. Results are read through
 * the getters, and instances order by subsystem name.
 */
package cl.cgs.rmes.calculators.pareto.sistemic;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;

import java.util.HashMap;
import java.util.Map;

/**
 * Contiene información sobre un subsistema. Tiempo de falla o cantidad total, y
 * cantidad y tiempo de falla por tipo de falla.
 */
public class ParetoSystemicProcessorData implements Comparable<ParetoSystemicProcessorData>{
    private final Subsystem subsystem;
    private double totalHours;
    /**
     * Counts are kept as doubles, like the per-type and per-mode counts, and start at the field
     * default of 0.
     */
    private double totalCount;
    /**
     * Hours and count maps for types, and likewise for modes, are always updated together, so each
     * pair shares the same keys.
     */
    private final Map<FailureType,Double> typeToHours;
    private final Map<FailureType,Double> typeToCount;
    private final Map<FailureModeRf,Double> modeToHours;
    private final Map<FailureModeRf,Double> modeToCount;

    public ParetoSystemicProcessorData(Subsystem subsystem) {
        this.subsystem = subsystem;
        this.totalHours = 0.0;
        this.typeToHours = new HashMap<>();
        this.typeToCount = new HashMap<>();
        this.modeToHours = new HashMap<>();
        this.modeToCount = new HashMap<>();
    }
    
    public Subsystem getSubsystem(){
        return subsystem;
    }
    
    /**
     * For example, calls with (A, null, 2.0) and then (A, m, 3.0) give typeToHours A=5 and
     * typeToCount A=2, modeToHours m=3 and modeToCount m=1, with totalHours 5 and totalCount 2.
     */
    public void accumulate(FailureType ft, FailureModeRf fm, double hours){
        // Seeds both maps with 0.0 on first sight of a type so the following get calls never unbox
        // null.
        if(!typeToHours.containsKey(ft)){
            typeToHours.put(ft, 0.0);
            typeToCount.put(ft, 0.0);
        }
        typeToHours.put(ft, typeToHours.get(ft)+hours);
        typeToCount.put(ft, typeToCount.get(ft)+1);
        
        // A null mode still counts toward its type and the totals, so mode counts can sum to less
        // than totalCount.
        if(fm != null){
            if(!modeToHours.containsKey(fm)){
                modeToHours.put(fm, 0.0);
                modeToCount.put(fm, 0.0);
            }
            modeToHours.put(fm, modeToHours.get(fm)+hours);
            modeToCount.put(fm, modeToCount.get(fm)+1);
        }
        
        this.totalHours += hours;
        this.totalCount++;
    }

    public double getTotalHours() {
        return totalHours;
    }

    public double getTotalCount() {
        return totalCount;
    }

    @Override
    public int compareTo(ParetoSystemicProcessorData o) {
        // Orders by subsystem name only; two subsystems with equal names compare as 0.
        return subsystem.getName().compareTo(o.subsystem.getName());
    }

    /**
     * Returns the internal map itself, so changes made by a caller alter the accumulated data.
     */
    public Map<FailureType, Double> getTypeToHours() {
        return typeToHours;
    }

    public Map<FailureType, Double> getTypeToCount() {
        return typeToCount;
    }

    public Map<FailureModeRf, Double> getModeToHours() {
        return modeToHours;
    }

    public Map<FailureModeRf, Double> getModeToCount() {
        return modeToCount;
    }
    
}
