/*
 * Builds the fixed column set for the by-intervals report: a subsystem name column followed by
 * global, maintenance and failure cost columns, in that order. Each KPI column reads the selected
 * interval from the context when asked for a value, so the same list serves any interval.
 */
package cl.cgs.rmes.calculators.histcosts.views.byintervals;

import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.calculators.histcosts.CostsKpi;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumn;
import cl.cgs.rmes.utilities.components.rmestable.column.common.SubsystemColumn;

import java.util.ArrayList;
import java.util.List;

public final class CostsReportByIntervalsViewUtils {

    public static List<RmesTableColumn<Subsystem>> createColumns(CostsContext context) {
        List<RmesTableColumn<Subsystem>> columns = new ArrayList<RmesTableColumn<Subsystem>>();
        columns.add(new SubsystemColumn());
        columns.add(new CostsColumnKpi(CostsKpi.GLOBAL_COST, context));
        columns.add(new CostsColumnKpi(CostsKpi.MAINT_COST, context));
        columns.add(new CostsColumnKpi(CostsKpi.FAIL_COST, context));
        return columns;
    }
}
