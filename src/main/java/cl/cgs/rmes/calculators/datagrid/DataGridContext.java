/*
 * Holds the data-grid state for one chain: the chosen subsystems, the interval, which tuple types
 * are visible, and the last result. calculate turns these into one RawMetric per subsystem, stored
 * in data. The interval must be set before calculate, and data stays null until calculate first
 * runs. The getters return the stored objects themselves, so changes a caller makes to them affect
 * this context.
 */
package cl.cgs.rmes.calculators.datagrid;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.RawMetric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Estado de la grilla de datos de una cadena: subsistemas e intervalo elegidos, tipos de tupla
 * visibles y el resumen de tuplas (RawMetric) de cada subsistema.
 */
public class DataGridContext {

    private final Chain chain;
    private IInterval interval;
    private List<Subsystem> selectedSubsystems = new ArrayList<>();
    private Map<MesTupleType, Boolean> mttSelected;
    private Map<Subsystem, RawMetric> data;

    public DataGridContext(Chain chain) {
        this.chain = chain;
        mttSelected = new HashMap<>();
        // Every tuple type starts visible, so the first calculation counts all tuples.
        for (MesTupleType mtt : MesTupleType.values()) {
            mttSelected.put(mtt, Boolean.TRUE);
        }
    }

    public Chain getChain() {
        return chain;
    }

    public IInterval getInterval() {
        return interval;
    }

    public void setInterval(IInterval interval) {
        this.interval = interval;
    }

    public List<Subsystem> getSelectedSubsystems() {
        return selectedSubsystems;
    }

    public void setSelectedSubsystems(List<Subsystem> selectedSubsystems) {
        this.selectedSubsystems = selectedSubsystems;
    }

    public Map<MesTupleType, Boolean> getMttSelected() {
        return mttSelected;
    }

    public void setMttSelected(Map<MesTupleType, Boolean> mttSelected) {
        this.mttSelected = mttSelected;
    }

    public Map<Subsystem, RawMetric> getData() {
        return data;
    }

    /**
     * Resume las tuplas de tipos visibles de cada subsistema elegido dentro del intervalo.
     */
    public void calculate() {
        // Builds a new map and only swaps it in at the end, so data is replaced as a whole.
        // Subsystems dropped from the selection disappear, and a duplicate subsystem keeps one
        // entry. A null interval throws a NullPointerException here.
        Map<Subsystem, RawMetric> map = new HashMap<>();
        for (Subsystem ss : selectedSubsystems) {
            List<Tuple> tuples = DataGridUtils.getTuples(ss, interval.getFromAsDate(), interval.getToAsDate());
            map.put(ss, new RawMetric(DataGridUtils.filterTuples(tuples, mttSelected)));
        }
        data = map;
    }
}
