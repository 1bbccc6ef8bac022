// SKELETON
package cl.cgs.consolidadokpicustom.ui;
public class CkpiCustomMainPanel extends javax.swing.JPanel {}
