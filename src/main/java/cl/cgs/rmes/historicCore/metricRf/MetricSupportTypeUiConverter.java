package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.utilities.converter.IConverter;

import java.text.ParseException;

/**
 * <code>MetricSupportTypeUiConverter</code> formatea un <code>MetricSupportType</code>
 * con su nombre traducido para la interfaz; no soporta el parseo.
 */
public class MetricSupportTypeUiConverter implements IConverter<MetricSupportType> {

   public MetricSupportTypeUiConverter() {}

   /**
    * Formats with the looked-up label, so the output is meant for display and is not what
    * MetricSupportTypeConverter parses back.
    */
   public String format(MetricSupportType value) {
      if (value == null) {
         return "";
      }

      return value.getName();
   }

   public MetricSupportType parse(String str) throws ParseException {
      return null;
   }

}
