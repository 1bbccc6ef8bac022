// SKELETON
package cl.cgs.critialfailuremode.gui;
public class CfmMainPanel extends javax.swing.JPanel {}
