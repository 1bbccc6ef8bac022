package cl.cgs.rmes.calculators.histcosts.plot.pareto;

// SKELETON
public class CostsParetoSubsystemPanel {
}
