package cl.cgs.kpicluster.model;

import cl.cgs.rmes.historicCore.indicator.IIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Administrador de objetivos del análisis de cluster, por LOS e indicador.
 */
public class KpiClusterGoalsManager {

    /** Lista de metas por intervalo. */
    private Map<KpiClusterLosNode, Map<IIndicator, List<Double>>> kpiToGoals = new HashMap<KpiClusterLosNode, Map<IIndicator, List<Double>>>();

    /** Meta para todo el intervalo. */
    private Map<KpiClusterLosNode, Map<IIndicator, Double>> kpiToAcumGoal;

    /**
     * Goals are kept per LOS and then per indicator; LOS nodes act as map keys, so their equals
     * and hashCode decide which goals are found.
     */
    public KpiClusterGoalsManager() {
        kpiToAcumGoal = new HashMap<KpiClusterLosNode, Map<IIndicator, Double>>();
    }

    /**
     * Retorna la meta para todo el intervalo; si no existe se crea con valor 0.
     */
    public double getAcumGoal(final KpiClusterLosNode los, final IIndicator kpi) {
        // Reading a goal also stores it, so a missing goal becomes a stored 0 rather than an
        // absence.
        Map<IIndicator, Double> map = kpiToAcumGoal.get(los);
        if (map == null) {
            map = new HashMap<IIndicator, Double>();
            kpiToAcumGoal.put(los, map);
        }
        Double acumGoal = map.get(kpi);
        if (acumGoal == null) {
            acumGoal = (double) 0;
            map.put(kpi, acumGoal);
        }
        return acumGoal;
    }

    /**
     * Metodo set de la meta para todo el intervalo.
     */
    public void setAcumGoal(final KpiClusterLosNode los, final IIndicator kpi, final double acumGoal) {
        Map<IIndicator, Double> map = kpiToAcumGoal.get(los);
        if (map == null) {
            map = new HashMap<IIndicator, Double>();
            kpiToAcumGoal.put(los, map);
        }
        map.put(kpi, acumGoal);
    }

    /**
     * Retorna las metas por intervalo; si no existen se crea una lista vacía.
     */
    public List<Double> getGoals(final KpiClusterLosNode los, final IIndicator kpi) {
        // The returned list is the stored one; goals per interval are changed by editing it
        // directly.
        Map<IIndicator, List<Double>> map = kpiToGoals.get(los);
        if (map == null) {
            map = new HashMap<IIndicator, List<Double>>();
            kpiToGoals.put(los, map);
        }
        List<Double> goals = map.get(kpi);
        if (goals == null) {
            // A missing entry becomes an empty list that is kept in the map, so later edits to it
            // persist.
            goals = new ArrayList<Double>(0);
            map.put(kpi, goals);
        }
        return goals;
    }
}
