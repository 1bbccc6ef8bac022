/*
 * Names the two IMetricSupport variants the factory can build, each with a translation key for its
 * label.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.utilities.Keys;

/**
 * <code>MetricSupportType</code> variante de <code>IMetricSupport</code> que
 * genera <code>MetricSupportFactory</code>: <code>DefaultMetricSupport</code>
 * o <code>FullStopMetricSupport</code>.
 */
public enum MetricSupportType {

   DEFAULT("Defecto"),
   FULLSTOP("Parada_Completa");

   ;

   private String name;

   private MetricSupportType(String name) {
      this.name = name;
   }

   public String getName() {
      return Keys.get(this.name);
   }

   /**
    * Returns null for an unknown name; a null argument makes valueOf throw NullPointerException
    * instead of returning null.
    */
   public static MetricSupportType parse(String value) {
      try {
         return MetricSupportType.valueOf(value);
      } catch (IllegalArgumentException e) {
         return null;
      }
   }
}
