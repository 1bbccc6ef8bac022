package cl.cgs.production.ui.report;

// SKELETON
public class ProductionReportPanel {
}
