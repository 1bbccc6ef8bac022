package cl.cgs.rmes.calculators.criticalanalysis;

// SKELETON
public class CAPPlotPanel {
}
