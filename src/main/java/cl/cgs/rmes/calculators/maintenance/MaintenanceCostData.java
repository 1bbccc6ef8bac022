package cl.cgs.rmes.calculators.maintenance;

import cl.cgs.rmes.historicCoreImpl.fc.FCOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Costo de mantenimiento (costo de intervencion de las tuplas) separado por tipo: "MC" para toda
 * mantencion correctiva y el nombre del tipo para las demas, como en las opciones de costo de
 * falla.
 */
public class MaintenanceCostData {

    /**
     * A type key appears only after a cost has been added for it.
     */
    private final Map<String, Double> typeToCost = new HashMap<>();

    /**
     * Suma un costo al tipo.
     */
    public void add(String type, double cost) {
        Double actual = typeToCost.get(type);
        // A missing type starts from 0.0 before the cost is added.
        typeToCost.put(type, (actual == null ? 0.0 : actual) + cost);
    }

    /**
     * Suma los costos de otro dato, tipo a tipo.
     */
    public void acum(MaintenanceCostData other) {
        if (other == null) {
            return;
        }
        for (Map.Entry<String, Double> e : other.typeToCost.entrySet()) {
            add(e.getKey(), e.getValue());
        }
    }

    public double getTotalCost() {
        double total = 0.0;
        for (double cost : typeToCost.values()) {
            total += cost;
        }
        return total;
    }

    /**
     * Costo por tipo. Como en el costo de falla, las opciones no filtran los tipos.
     */
    public Map<String, Double> getTypeToCost(FCOptions options) {
        // Returns a copy, so callers can change the map without changing this data.
        return new HashMap<>(typeToCost);
    }
}
