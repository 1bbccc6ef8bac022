/*
 * EpmData record for a non-equipment subsystem that holds plain values: the subsystem, the cycle
 * dates, the horometer and the failure mode id. The subsystem and the horometer can be replaced
 * later; the dates and the id are fixed.
 */
package cl.cgs.rmes.calculators.epm;

import cl.cgs.rmes.common.Subsystem;

import java.util.Date;

public class EpmDataSubsystem implements EpmData {
   private Subsystem subsystem;
   private Date fromCicle; 
   private Date toCicle;   
   private double horometer;
   private String failureModeId;
   
   public EpmDataSubsystem(Subsystem subsystem, Date fromCicle,
         Date toCicle, double horometer, String failureModeId) {
      this.subsystem = subsystem;
      this.fromCicle = fromCicle;
      this.toCicle = toCicle;      
      this.horometer = horometer;
      // A null id is stored as an empty string, so getFailureModeId never returns null.
      this.failureModeId = (failureModeId != null)? failureModeId : "";
   }
   
   @Override
   public Subsystem getSubsystem() {
      return subsystem;
   }
      
   public void setSubsystem(Subsystem subsystem) {
      this.subsystem = subsystem;
   }
   
   @Override
   public double getHorometer() {
      return horometer;
   }
   
   public void setHorometer(double tb) {
      this.horometer = tb;
   }

   @Override
   public Date getFromCicle() {
      return fromCicle;
   }

   @Override
   public Date getToCicle() {
      return toCicle;
   }

   @Override
   public String getFailureModeId() {
      return failureModeId;
   }   
}
