package cl.cgs.rmes.calculators.pareto.sistemic;

// SKELETON
public class RceParetoSystemicReportData {
}
