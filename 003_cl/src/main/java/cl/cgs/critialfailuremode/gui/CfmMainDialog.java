// SKELETON
package cl.cgs.critialfailuremode.gui;
public class CfmMainDialog extends javax.swing.JDialog {}
