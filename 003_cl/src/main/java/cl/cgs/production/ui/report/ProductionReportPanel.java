// SKELETON
package cl.cgs.production.ui.report;
public class ProductionReportPanel extends javax.swing.JPanel {}
