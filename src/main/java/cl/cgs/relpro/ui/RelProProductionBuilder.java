/*
 * Fills a vertical production table model for a subsystem, with one column per period and
 * accumulated values over the full interval. Real and target production come from the root
 * subsystem's "mes.production" plugin data and are measured per period by a ProductionMetric. One
 * shared ISsMetric computes availability and usage from the given propagator, first for each
 * period and then for the full interval.
 */
package cl.cgs.relpro.ui;

import cl.cgs.production.plugin.ProductionData;
import cl.cgs.production.ui.ProductionUtils;
import cl.cgs.production.ui.model.PeriodicRow;
import cl.cgs.production.ui.model.ProductionMetric;
import cl.cgs.production.ui.model.ProductionModelFactory;
import cl.cgs.production.ui.model.ProductionModelVertical;
import cl.cgs.production.ui.model.TendencyRow;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.plugins.PluginData;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Modelo de producción por período (producción meta y real del subsistema raíz, guardadas en
 * "mes.production", más disponibilidad y utilización del subsistema): la fila 0 es el acumulado y
 * cada fila siguiente un período.
 */
public final class RelProProductionBuilder {

    private RelProProductionBuilder() {
    }

    /**
     * @param propagator propagado desde la raíz sobre un intervalo que cubre todos los períodos
     */
    public static ProductionModelVertical build(Chain chain, Subsystem ss, List<HistoricPeriodData> periods,
            IInterval fullInterval, ISsPropagator propagator) {
        int n = periods.size();
        String[] names = new String[n];
        for (int i = 0; i < n; i++) {
            names[i] = periods.get(i).getName();
        }
        ProductionModelVertical model = (ProductionModelVertical) ProductionModelFactory.getProductionTableModel(n, names, true);
        // Both maps start empty and stay so when the root has no ProductionData or a series is
        // null, so ProductionMetric is never handed a null map.
        Map<Date, Double> real = new HashMap<Date, Double>();
        Map<Date, Double> meta = new HashMap<Date, Double>();
        PluginData pd = chain.getRootSubsystem().getPluginData("mes.production");
        if (pd instanceof ProductionData) {
            ProductionData prod = (ProductionData) pd;
            if (prod.getRealProduction() != null) {
                real = ProductionUtils.normalizeProductionDates(prod.getRealProduction());
            }
            if (prod.getMetaProduction() != null) {
                meta = ProductionUtils.normalizeProductionDates(prod.getMetaProduction());
            }
        }
        PeriodicRow availRow = new PeriodicRow(n, null);
        PeriodicRow usageRow = new PeriodicRow(n, null);
        ISsMetric metric = MetricFactory.getMetric();
        for (int j = 0; j < n; j++) {
            IInterval interval = periods.get(j).getInterval();
            ProductionMetric pm = new ProductionMetric(real, meta);
            pm.calculate(interval);
            // Rows 0 through 3 of column j all hold the same ProductionMetric instance for that
            // period.
            for (int row = 0; row < 4; row++) {
                model.setValueAt(row, j, pm);
            }
            // The single metric object is recalculated for each interval, so its availability and
            // usage must be read right after each calculate call, before the next one overwrites
            // them.
            metric.calculate(propagator, ss, interval);
            availRow.setValueAt(j, Double.valueOf(finite(metric.getAvailability())));
            usageRow.setValueAt(j, Double.valueOf(finite(metric.getUsage())));
        }
        model.setAvailData(availRow);
        model.setUsageData(usageRow);
        ProductionMetric acc = new ProductionMetric(real, meta);
        acc.calculate(fullInterval);
        model.setAccumulatedValue(acc);
        // The metric is reused for the full interval only after the loop, so the accumulated
        // figures cannot disturb the per-period values already copied into the rows.
        metric.calculate(propagator, ss, fullInterval);
        TendencyRow availAcc = new TendencyRow(null);
        // Only position 1 of each accumulated TendencyRow is set.
        availAcc.setValueAt(1, Double.valueOf(finite(metric.getAvailability())));
        model.setAccumulatedAvailValue(availAcc);
        TendencyRow usageAcc = new TendencyRow(null);
        usageAcc.setValueAt(1, Double.valueOf(finite(metric.getUsage())));
        model.setAccumulatedUsageValue(usageAcc);
        return model;
    }

    /**
     * A NaN or infinite result, for example from a 0/0 ratio, becomes 0.0 instead of a non-numeric
     * cell.
     */
    private static double finite(double v) {
        return Double.isNaN(v) || Double.isInfinite(v) ? 0.0 : v;
    }
}
