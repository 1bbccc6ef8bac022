/*
 * Builds the columns for the by-KPI report from the intervals of the current calculation: a
 * subsystem column, then one column for the full interval, then one per calculated interval in the
 * order the context lists them. createColumns must run before getColumns, which returns null until
 * then, and each call replaces the list with a fresh one so the columns follow the latest
 * calculation.
 */
package cl.cgs.rmes.calculators.histcosts.views.bykpis;

import cl.cgs.rmes.calculators.histcosts.CostsCalculateContext;
import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.calculators.histcosts.views.byintervals.CostsColumnInterval;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumn;
import cl.cgs.rmes.utilities.components.rmestable.column.common.SubsystemColumn;

import java.util.ArrayList;
import java.util.List;

public class CostsReportByKpiColumns {

    private final CostsContext context;
    private List<RmesTableColumn<Subsystem>> columns;

    public CostsReportByKpiColumns(CostsContext context) {
        this.context = context;
    }

    public void createColumns() {
        columns = new ArrayList<RmesTableColumn<Subsystem>>();
        columns.add(new SubsystemColumn());
        CostsCalculateContext ccontext = context.getCalculateContext();
        // The full-interval column comes right after the subsystem column; with three calculated
        // intervals the list holds five columns.
        IInterval fullInterval = ccontext.getFullInterval();
        columns.add(new CostsColumnInterval(fullInterval, context));
        List<IInterval> intervals = ccontext.getIntervals();
        for (IInterval interval : intervals) {
            columns.add(new CostsColumnInterval(interval, context));
        }

    }

    public List<RmesTableColumn<Subsystem>> getColumns() {
        return columns;
    }

}
