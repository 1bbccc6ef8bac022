/*
 * Maps a report name to the calculator that computes it. The three availability and usage reports
 * share one calculator and the four mean-time reports share another.
 */
package cl.cgs.rmes.calculators.interfaces;

import cl.cgs.rmes.calculators.auuehist.AUUEHistCalculator;
import cl.cgs.rmes.calculators.statisticshist.MeanTimesHistCalculator;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

public class CalculatorFactory {

    private static final transient PluginLogger logger = PluginServices.getLogger(CalculatorFactory.class);

    public static ICalculatorInterface getCalculator(String reportName) {
        // Names must match exactly, including case and accents. A null reportName throws
        // NullPointerException here.
        if(reportName.equals("Disponibilidad")||reportName.equals("Utilizacion")||reportName.equals("Utilización Efectiva")){
            return new AUUEHistCalculator();
        }else if(reportName.equals("MTBF")||reportName.equals("MTBS")||reportName.equals("MTTR")||reportName.equals("MTTI")){
            return new MeanTimesHistCalculator();
        }
        // Any unrecognised report name yields null, so callers must check for it before use.
        return null;
    }

}
