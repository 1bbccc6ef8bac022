/*
 * Picks which subsystems the maintenance-mix chart should show. filterData walks the given list in
 * order and looks each subsystem up in the calculated plugin data. It then sums the subsystem's
 * hours and event counts for the maintenance kinds selected in the mix input. value reads single
 * indicators, counting a missing entry as zero.
 */
package cl.cgs.mixmaintenance.ide.gui;

import cl.cgs.rmes.calculators.mixmaint.MixMainIndicators;
import cl.cgs.rmes.calculators.mixmaint.ui.MixInputData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Utilidades del gráfico de mix de mantención.
 */
public final class MixUtils {

    private MixUtils() {
    }

    /**
     * Los subsistemas que tienen resultados en los datos calculados y alguna hora o evento en las
     * mantenciones seleccionadas (MC, MP, MPO), en el orden de la lista dada.
     */
    public static List<Subsystem> filterData(PluginCalculatorSimpleData pluginData, List<Subsystem> ssList,
            MixInputData mid) {
        List<Subsystem> filtered = new ArrayList<Subsystem>();
        Map<Subsystem, Map<PluginIndicator, Double>> data = pluginData.getData();
        for (Subsystem ss : ssList) {
            // Subsystems with no result map are skipped outright rather than treated as empty.
            Map<PluginIndicator, Double> values = data.get(ss);
            if (values == null) {
                continue;
            }
            // Hours and counts go into one total, so either one alone is enough: with only MC
            // selected, 0 hours and 2 events give a total of 2 and the subsystem is kept.
            double total = 0;
            if (mid.isMcSelected()) {
                total += value(values, MixMainIndicators.HOURS_MC) + value(values, MixMainIndicators.COUNT_MC);
            }
            if (mid.isMpSelected()) {
                total += value(values, MixMainIndicators.HOURS_MP) + value(values, MixMainIndicators.COUNT_MP);
            }
            if (mid.isMpoSelected()) {
                total += value(values, MixMainIndicators.HOURS_MPO) + value(values, MixMainIndicators.COUNT_MPO);
            }
            if (total > 0) {
                filtered.add(ss);
            }
        }
        return filtered;
    }

    private static double value(Map<PluginIndicator, Double> values, PluginIndicator pi) {
        Double v = values.get(pi);
        return v != null ? v : 0;
    }
}
