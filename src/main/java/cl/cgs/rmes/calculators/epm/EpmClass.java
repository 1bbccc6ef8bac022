/*
 * A named bin with the half-open range [low, up) that collects the EpmData items placed in it. Its
 * count is the number of items collected.
 */
package cl.cgs.rmes.calculators.epm;

import java.util.ArrayList;
import java.util.List;

public class EpmClass implements Comparable<EpmClass> {
   private String name;
   private double low;
   private double up;
   private List<EpmData> epmDataList;

   public EpmClass(String name, double low, double up) {
      this.name = name;
      this.low = low;
      this.up = up;
      epmDataList = new ArrayList<EpmData>();
   }

   public double getLow() {
      return low;
   }

   public double getUp() {
      return up;
   }

   public boolean accept(double value) {
      // An infinite up drops the upper check: with low 100, a value of 1e9 is accepted. Otherwise
      // up is excluded, so 50 is rejected by [0, 50).
      if (Double.isInfinite(up)) {
         return (value >= low);
      }
      return (value >= low) && (value < up);
   }

   public void addElement(EpmData epmData) {
      epmDataList.add(epmData);
   }
   
   public List<EpmData> getElements() {
      return epmDataList;
   }
   
   public int getCount() {
      return epmDataList.size();
   }

   @Override
   public int compareTo(EpmClass o) {
      // Orders by name only, through String.compareTo, never by range, so two classes with the
      // same name compare equal.
      return name.compareTo(o.name);
   }

   /**
    * Empties the collected items so the class can be refilled; the name and bounds stay.
    */
   public void clean() {
      epmDataList.clear();      
   }

   public String getName() {
      return name;
   }
   
   public String toString() {
      return name;
   }
}
