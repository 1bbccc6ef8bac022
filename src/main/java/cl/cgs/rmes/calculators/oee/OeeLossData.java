package cl.cgs.rmes.calculators.oee;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Horas de perdida de un tipo de detencion separadas por modo de falla, en el orden en que
 * aparecen los modos.
 */
public class OeeLossData {

    private final List<OeeFailureMode> fmodeList = new ArrayList<>();
    private final Map<OeeFailureMode, Double> fmodeToHours = new HashMap<>();
    private double totalHours = 0;

    /**
     * Suma horas al modo de falla (y al total).
     */
    public void add(OeeFailureMode fmode, double hours) {
        // A failure mode seen for the first time is appended to fmodeList, so the list keeps
        // first-seen order and holds no duplicates.
        Double actual = fmodeToHours.get(fmode);
        if (actual == null) {
            fmodeList.add(fmode);
            actual = 0.0;
        }
        fmodeToHours.put(fmode, actual + hours);
        totalHours += hours;
    }

    /**
     * The live list and map are returned; edits made through them are not reflected in totalHours.
     */
    public List<OeeFailureMode> getFmodeList() {
        return fmodeList;
    }

    public Map<OeeFailureMode, Double> getFmodeToHours() {
        return fmodeToHours;
    }

    public double getTotalHours() {
        return totalHours;
    }
}
