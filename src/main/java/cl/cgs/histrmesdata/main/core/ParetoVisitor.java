package cl.cgs.histrmesdata.main.core;

import cl.cgs.histrmesdata.main.pareto.ParetoEqmtGroup;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.indicator.DoCount;
import cl.cgs.rmes.historicCore.indicator.DoTime;
import cl.cgs.rmes.historicCore.indicator.McCount;
import cl.cgs.rmes.historicCore.indicator.McTime;
import cl.cgs.rmes.historicCore.indicator.MpCount;
import cl.cgs.rmes.historicCore.indicator.MpTime;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Arma las filas del Pareto de detenciones: por cada equipo visitado, sus horas y su numero de
 * detenciones (correctivas, preventivas y operacionales) segun la metrica calculada.
 */
public class ParetoVisitor implements IMesNodeSafeVisitor<IMesNode> {

    private final List<ParetoEqmtGroup> eqmtGroupList;
    private final Map<Subsystem, ISsMetric> ssToMetric;

    /**
     * @param eqmtGroupList lista que se llena con las filas
     * @param ssToMetric metrica calculada de cada subsistema
     */
    public ParetoVisitor(List<ParetoEqmtGroup> eqmtGroupList, Map<Subsystem, ISsMetric> ssToMetric) {
        this.eqmtGroupList = eqmtGroupList;
        this.ssToMetric = ssToMetric;
    }

    /**
     * Adds a row for an equipment with a calculated metric; other nodes add nothing.
     */
    @Override
    public void visit(IMesNode node) throws VisitException {
        if (!(node instanceof Subsystem)) {
            return;
        }
        Subsystem ss = (Subsystem) node;
        ISsMetric metric = ssToMetric.get(ss);
        if (!ss.isEquipment() || metric == null) {
            return;
        }
        // Sums the three time indicators for the row. For example, 2.0 + 1.5 + 0.5 gives 4.0
        // hours.
        double hours = metric.get(McTime.getInstance()) + metric.get(MpTime.getInstance()) + metric.get(DoTime.getInstance());
        double count = metric.get(McCount.getInstance()) + metric.get(MpCount.getInstance()) + metric.get(DoCount.getInstance());
        eqmtGroupList.add(new ParetoEqmtGroup(ss.getName(), hours, count));
    }

    /**
     * Sorts the rows by hours, largest first, and sets each row's share of the total hours and
     * the share accumulated up to it (as fractions).
     */
    public void updatePercentages() {
        // Call after all nodes have been visited. A second call sorts again and recomputes every
        // share from scratch.
        Collections.sort(eqmtGroupList, new Comparator<ParetoEqmtGroup>() {
            @Override
            public int compare(ParetoEqmtGroup g1, ParetoEqmtGroup g2) {
                // g2 is compared before g1 to sort largest first. Collections.sort is stable, so
                // rows with equal hours keep their visit order.
                return Double.compare(g2.getHours(), g1.getHours());
            }
        });
        double total = 0;
        for (ParetoEqmtGroup group : eqmtGroupList) {
            total += group.getHours();
        }
        double cumulative = 0;
        for (ParetoEqmtGroup group : eqmtGroupList) {
            // Shares are fractions. Rows of 6, 3 and 1 hours give 0.6, 0.3 and 0.1, with
            // cumulative values 0.6, 0.9 and 1.0. A zero total gives 0 for every row. Floating
            // addition can leave the last cumulative value slightly off 1.0.
            double percent = total != 0 ? group.getHours() / total : 0.0;
            cumulative += percent;
            group.setPercent(percent);
            group.setCumulativePercent(cumulative);
        }
    }
}
