/*
 * Holds one simulation run's start and end dates together with results for each subsystem, kept in
 * a map keyed by Subsystem. Callers store results with setSubsystemData and read them back with
 * getSubsystemData.
 */
package cl.cgs.rmes.calculators.opm;

import cl.cgs.rmes.common.Subsystem;

import java.util.Date;
import java.util.HashMap;

/**
 * This class contains data collected from a simulation process.
 */
public class OPMSimulationData {

    private final Date start;
    private final Date end;
    /**
     * Putting the same subsystem twice replaces its earlier results, and asking for a subsystem
     * never set returns null.
     */
    private final HashMap<Subsystem, OPMSystemSimulationData> systemData;

    public OPMSimulationData(Date start, Date end) {
        this.systemData = new HashMap<Subsystem, OPMSystemSimulationData>();
        this.start = start;
        this.end = end;
    }

    public void setSubsystemData(Subsystem ss, OPMSystemSimulationData data) {
        this.systemData.put(ss, data);
    }

    public OPMSystemSimulationData getSubsystemData(Subsystem ss) {
        return this.systemData.get(ss);
    }

    public Date getEnd() {
        return end;
    }

    public Date getStart() {
        return start;
    }
}
