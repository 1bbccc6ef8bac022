/*
 * Base dialog for KPI analysis that keeps the Subsystem it was opened for, readable through
 * getSubsystem and shared with subclasses through the protected field and logger. The constructor
 * stores the subsystem before building components; the dialog then creates a date chooser,
 * disposes on close and packs itself.
 */
package cl.cgs.rmes.ide.kpi;

import cl.cgs.rmes.common.Subsystem;

import org.apache.log4j.Logger;

public abstract class AbstractKPIAnalisysDialog extends javax.swing.JDialog {
   protected Subsystem subsystem;
   
   protected static transient Logger logger = Logger.getLogger(AbstractKPIAnalisysDialog.class.getName());

   
   protected AbstractKPIAnalisysDialog(java.awt.Frame parent,
         boolean modal, Subsystem ss) {
      super(parent, modal);
      setSubsystem(ss);
      initComponents();
   }
   
   private void setSubsystem(Subsystem ss){
      subsystem = ss;
   }

   public Subsystem getSubsystem(){
      return subsystem;
   }  
   
   private void initComponents() {

      jDateChooser1 = new com.toedter.calendar.JDateChooser();

      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

      pack();
      
   }
   
   private com.toedter.calendar.JDateChooser jDateChooser1;
}
