package cl.cgs.rmes.calculators.histcosts.plot.pareto;

import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.calculators.histcosts.CostsData;
import cl.cgs.rmes.calculators.histcosts.CostsKpi;
import cl.cgs.rmes.calculators.pareto.sistemic.ParetoSystemicChartData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Pareto de costos por subsistema; el costo total se separa en costo de oportunidad y costo de
 * intervencion. Al pinchar un subsistema se abre el pareto de sus hijos, o el de sus modos de
 * falla si es un equipo.
 */
public class CostsParetoSubsystemPanel extends CostsParetoPanel {

    public CostsParetoSubsystemPanel(CostsContext context) {
        super(context, Keys.get("Pareto_por_Subsistema"));
    }

    @Override
    protected List<ParetoSystemicChartData> createData() {
        List<ParetoSystemicChartData> list = new ArrayList<>();
        for (Subsystem node : nodes) {
            CostsData data = context.getCalculateContext().getCostsData(node, interval);
            // Nodes without costs data are left out of the pareto.
            if (data == null) {
                continue;
            }
            // The node is the element object, which elementClicked casts back to Subsystem.
            ParetoSystemicChartData pcd = new ParetoSystemicChartData(node.getNickname(), node.getName(), node);
            // For the global cost the bar is split into failure and maintenance parts.
            if (kpi == CostsKpi.GLOBAL_COST) {
                pcd.putValue(CostsKpi.FAIL_COST.getName(), data.getValue(CostsKpi.FAIL_COST));
                pcd.putValue(CostsKpi.MAINT_COST.getName(), data.getValue(CostsKpi.MAINT_COST));
            } else {
                pcd.putValue(kpi.getName(), data.getValue(kpi));
            }
            // The total comes from the selected kpi itself, not from adding the parts.
            pcd.setTotal(data.getValue(kpi));
            list.add(pcd);
        }
        return list;
    }

    @Override
    protected void elementClicked(Object object) {
        Subsystem ss = (Subsystem) object;
        // A node that is neither equipment nor has children does nothing on a click.
        if (ss.isEquipment()) {
            new CostsParetoModeDialog(UtilitiesGUI.findWindow(this), context, kpi, interval, ss).showMe();
        } else if (!ss.getChilds().isEmpty()) {
            new CostsParetoSubsystemDialog(UtilitiesGUI.findWindow(this), context, kpi, interval, ss.getChilds()).showMe();
        }
    }
}
