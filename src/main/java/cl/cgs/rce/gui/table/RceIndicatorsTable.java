package cl.cgs.rce.gui.table;

import cl.cgs.rce.gui.RceInputData;
import cl.cgs.rce.gui.models.RceIndicatorsDetailTableModel;
import cl.cgs.rmes.calculators.auuehist.AUUEHistIndicators;
import cl.cgs.rmes.calculators.statisticshist.MeanTimesHistIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.utilities.Keys;

import java.util.List;

/**
 * Indicadores de las tablas del reporte de confiabilidad extendido y su lectura desde los datos
 * calculados: disponibilidad, utilización y utilización efectiva (en %) de los datos AUUE, y MTBF y
 * MTTR (en horas) de los tiempos medios.
 */
public final class RceIndicatorsTable {

    /**
     * This order is also the summary table's column order and the row order within each subsystem
     * block of the detail table.
     */
    public static final int AVAIL = 0, USAGE = 1, EFF_USAGE = 2, MTBF = 3, MTTR = 4;
    public static final int COUNT = 5;

    private RceIndicatorsTable() {
    }

    /**
     * Tabla de indicadores por intervalo de los subsistemas dados.
     */
    public static RceIndicatorsDetailTableModel getModel(RceInputData rid, List<Subsystem> ssList) {
        return new RceIndicatorsDetailTableModel(rid, ssList);
    }

    public static String getName(int indicator) {
        switch (indicator) {
            case AVAIL:
                return Keys.Disponibilidad + " [%]";
            case USAGE:
                return Keys.Utilizacion + " [%]";
            case EFF_USAGE:
                return Keys.Utilizacion_Efectiva + " [%]";
            case MTBF:
                return Keys.MTBF + " [h]";
            default:
                return Keys.MTTR + " [h]";
        }
    }

    /**
     * This test relies on the three percentage indicators being the first constants. A new
     * indicator placed before them would break it.
     */
    public static boolean isPercentual(int indicator) {
        return indicator <= EFF_USAGE;
    }

    private static PluginCalculatorPeriodData data(RceInputData rid, int indicator) {
        // Percentages come from the AUUE data, and mean times come from the statistics data.
        return isPercentual(indicator) ? rid.getPluginDataHistAuue() : rid.getPluginDataHistStat();
    }

    private static int index(int indicator) {
        switch (indicator) {
            case AVAIL:
                return AUUEHistIndicators.AVAIL_INDEX;
            case USAGE:
                return AUUEHistIndicators.USAGE_INDEX;
            case EFF_USAGE:
                return AUUEHistIndicators.EFF_USAGE_INDEX;
            case MTBF:
                return MeanTimesHistIndicators.MTBF_INDEX;
            default:
                return MeanTimesHistIndicators.MTTR_INDEX;
        }
    }

    private static double scale(int indicator, double value) {
        // Percentual values are multiplied by 100, so 0.875 becomes 87.5. MTBF and MTTR stay in
        // hours.
        return isPercentual(indicator) ? value * 100 : value;
    }

    /**
     * Valor del indicador en todo el intervalo; los porcentajes van de 0 a 100. Sin datos para el
     * subsistema, NaN.
     */
    public static double getAcumValue(RceInputData rid, Subsystem ss, int indicator) {
        PluginCalculatorPeriodData data = data(rid, indicator);
        // A subsystem missing from the map gives NaN, which the summary renderers show as "-".
        if (data.getSubsystemToDataMap().get(ss) == null) {
            return Double.NaN;
        }
        return scale(indicator, data.getAcumValue(ss, index(indicator)));
    }

    /**
     * Valor del indicador en un intervalo intermedio; los porcentajes van de 0 a 100.
     */
    public static double getValue(RceInputData rid, Subsystem ss, int indicator, int intvIndex) {
        PluginCalculatorPeriodData data = data(rid, indicator);
        if (data.getSubsystemToDataMap().get(ss) == null) {
            return Double.NaN;
        }
        // intvIndex is the zero-based interval index, which is the detail table's column minus
        // one.
        return scale(indicator, data.getValue(ss, index(indicator), intvIndex));
    }
}
