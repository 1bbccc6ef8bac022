package cl.cgs.rmes.main.hidden.impactreportpropagation;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Impact on one subsystem: hours of downtime (duration times impact) accumulated by key (failure
 * type or failure mode), in total and by month.
 */
public class ImpactReportData {

    private final IMesNode node;
    private final Map<String, Double> map = new HashMap<String, Double>();
    private final Map<String, Map<IInterval, Double>> intervalMonthMap = new HashMap<String, Map<IInterval, Double>>();

    public ImpactReportData(IMesNode node) {
        this.node = node;
    }

    public IMesNode getNode() {
        return node;
    }

    /**
     * Totals by key.
     */
    public Map<String, Double> getMap() {
        return map;
    }

    /**
     * Totals by key and month; a month with nothing accumulated is absent.
     */
    public Map<String, Map<IInterval, Double>> getIntervalMonthMap() {
        return intervalMonthMap;
    }

    /**
     * Adds hours to the key's total, and a key seen for the first time starts from 0. accum("A",
     * 2.5) followed by accum("A", 1.5) leaves 4.0.
     */
    void accum(String key, double hours) {
        Double val = map.get(key);
        map.put(key, (val != null ? val : 0.0) + hours);
    }

    /**
     * Month maps keep insertion order, so months list in the order they were first accumulated.
     * Hours for one month add up only when the IInterval keys are equal.
     */
    void accum(String key, IInterval month, double hours) {
        Map<IInterval, Double> months = intervalMonthMap.get(key);
        if (months == null) {
            months = new LinkedHashMap<IInterval, Double>();
            intervalMonthMap.put(key, months);
        }
        Double val = months.get(month);
        months.put(month, (val != null ? val : 0.0) + hours);
    }
}
