/*
 * Mutable holder bundling the EPM classes, the analysed interval and two counts, cycles and
 * equipments, with plain getters and setters. The constructor and setClasses keep the given list
 * reference itself, so later changes the caller makes to that list show through getClasses.
 */
package cl.cgs.rmes.calculators.epm;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.List;

public class EpmCalculatorData {
   private List<EpmClass> classes;
   private IInterval interval;
   /**
    * The counts are stored as given; nothing here checks that they are non-negative.
    */
   private int numCycles;
   private int numEquipments;

   public EpmCalculatorData(List<EpmClass> classes, IInterval interval, int numCycles, int numEquipments) {
      this.classes = classes;
      this.interval = interval;
      this.numCycles = numCycles;
      this.numEquipments  = numEquipments;
   }

   public List<EpmClass> getClasses() {
      return classes;
   }

   public IInterval getInterval() {
      return interval;
   }

   public int getNumCycles() {
      return numCycles;
   }
      
   public int getNumEquipments() {
      return numEquipments;
   }

   public void setClasses(List<EpmClass> classes) {
      this.classes = classes;
   }

   public void setInterval(IInterval interval) {
      this.interval = interval;
   }
   
      
   public void setNumCycles(int numCycles) {
      this.numCycles = numCycles;
   }

   public void setNumEquipments(int numEquipments) {
      this.numEquipments = numEquipments;
   }
}
