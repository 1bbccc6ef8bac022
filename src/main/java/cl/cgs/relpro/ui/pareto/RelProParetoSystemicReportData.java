package cl.cgs.relpro.ui.pareto;

import cl.cgs.rmes.calculators.pareto.sistemic.ParetoSystemicChartData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Elemento del pareto sistémico del reporte: un subsistema de origen de fallas con sus horas
 * equivalentes, separadas por tipo de falla (las barras apiladas del pareto) y por modo de falla
 * (el pareto de modos de falla del equipo).
 */
public class RelProParetoSystemicReportData extends ParetoSystemicChartData {

    private final Subsystem subsystem;
    /**
     * LinkedHashMap keeps failure modes in the order they first appear, which is the order the
     * pareto reads them.
     */
    private final Map<String, Double> fmHours = new LinkedHashMap<String, Double>();
    private final Map<String, Integer> fmCount = new LinkedHashMap<String, Integer>();

    public RelProParetoSystemicReportData(Subsystem subsystem) {
        super(subsystem.getNickname(), subsystem.getName(), subsystem);
        this.subsystem = subsystem;
    }

    public Subsystem getSubsystem() {
        return subsystem;
    }

    /**
     * Suma hours al tipo de falla, al modo de falla (sin modo: "-") y al total.
     */
    public void accumulate(FailureType type, FailureModeRf fm, double hours) {
        // The key is the FailureType constant name, the same key getHours reads, so type must not
        // be null.
        String subkey = type.name();
        putValue(subkey, getValue(subkey) + hours);
        setTotal(getTotal() + hours);
        // A null mode and a mode with a null name are both counted under "-".
        String fmName = fm != null && fm.getName() != null ? fm.getName() : "-";
        Double h = fmHours.get(fmName);
        fmHours.put(fmName, (h != null ? h : 0.0) + hours);
        Integer c = fmCount.get(fmName);
        // Every call counts as one failure, whatever its hours.
        fmCount.put(fmName, (c != null ? c : 0) + 1);
    }

    public double getTotalHours() {
        return getTotal();
    }

    /**
     * Horas del tipo de falla.
     */
    public double getHours(FailureType type) {
        return getValue(type.name());
    }

    /**
     * Horas equivalentes por nombre de modo de falla, en el orden en que aparecieron.
     */
    public Map<String, Double> getFailureModeHours() {
        // This returns the internal map, not a copy.
        return fmHours;
    }

    /**
     * Cantidad de fallas por nombre de modo de falla.
     */
    public Map<String, Integer> getFailureModeCount() {
        // This returns the internal map, not a copy.
        return fmCount;
    }
}
