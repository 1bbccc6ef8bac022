/*
 * Builds a reliability chart for one subsystem from a probabilistic calculator. Like the
 * calculation delegate, it reads its inputs by positional PluginKeys and reports errors in the
 * output map instead of throwing.
 */
package cl.cgs.histreliability.plugin.delegate;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.reports.chart.ChartGenerator;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.keys.PluginKeys;
import cl.cgs.rmes.plugins.service.PluginServicesUtils;
import cl.cgs.rmes.probabilistic.PCalculator;

import java.util.HashMap;
import java.util.Map;

import org.jfree.chart.JFreeChart;

public class ReliabilityPlotService {

    public Map<String, Object> serve(Map<String, Object> params) {
        String[] inKeys = PluginKeys.PARAMS_PROB_RELIABILITY.PLOT.IN;
        String[] outKeys = PluginKeys.PARAMS_PROB_RELIABILITY.PLOT.OUT;
        Map<String, Object> out = new HashMap<>();

        try {
            Object[] in = new Object[inKeys.length];
            // Each input must be present and non-null. A missing one produces "Parametro nulo: "
            // followed by its key in the error slot.
            for (int i = 0; i < inKeys.length; i++) {
                Object value = params.get(inKeys[i]);
                PluginServicesUtils.throwPE(value == null, "Parametro nulo: " + inKeys[i]);
                in[i] = value;
            }
            // The first input must be the PCalculator and the second the Subsystem; the casts rely
            // on that key order.
            PCalculator pc = (PCalculator) in[0];
            Subsystem ss = (Subsystem) in[1];
            JFreeChart chart = ChartGenerator.getInstance().generateReliabilityChartNoMes(pc, ss);

            // The first slot holds the JFreeChart and the second holds the error message, which is
            // null on success.
            out.put(outKeys[0], chart);
            out.put(outKeys[1], null);
        } catch (PluginException e) {
            // On a validation failure the chart slot is null and the message explains which
            // parameter was missing.
            out.put(outKeys[0], null);
            out.put(outKeys[1], e.getMessage());
        }
        return out;
    }
}
