/*
 * Runs an IMetricSupport over one interval and reads back its accumulated times by failure type.
 * calculate feeds the support, and the two time readers then query it. They read operative times
 * from a FullStopMetricSupport and eq times from any other support.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.util.PropagationData;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * <code>MetricSupportUtils</code> utilidades para calcular un
 * <code>IMetricSupport</code> sobre un intervalo y obtener sus tiempos
 * por tipo de falla.
 */
public final class MetricSupportUtils {

   /**
    * Order matters: the interval is registered first, the macro-event iterator then feeds the
    * failures of pdata within it, and calculate runs last on the gathered data.
    */
   public static void calculate(IMetricSupport ms, PropagationData pdata,
                                IInterval interval) {
      ms.addInterval(interval);

      MacroEventIterator eiOperation = new MacroEventIterator(pdata, interval);

      eiOperation.iterate(ms);

      ms.calculate();
   }

   public static double calculateTime(IMetricSupport ms, Set<String> types) {
      double time = 0.0;

      for (String type : types) {
         // "MC" is read through its own getter rather than parsed as a FailureType.
         if (type.equals("MC")) {
            time += ms instanceof FullStopMetricSupport
                    ? ((FullStopMetricSupport) ms).getOperativeTimeMc()
                    : ms.getEqTimeMc();
         } else {
            // Types that FailureType.parse returns null for add nothing to the sum.
            FailureType ft = FailureType.parse(type);
            if (ft != null) {
               time += ms instanceof FullStopMetricSupport
                       ? ((FullStopMetricSupport) ms).getOperativeTime(ft)
                       : ms.getEqTime(ft);
            }
         }
      }

      return time;
   }

   /**
    * Performs the same lookups as calculateTime but keeps the result for each type instead of
    * summing.
    */
   public static Map<String, Double> calculateTimeByType(IMetricSupport ms,
                                                         Set<String> types) {
      Map<String, Double> typeToTime = new HashMap<String, Double>();

      // Seeding with zero keeps unrecognised types in the result; for example, {MC, XX} with XX
      // unparsed maps XX to 0.0.
      for (String type : types) {
         typeToTime.put(type, 0.0);
      }

      for (String type : types) {
         if (type.equals("MC")) {
            typeToTime.put(type,
                           ms instanceof FullStopMetricSupport ? ((FullStopMetricSupport) ms).getOperativeTimeMc() : ms.getEqTimeMc());
         } else {
            FailureType ft = FailureType.parse(type);

            if (ft != null) {
               typeToTime.put(type,
                              ms instanceof FullStopMetricSupport ? ((FullStopMetricSupport) ms).getOperativeTime(ft) : ms.getEqTime(ft));
            }
         }
      }

      return typeToTime;
   }
}
