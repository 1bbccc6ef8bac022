/*
 * Stacks one RelProOptionalChartsPanel per subsystem of either the critical-equipment list or the
 * bad-actor list. isCrit chooses every input from the context: the inclusion flag, the subsystem
 * list, the indicator map, the periods and the full interval.
 */
package cl.cgs.relpro.ui.optionalReports;

import cl.cgs.relpro.model.RelProContext;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Anexo opcional del reporte: un {@link RelProOptionalChartsPanel} por equipo crítico o por malo
 * actor, con los indicadores que calculó el reporte.
 */
@SuppressWarnings("serial")
public class RelProOptionalReportPanel extends JPanel {

    private final List<RelProOptionalChartsPanel> panels = new ArrayList<RelProOptionalChartsPanel>();

    /**
     * @param isCrit true para el anexo de equipos críticos, false para el de malos actores
     */
    public RelProOptionalReportPanel(RelProContext context, boolean isCrit) {
        // The layout is set before the early return, so an excluded or data-less annex is still a
        // valid empty vertical panel and getPanels returns an empty list.
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        boolean included = isCrit ? context.isIncludedCritEquip() : context.isIncludedBadActors();
        if (!included || context.getData() == null) {
            return;
        }
        List<Subsystem> list = isCrit ? context.getListCritEquip() : context.getListBadActors();
        Map<Subsystem, List<RelProOptionalIndicatorsBean>> data = isCrit ? context.getData().getDataCritEquip()
                : context.getData().getDataBadActors();
        List<HistoricPeriodData> periods = isCrit ? context.getPeriodsMeanTimesCritEquip()
                : context.getPeriodsMeanTimesBadActors();
        IInterval interval = isCrit ? context.getFullIntervalCritEquip() : context.getFullIntervalBadActors();
        for (Subsystem ss : list) {
            // A subsystem missing from the indicator map, or a null map, still gets its panel
            // built with an empty bean list, so its pareto charts appear next to empty line
            // charts.
            List<RelProOptionalIndicatorsBean> beans = data != null ? data.get(ss) : null;
            RelProOptionalChartsPanel panel = new RelProOptionalChartsPanel(context.getChain(), ss,
                    beans != null ? beans : Collections.<RelProOptionalIndicatorsBean>emptyList(), periods, interval);
            panels.add(panel);
            add(panel);
        }
    }

    public List<RelProOptionalChartsPanel> getPanels() {
        return panels;
    }
}
