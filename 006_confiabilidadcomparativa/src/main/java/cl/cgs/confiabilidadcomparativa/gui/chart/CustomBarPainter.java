package cl.cgs.confiabilidadcomparativa.gui.chart;

// SKELETON
public class CustomBarPainter {
}
