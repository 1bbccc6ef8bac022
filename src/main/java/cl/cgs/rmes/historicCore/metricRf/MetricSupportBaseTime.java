package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.utilities.Keys;

/**
 * <code>MetricSupportBaseTime</code> tipo de base de tiempo que se utiliza para la
 * evaluacion de los KPIs.
 */
public enum MetricSupportBaseTime {

   HOROMETER("Horometro"),
   AVAILTIME("Tiempo_Disponible"),
   CALENDAR("Calendario"),
   EFFCALENDAR("Calendario_Efectivo");

   ;

   private String name;

   private MetricSupportBaseTime(String name) {
      this.name = name;
   }

   public String getName() {
      return Keys.get(this.name);
   }

   /**
    * Unknown names return null instead of throwing, but a null value still makes valueOf throw
    * NullPointerException.
    */
   public static MetricSupportBaseTime parse(String value) {
      try {
         return MetricSupportBaseTime.valueOf(value);
      } catch (IllegalArgumentException e) {
         return null;
      }
   }
}
