/*
 * Builds the production model for the report periods. Target and actual production come from the
 * "mes.production" plugin data of the chain's root subsystem and are computed per cut interval and
 * over the full interval. Availability and utilization come from the chosen subsystem through the
 * shared propagator. The availability goal is attached when one is chosen.
 */
package cl.cgs.rap.ui;

import cl.cgs.production.plugin.ProductionData;
import cl.cgs.production.ui.ProductionUtils;
import cl.cgs.production.ui.model.PeriodicRow;
import cl.cgs.production.ui.model.ProductionMetric;
import cl.cgs.production.ui.model.ProductionModelFactory;
import cl.cgs.production.ui.model.ProductionModelVertical;
import cl.cgs.production.ui.model.TendencyRow;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.plugins.PluginData;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Modelo de producción de los períodos del reporte: producción meta y real del subsistema raíz
 * (guardadas en "mes.production"), disponibilidad y utilización del subsistema y la meta de
 * disponibilidad; la fila 0 es el acumulado.
 */
final class RapProductionBuilder {

    /**
     * Private constructor; the class only offers the static build method.
     */
    private RapProductionBuilder() {
    }

    /**
     * @param propagator propagado desde la raíz sobre el intervalo completo
     */
    static ProductionModelVertical build(RapUiData uiData, ISsPropagator propagator) {
        // The chosen subsystem feeds the availability and utilization rows; production data always
        // comes from the root subsystem.
        Subsystem ss = uiData.getSubsystem();
        List<IInterval> intervals = uiData.getCutter().getIntervalList();
        int n = intervals.size();
        String[] names = new String[n];
        for (int i = 0; i < n; i++) {
            // Column names come from the calendar periods by position. Intervals beyond the period
            // list get their 1-based index, so with two periods and three intervals the names are
            // the two period names and "3".
            names[i] = i < uiData.getPeriods().size() ? uiData.getPeriods().get(i).getName() : String.valueOf(i + 1);
        }
        // The factory result is cast to ProductionModelVertical; the methods called below are
        // declared on that type.
        ProductionModelVertical model = (ProductionModelVertical) ProductionModelFactory.getProductionTableModel(n, names, true);
        // Empty maps stand in when the plugin data or either series is missing, so every later
        // calculation still runs.
        Map<Date, Double> real = new HashMap<Date, Double>();
        Map<Date, Double> meta = new HashMap<Date, Double>();
        PluginData pd = uiData.getChain().getRootSubsystem().getPluginData("mes.production");
        if (pd instanceof ProductionData) {
            ProductionData prod = (ProductionData) pd;
            if (prod.getRealProduction() != null) {
                // The maps built by ProductionUtils.normalizeProductionDates replace the empty
                // default maps.
                real = ProductionUtils.normalizeProductionDates(prod.getRealProduction());
            }
            if (prod.getMetaProduction() != null) {
                meta = ProductionUtils.normalizeProductionDates(prod.getMetaProduction());
            }
        }
        PeriodicRow availRow = new PeriodicRow(n, null);
        PeriodicRow usageRow = new PeriodicRow(n, null);
        // One metric instance is reused; each calculate call replaces the values read right after
        // it.
        ISsMetric metric = MetricFactory.getMetric();
        for (int j = 0; j < n; j++) {
            // A new ProductionMetric for every interval, so interval j does not inherit values
            // from interval j - 1.
            ProductionMetric pm = new ProductionMetric(real, meta);
            pm.calculate(intervals.get(j));
            for (int row = 0; row < 4; row++) {
                // The same computed metric is passed for rows 0 to 3 of column j.
                model.setValueAt(row, j, pm);
            }
            metric.calculate(propagator, ss, intervals.get(j));
            // NaN or infinite availability and utilization are stored as 0.0.
            availRow.setValueAt(j, Double.valueOf(finite(metric.getAvailability())));
            usageRow.setValueAt(j, Double.valueOf(finite(metric.getUsage())));
        }
        model.setAvailData(availRow);
        model.setUsageData(usageRow);
        IInterval full = uiData.getCutter().getFullInterval();
        // The accumulated metric covers the cutter's full interval.
        ProductionMetric acc = new ProductionMetric(real, meta);
        acc.calculate(full);
        model.setAccumulatedValue(acc);
        metric.calculate(propagator, ss, full);
        TendencyRow availAcc = new TendencyRow(null);
        // The accumulated availability and utilization go into position 1 of their TendencyRow.
        availAcc.setValueAt(1, Double.valueOf(finite(metric.getAvailability())));
        model.setAccumulatedAvailValue(availAcc);
        TendencyRow usageAcc = new TendencyRow(null);
        usageAcc.setValueAt(1, Double.valueOf(finite(metric.getUsage())));
        model.setAccumulatedUsageValue(usageAcc);
        if (uiData.getGoalAvail() != null) {
            model.setGoalsAvail(uiData.getGoalAvail());
            try {
                model.setGoalsAvailData(uiData.getCutter());
            } catch (RuntimeException ex) {
                model.setGoalsAvail(null);
            }
        }
        return model;
    }

    /**
     * Maps NaN and both infinities to 0.0 and leaves every other value unchanged.
     */
    private static double finite(double v) {
        return Double.isNaN(v) || Double.isInfinite(v) ? 0.0 : v;
    }
}
