// SKELETON
package cl.cgs.confiabilidadcomparativa.ui;
public class CCMainPanel extends javax.swing.JPanel {}
