/*
 * Mutable state shared across one EPM calculation. It holds the fixed chain, the chosen subsystems
 * and interval, a mode code from EpmConstants with its config values, and the computed
 * EpmCalculatorData. Only the chain is set at construction. The subsystems, interval and data
 * start null and are filled through the setters.
 */
package cl.cgs.rmes.calculators.epm;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.List;

public class EpmContext {
   private final Chain chain;
   private List<Subsystem> ssList;
   private IInterval interval;

      
   private int mode = EpmConstants.MODE_24H;
   /**
    * A two-slot array with -1 in each slot by default; getConfigData returns this array itself, so
    * a caller can change its values in place.
    */
   private int[] configData = {-1, -1};
   
   
   /**
    * Null until setData is called.
    */
   private EpmCalculatorData data;
   
   public EpmContext(Chain chain) {
      this.chain = chain;
   }

   public Chain getChain() {
      return chain;
   }


   public List<Subsystem> getSsList() {
      return ssList;
   }

   public void setSsList(List<Subsystem> ssList) {
      this.ssList = ssList;
   }

   public IInterval getInterval() {
      return interval;
   }

   public void setInterval(IInterval interval) {
      this.interval = interval;
   }

   public EpmCalculatorData getData() {
      return data;
   }

   public void setData(EpmCalculatorData data) {
      this.data = data;
   }

   public int getMode() {
      return mode;
   }

   public void setMode(int mode) {
      this.mode = mode;
   }

   public int[] getConfigData() {
      return configData;
   }

   public void setConfigData(int[] configData) {
      this.configData = configData;
   }
         
}
