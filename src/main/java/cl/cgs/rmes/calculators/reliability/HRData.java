/*
 * Holds the per-subsystem results in a HashMap keyed by Subsystem. get returns null for subsystems
 * never stored, and put replaces any earlier entry for the same key.
 */
package cl.cgs.rmes.calculators.reliability;

import cl.cgs.rmes.common.Subsystem;

import java.util.HashMap;
import java.util.Map;

/**
 * Certidrumbre humeda por SS
 *
 */
public class HRData {

    ////////////// ESTADO
    private Map<Subsystem, HRSubsystemData> map;

    ////////////// CONSTRUCTORES
    public HRData() {
        this.map = new HashMap<Subsystem, HRSubsystemData>();
    }

    ////////////// METODOS
    public HRSubsystemData get(Subsystem ss) {
        return this.map.get(ss);
    }

    public void put(Subsystem ss, HRSubsystemData hrsData) {
        this.map.put(ss, hrsData);
    }

}
