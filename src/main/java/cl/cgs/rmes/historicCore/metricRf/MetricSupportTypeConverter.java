package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.utilities.converter.IConverter;

import java.text.ParseException;

/**
 * <code>MetricSupportTypeConverter</code> convierte un <code>MetricSupportType</code>
 * a y desde el nombre de su constante.
 */
public class MetricSupportTypeConverter implements IConverter<MetricSupportType> {

   public MetricSupportTypeConverter() {}

   public String format(MetricSupportType value) {
      if (value == null) {
         return "";
      }

      return value.name();
   }

   /**
    * Unknown text yields null rather than a ParseException, so callers must check for null.
    */
   public MetricSupportType parse(String str) throws ParseException {
      return MetricSupportType.parse(str);
   }

}
