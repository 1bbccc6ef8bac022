/*
 * Formats a MetricSupportBaseTime with its translated label, or an empty string for null.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.utilities.converter.IConverter;

import java.text.ParseException;

public class MetricSupportBaseTimeUiConverter implements IConverter<MetricSupportBaseTime> {

   public MetricSupportBaseTimeUiConverter() {}

   public String format(MetricSupportBaseTime value) {
      if (value == null) {
         return "";
      }

      return value.getName();
   }

   /**
    * A label is not mapped back to a constant: every input returns null.
    */
   public MetricSupportBaseTime parse(String str) throws ParseException {
      return null;
   }

}
