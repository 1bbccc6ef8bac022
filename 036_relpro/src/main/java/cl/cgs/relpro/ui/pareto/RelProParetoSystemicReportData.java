package cl.cgs.relpro.ui.pareto;

/* SKELETON-J */
public class RelProParetoSystemicReportData {
}
