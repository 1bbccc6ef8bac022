package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.common.Subsystem;

import java.awt.Dimension;
import java.util.List;

import org.jfree.chart.ChartPanel;

/**
 * Utilidades comunes de los graficos de pareto.
 */
public final class ParetoChartUtils {

    /**
     * Tamano minimo de un grafico exportado.
     */
    private static final int EXPORT_MIN_WIDTH = 800;
    /**
     * Together with EXPORT_MIN_WIDTH, this sets the smallest exported size of 800 by 600.
     */
    private static final int EXPORT_MIN_HEIGHT = 600;

    private ParetoChartUtils() {
    }

    /**
     * Subtitulo con los nombres de los subsistemas separados por coma; vacio si no hay.
     */
    public static String createSubtitle(List<Subsystem> ssList) {
        // A null list and an empty list both give an empty subtitle.
        if (ssList == null || ssList.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Subsystem ss : ssList) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(ss.getName());
        }
        return sb.toString();
    }

    /**
     * Tamano con que se exporta el grafico: el que tiene en pantalla, sin bajar de 800 x 600.
     */
    public static Dimension getExportableDimension(ChartPanel chartPanel) {
        // Example: a 1024 by 500 panel exports at 1024 by 600. A panel not yet laid out reports 0
        // by 0 and exports at 800 by 600.
        int width = Math.max(EXPORT_MIN_WIDTH, chartPanel.getWidth());
        int height = Math.max(EXPORT_MIN_HEIGHT, chartPanel.getHeight());
        return new Dimension(width, height);
    }
}
