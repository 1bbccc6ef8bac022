/*
 * Holds, for each flavor name, the numerator and denominator variable names of each performance
 * KPI, and evaluates a KPI as their ratio. A static initializer fills a FLAVOR_DEFAULT table and a
 * few per-flavor overrides through put. Lookups through get fall back to the default table when a
 * flavor, or a KPI within it, is missing. getValue resolves the equation for a flavor, reads both
 * variables from an IMetricSupport and divides them.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.properties.ConfigurationConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * <code>MetricEquation</code> esta clase mantiene el mapa de todas las
 * ecuaciones de todos los KPI que actualmente el sistema tiene y/o calcula y
 * persiste.
 */
public final class MetricEquation implements ConfigurationConstants {

   private static final String FLAVOR_DEFAULT = "FLAVOR_DEFAULT";
   /**
    * The outer key is a flavor name, the inner key a KPI constant name, and the value a
    * two-element array {numerator, denominator}.
    */
   private static final Map<String, Map<String, String[]>> MAP = new HashMap<String, Map<String, String[]>>();

   static {
      // mapa construido por defecto
      put(FLAVOR_DEFAULT, PerformanceKpi.A.name(), "TDISP", "TPOS");
      put(FLAVOR_DEFAULT, PerformanceKpi.U.name(), "TUSO", "TPOS");
      put(FLAVOR_DEFAULT, PerformanceKpi.UE.name(), "TUSO", "TDISP");
      put(FLAVOR_DEFAULT, PerformanceKpi.CM.name(), "TR", "TPOS");
      put(FLAVOR_DEFAULT, PerformanceKpi.R.name(), "TR", "TUSO");
      put(FLAVOR_DEFAULT, PerformanceKpi.AM.name(), "TDISPM", "TPOS");
      put(FLAVOR_DEFAULT, PerformanceKpi.AF.name(), "TDISPF", "TPOS");
      put(FLAVOR_DEFAULT, PerformanceKpi.FU.name(), "TUSO", "TOPE");
      put(FLAVOR_DEFAULT, PerformanceKpi.UO.name(), "TOPE", "TDISP");

      // mapa construido de acuerdo al flavor Centinela
      put(Flavor.Centinela.name(), PerformanceKpi.A.name(),
          "TDISP_CENTINELA", "TCALEF");
      put(Flavor.Centinela.name(), PerformanceKpi.U.name(), "TUSO", "TCALEF");
      put(Flavor.Centinela.name(), PerformanceKpi.UE.name(), "TUSO",
          "TDISP_CENTINELA");
      put(Flavor.Centinela.name(), PerformanceKpi.CM.name(), "TUSO", "TPOS");
      put(Flavor.Centinela.name(), PerformanceKpi.R.name(), "TR", "TUSO");

      // mapa construido de acuerdo al flavor Centinela_muelle
      put(Flavor.Centinela_muelle.name(), PerformanceKpi.R.name(), "TR",
          "TDISP");

      // mapa construido de acuerdo al flavor Antamina
      put(Flavor.Antamina.name(), PerformanceKpi.U.name(), "TUSO",
          "TDISP");
   }

   /**
    * Creates the flavor's inner map on first use; a second put for the same flavor and KPI
    * replaces the earlier pair.
    */
   private static void put(String flavorName, String kpi, String numeradorKpi,
                           String denominadorKpi) {
      Map<String, String[]> mapI18n = MAP.get(flavorName);

      if (mapI18n == null) {
         mapI18n = new HashMap<String, String[]>();
         MAP.put(flavorName, mapI18n);
      }

      String[] arrayI18n = new String[2];

      arrayI18n[0] = numeradorKpi;
      arrayI18n[1] = denominadorKpi;

      mapI18n.put(kpi, arrayI18n);
   }

   /**
    * Example: Centinela with AM has no override, so the default {TDISPM, TPOS} is returned, and an
    * unknown flavor also gets the default row. A KPI that is absent from the default table yields
    * null.
    */
   private static String[] get(String flavorName, String kpi) {
      Map<String, String[]> mapI18n = MAP.get(flavorName);

      if (mapI18n != null) {
         String[] arrayI18n = mapI18n.get(kpi);

         return arrayI18n != null ? arrayI18n : MAP.get(FLAVOR_DEFAULT).get(kpi);
      } else {
         return MAP.get(FLAVOR_DEFAULT).get(kpi);
      }
   }

   /**
    * Returns the stored array itself, so changing its elements changes the table for every later
    * lookup.
    */
   public static String[] getEquation(String flavorName, String kpi) {
      return get(flavorName, kpi);
   }

   public static double getValue(Flavor flavor, String kpi,
                                 IMetricSupport support) {
      final String[] equation = getEquation(flavor.name(), kpi);
      final String numeradorKpi = equation[0];
      final String denominadorKpi = equation[1];
      // Value reported when the denominator is too small: 1.0 or 0.0, as the configuration
      // chooses.
      final double undefined = Configuration.getInstance()
                                            .isPerformanceKpiOneIfUndefined()
                               ? 1.0
                               : 0.0;

      // Example: default U with TUSO 6 and TPOS 8 gives 0.75, while a TPOS of 0.0002 is not above
      // 0.00027 and returns undefined.
      double numerador = support.get(numeradorKpi);
      double denominador = support.get(denominadorKpi);

      // un denominador casi nulo deja el KPI indefinido
      return denominador > 0.00027 ? numerador / denominador : undefined;
   }
}
