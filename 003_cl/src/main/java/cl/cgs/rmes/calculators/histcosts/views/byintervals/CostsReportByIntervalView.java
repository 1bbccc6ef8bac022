package cl.cgs.rmes.calculators.histcosts.views.byintervals;

// SKELETON
public class CostsReportByIntervalView {
}
