/*
 * EpmData record for an equipment that also keeps the tuple and the failure mode object it was
 * built from. The equipment itself is returned as the subsystem, and the horometer is the tb value
 * passed at construction.
 */
package cl.cgs.rmes.calculators.epm;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.imported.Tuple;

import java.util.Date;

public class EpmDataEquipment implements EpmData {
   private Equipment equipment;
   private Date fromCicle; 
   private Date toCicle;   
   private Tuple tupleMc;
   private FailureModeRf fm;
   /**
    * Returned by getHorometer; EpmDialog shows it in its horometer column in hours.
    */
   private double tb;

   public EpmDataEquipment(Equipment equipment, Date fromCicle,
         Date toCicle, Tuple tupleMc, FailureModeRf fm, double tb) {
      this.equipment = equipment;
      this.fromCicle = fromCicle;
      this.toCicle = toCicle;      
      this.tupleMc = tupleMc;
      this.fm = fm;
      this.tb = tb;
   }
   
   public Equipment getEquipment() {
      return equipment;
   }
   
   @Override
   public Subsystem getSubsystem() {
      return equipment;
   }
   
   public Date getFromCicle() {
      return fromCicle;
   }
      
   /**
    * The cycle bounds can be moved after construction; EpmDialog recomputes its calendar column
    * from them on every read.
    */
   public void setFromCicle(Date fromCicle) {
      this.fromCicle = fromCicle;
   }
      
   public Date getToCicle() {
      return toCicle;
   }
   
   public void setToCicle(Date toCicle) {
      this.toCicle = toCicle;
   }

   public FailureModeRf getFm() {
      return fm;
   }

   @Override
   public double getHorometer() {
      return tb;
   }

   public Tuple getTupleMc() {
      return tupleMc;
   }

   @Override
   public String getFailureModeId() {
      // A null failure mode gives an empty id, matching EpmDataSubsystem, so readers never get
      // null here.
      return fm != null ? fm.getCode() : "";
   }
}
