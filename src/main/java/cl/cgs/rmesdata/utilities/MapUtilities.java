package cl.cgs.rmesdata.utilities;

import cl.cgs.rmesdata.transform.core.data.RMDProduction;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Operaciones sobre los mapas de datos de RMESdata (listas por codigo de equipo). Las copias son
 * de las listas; los objetos de las listas se comparten.
 */
public class MapUtilities {

    /**
     * A new map with, for every equipment of either map, the stops of the first map followed by
     * those of the second.
     */
    public static Map<String, List<IRMDStop>> MergeStopMaps(Map<String, List<IRMDStop>> first,
            Map<String, List<IRMDStop>> second) {
        // Every key of first is copied before second is read, so the stops from first lead each
        // merged list. For example, first {A:[s1]} and second {A:[s2], B:[s3]} give {A:[s1,s2],
        // B:[s3]}.
        HashMap<String, List<IRMDStop>> merged = new HashMap<>();
        for (Map.Entry<String, List<IRMDStop>> entry : first.entrySet()) {
            // Each key gets a new list, so the addAll below never changes the caller's lists.
            merged.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        for (Map.Entry<String, List<IRMDStop>> entry : second.entrySet()) {
            List<IRMDStop> list = merged.get(entry.getKey());
            if (list == null) {
                merged.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            } else {
                list.addAll(entry.getValue());
            }
        }
        return merged;
    }

    /**
     * A copy of the map with new lists holding the same stops.
     */
    public static HashMap<String, List<IRMDStop>> stopMapCopy(HashMap<String, List<IRMDStop>> map) {
        HashMap<String, List<IRMDStop>> copy = new HashMap<>();
        for (Map.Entry<String, List<IRMDStop>> entry : map.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    /**
     * A copy of the production map with new lists holding the same values.
     */
    public static HashMap<String, List<RMDProduction>> cloneProductionMap(HashMap<String, List<RMDProduction>> map) {
        HashMap<String, List<RMDProduction>> copy = new HashMap<>();
        for (Map.Entry<String, List<RMDProduction>> entry : map.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    /**
     * Hidden stops are stored too: each one is marked as registered and its status is computed
     * with the current minimum fields.
     */
    public static void updateHiddenTable(Map<String, List<IRMDStop>> hiddenMap) {
        // Read once, so every hidden stop is checked against the same minimum fields.
        List<Boolean> minFields = RMDDataManager.getInstance().getData().getStopMinFields();
        for (List<IRMDStop> stops : hiddenMap.values()) {
            for (IRMDStop stop : stops) {
                // This changes the stops in place; the map and its lists stay the same.
                stop.setRegistrada(true);
                stop.setStatus(minFields);
            }
        }
    }

    /**
     * The hidden stops that can be stored: registered and with a start date.
     */
    public static Map<String, List<IRMDStop>> FilterHiddenMap(Map<String, List<IRMDStop>> hiddenMap) {
        // Every key is kept even when none of its stops pass, so a key can map to an empty list.
        HashMap<String, List<IRMDStop>> filtered = new HashMap<>();
        for (Map.Entry<String, List<IRMDStop>> entry : hiddenMap.entrySet()) {
            List<IRMDStop> list = new ArrayList<>();
            for (IRMDStop stop : entry.getValue()) {
                if (stop.isRegistrada() && stop.getFechaInicioDetencion() != null) {
                    list.add(stop);
                }
            }
            filtered.put(entry.getKey(), list);
        }
        return filtered;
    }
}
