package cl.cgs.mixmaintenance.ide.chart;

/* SKELETON-J */
public class MixChartData {
}
