package cl.cgs.rmes.calculators.jackknife;

// SKELETON
public class JackKnifeChartPanelModel {
}
