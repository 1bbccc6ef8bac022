package cl.cgs.rmes.calculators.pareto;

// SKELETON
public class ParetoReportPanelInput {
}
