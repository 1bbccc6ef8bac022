/*
 * Groups corrective-maintenance records by failure mode across every equipment reachable from the
 * given subsystems. calculate first collects the equipment into a set. It then walks each
 * equipment's tuples and keeps only corrective ones that overlap the interval. Each kept tuple is
 * resolved to a failure mode, and its clipped hours are added to one DispData per failure-mode
 * key; each MTTR is finalized only after all tuples are seen. filterByCriticalValue is a separate
 * step that can trim the resulting map to the entries with the largest N x MTTR.
 */
package cl.cgs.rmes.calculators.jackknife;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Dispersion Jack Knife por modo de falla: de las mantenciones correctivas registradas en los
 * equipos bajo los subsistemas dados, cuenta por modo de falla el numero de eventos N y su tiempo
 * medio de reparacion (la parte de cada evento dentro del intervalo).
 */
public final class JackKnifeCalculatorFailureMode {

    private JackKnifeCalculatorFailureMode() {
    }

    public static Map<JackKnifeComparable, DispData> calculate(Chain chain, List<Subsystem> ssList, IInterval interval) {
        SimocaManagerNew manager = chain.getSimocaManager();
        // A set, so an equipment reached twice (for example a parent and its child both listed in
        // ssList) has its tuples counted once; the linked order keeps traversal order.
        Set<Subsystem> eqSet = new LinkedHashSet<>();
        for (Subsystem ss : ssList) {
            addEquipments(eqSet, ss);
        }
        Map<JackKnifeComparable, DispData> fmToData = new HashMap<>();
        for (Subsystem eq : eqSet) {
            List<Tuple> tuples = eq.getTuples();
            if (tuples == null) {
                continue;
            }
            for (Tuple tuple : tuples) {
                if (!tuple.getTupleType().isMc()) {
                    continue;
                }
                // Only the part of the event inside the analysis interval is accumulated, so a 10
                // h event with 4 h inside the interval adds 4 h; a null cut is skipped.
                IInterval cut = IntervalUtilities.cut(tuple.getFromAsDate(), tuple.getToAsDate(),
                        interval.getFromAsDate(), interval.getToAsDate());
                if (cut == null) {
                    continue;
                }
                String fmid = tuple.getFailureModeId();
                // The catalog lookup is skipped when there is no recorded id or the chain has no
                // manager; both cases fall to the synthetic failure mode below.
                FailureModeRf fm = (fmid == null || manager == null) ? null : manager.getFailureMode(fmid, eq);
                if (fm == null) {
                    // Sin modo de falla en el catalogo se agrupa por el id registrado.
                    String id = fmid == null ? "varios" : fmid;
                    fm = new FailureModeRf(id, id);
                }
                // Keys are matched through JackKnifeComparableFailureMode.equals, which delegates
                // to FailureModeRf equality.
                JackKnifeComparable key = new JackKnifeComparableFailureMode(fm);
                DispData data = fmToData.get(key);
                if (data == null) {
                    data = new DispData();
                    fmToData.put(key, data);
                }
                data.acum(cut.getDurInHours());
            }
        }
        // Runs after all accumulation, so each MTTR is computed from the final totals.
        for (DispData data : fmToData.values()) {
            data.updateMttr();
        }
        return fmToData;
    }

    /**
     * Deja los limit elementos de mayor valor critico (horas totales de reparacion, N x MTTR).
     */
    public static Map<JackKnifeComparable, DispData> filterByCriticalValue(Map<JackKnifeComparable, DispData> data, int limit) {
        // Sorts a copy of the entries descending by N x MTTR and keeps the first limit in rank
        // order; for example, values 30, 50, 10 with limit 2 give 50 then 30. A limit of zero or
        // less yields an empty map.
        List<Map.Entry<JackKnifeComparable, DispData>> entries = new ArrayList<>(data.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<JackKnifeComparable, DispData>>() {
            @Override
            public int compare(Map.Entry<JackKnifeComparable, DispData> o1, Map.Entry<JackKnifeComparable, DispData> o2) {
                return Double.compare(o2.getValue().getMttrXn(), o1.getValue().getMttrXn());
            }
        });
        Map<JackKnifeComparable, DispData> filtered = new LinkedHashMap<>();
        for (int i = 0; i < entries.size() && i < limit; i++) {
            filtered.put(entries.get(i).getKey(), entries.get(i).getValue());
        }
        return filtered;
    }

    /**
     * Descends until an equipment node is found and stops there, so nodes below an equipment are
     * not visited; other nodes contribute only through their children.
     */
    private static void addEquipments(Set<Subsystem> eqSet, Subsystem node) {
        if (node.isEquipment()) {
            eqSet.add(node);
        } else {
            for (Subsystem child : node.getChilds()) {
                addEquipments(eqSet, child);
            }
        }
    }
}
