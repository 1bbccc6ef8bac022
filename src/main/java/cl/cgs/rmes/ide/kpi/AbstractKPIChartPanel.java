/*
 * Base panel for KPI charts with a BorderLayout, holding a Subsystem that subclasses set and read
 * through the protected accessors.
 */
package cl.cgs.rmes.ide.kpi;

import cl.cgs.rmes.common.Subsystem;

import java.awt.BorderLayout;

public abstract class AbstractKPIChartPanel extends javax.swing.JPanel {


   protected Subsystem subsystem;
   

   public AbstractKPIChartPanel() {
      initComponents();
   }

   protected void setSubsystem(Subsystem ss) {
      subsystem = ss;
   }

   protected Subsystem getSubsystem() {
      return subsystem;
   }
   
   private void initComponents() {
      setLayout(new BorderLayout());
   }

}
