/*
 * Common read view of one EPM record: the subsystem, the cycle's start and end, a horometer value
 * and a failure mode id.
 */
package cl.cgs.rmes.calculators.epm;

import cl.cgs.rmes.common.Subsystem;

import java.util.Date;

public interface EpmData {
   public Subsystem getSubsystem();
   public Date getFromCicle(); 
   public Date getToCicle();   
   public double getHorometer();   
   public String getFailureModeId();
}
