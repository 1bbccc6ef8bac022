// SKELETON
package cl.cgs.critialfailuremode.gui;
public class CfmMainReportDialog extends javax.swing.JDialog {}
