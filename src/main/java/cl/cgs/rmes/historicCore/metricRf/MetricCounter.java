package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.utilities.Keys;

/**
 * <code>MetricCounter</code> define los tipos de contadores que se generan
 * a raiz de una estimacion de Rf.
 */
public enum MetricCounter {
   MACROEVENT("Macroevento"),
   EVENT("Evento"),
   MICROEVENT("Microevento");

   private final String name;

   private MetricCounter(String name) {
      this.name = name;
   }

   /**
    * Returns the label looked up through Keys with the key given at construction, not the constant
    * name.
    */
   public String getName() {
      return Keys.get(this.name);
   }
}
