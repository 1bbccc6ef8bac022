package cl.cgs.rmes.calculators.nelsonaalen;

import java.awt.Color;
import java.awt.Paint;
import java.util.List;

import org.jfree.chart.renderer.xy.XYBubbleRenderer;

/**
 * Burbujas del diagrama de Nelson-Aalen pintadas segun la duracion de cada evento: de verde (la
 * mas corta) a rojo (la mas larga), semitransparentes. La lista de duraciones va en el orden de
 * los puntos del dataset.
 */
public class NelsonAalenGradientXYBubbleRenderer extends XYBubbleRenderer {

    private final List<Double> durations;
    private double minDuration = Double.MAX_VALUE;
    private double maxDuration = 0;

    public NelsonAalenGradientXYBubbleRenderer(int scaleType, List<Double> durations) {
        super(scaleType);
        this.durations = durations;
        for (double d : durations) {
            minDuration = Math.min(minDuration, d);
            maxDuration = Math.max(maxDuration, d);
        }
    }

    @Override
    public Paint getItemPaint(int series, int item) {
        // Items past the end of the list, and every item when the list is empty, keep the default
        // paint.
        if (item >= durations.size()) {
            return super.getItemPaint(series, item);
        }
        double range = maxDuration - minDuration;
        // Equal durations give range 0 and all-green bubbles. Example: min 2, max 10, duration 6
        // gives rate 0.5, hue about 0.167.
        double rate = range > 0 ? (durations.get(item) - minDuration) / range : 0;
        // Hue de 0.333 (verde) a 0 (rojo).
        Color color = Color.getHSBColor((float) ((1 - rate) * 0.333), 1.0f, 1.0f);
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), 160);
    }
}
