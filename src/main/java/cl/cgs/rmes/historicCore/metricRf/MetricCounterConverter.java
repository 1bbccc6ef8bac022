/*
 * Converts a MetricCounter to and from its constant name: format gives name(), or an empty string
 * for null, and parse maps a string back through valueOf.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.utilities.converter.IConverter;

import java.text.ParseException;

public class MetricCounterConverter implements IConverter<MetricCounter> {

   public MetricCounterConverter() {}

   public String format(MetricCounter value) {
      if (value == null) {
         return "";
      }

      return value.name();
   }

   /**
    * Null or empty input and unknown names both end up as a ParseException at offset 0; for
    * example "Evento" fails while "EVENT" parses.
    */
   public MetricCounter parse(String str) throws ParseException {
      if (str == null || str.isEmpty()) {
         throw new ParseException("cadena nula o vacia",0);
      }

      try {
         return MetricCounter.valueOf(str);
      } catch (IllegalArgumentException e) {
         throw new ParseException(e.getMessage(), 0);
      }
   }

}
