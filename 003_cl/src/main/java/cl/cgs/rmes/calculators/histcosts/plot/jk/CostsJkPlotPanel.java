package cl.cgs.rmes.calculators.histcosts.plot.jk;

// SKELETON
public class CostsJkPlotPanel {
}
