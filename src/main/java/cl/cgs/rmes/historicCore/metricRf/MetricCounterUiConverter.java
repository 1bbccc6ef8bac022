/*
 * Formats a MetricCounter with the translated label from getName(), or an empty string for null.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.utilities.converter.IConverter;

import java.text.ParseException;

public class MetricCounterUiConverter implements IConverter<MetricCounter> {

   public MetricCounterUiConverter() {}

   public String format(MetricCounter value) {
      if (value == null) {
         return "";
      }

      return value.getName();
   }

   /**
    * A label is not mapped back to a constant: every input returns null.
    */
   public MetricCounter parse(String str) throws ParseException {
      return null;
   }

}
