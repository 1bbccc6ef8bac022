package cl.cgs.prf.ui.chart;

/* SKELETON-J */
public class PrfMeanTimesChartNoMes {
}
