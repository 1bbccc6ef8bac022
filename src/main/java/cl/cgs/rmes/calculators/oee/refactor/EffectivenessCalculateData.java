/*
 * Maps each Subsystem to its EffectivenessCalculateDataTypes in a HashMap. The calculator's
 * calculate methods fill it, and getSsToData returns the live map, not a copy.
 */
package cl.cgs.rmes.calculators.oee.refactor;

import cl.cgs.rmes.common.Subsystem;

import java.util.HashMap;
import java.util.Map;

public class EffectivenessCalculateData {
    private final Map<Subsystem, EffectivenessCalculateDataTypes> ssToData = new HashMap<>();

    public Map<Subsystem, EffectivenessCalculateDataTypes> getSsToData() {
        return ssToData;
    }
    
    
    public void put(Subsystem ss, EffectivenessCalculateDataTypes value) {        
        ssToData.put(ss, value);
    }
}
