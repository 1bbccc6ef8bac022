/*
 * Converts a MetricSupportBaseTime to its constant name, or an empty string for null, and back
 * through MetricSupportBaseTime.parse.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.utilities.converter.IConverter;

import java.text.ParseException;

public class MetricSupportBaseTimeConverter implements IConverter<MetricSupportBaseTime> {

   public MetricSupportBaseTimeConverter() {}

   public String format(MetricSupportBaseTime value) {
      if (value == null) {
         return "";
      }

      return value.name();
   }

   /**
    * Unknown names come back as null rather than as a ParseException.
    */
   public MetricSupportBaseTime parse(String str) throws ParseException {
      return MetricSupportBaseTime.parse(str);
   }

}
