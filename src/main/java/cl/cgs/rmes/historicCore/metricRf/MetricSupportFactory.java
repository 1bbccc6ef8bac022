/*
 * Builds an IMetricSupport of the variant named by a ConfigurationMetric's operation settings,
 * either DefaultMetricSupport or FullStopMetricSupport. The no-argument and flavor overloads each
 * obtain a ConfigurationMetric and pass it to create(ConfigurationMetric). createForOperative
 * repeats the same dispatch but also passes the operation threshold and its eq-imp flag to the
 * constructors.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.properties.ConfigurationMetric;
import cl.cgs.rmes.properties.ConfigurationMetricOperation;
import cl.cgs.rmes.utilities.conf.ConfigurationLoader;

/**
 * <code>MetricSupportFactory</code> genera instancias de MetricSupport,
 * de diferentes variantes.
 */
public final class MetricSupportFactory {
   private static final transient PluginLogger LOG = PluginServices.getLogger(MetricSupportFactory.class);

   public static IMetricSupport create() {
      return create(Configuration.getInstance().getConfigurationMetric());
   }

   /**
    * Loads the configuration of the given flavor and overwrites its metric type before
    * dispatching, so the requested type replaces the stored one in that loaded object.
    */
   public static IMetricSupport create(MetricSupportType type, Flavor flavor) {
      Configuration conf = ConfigurationLoader.load(flavor);

      ConfigurationMetric cm = conf.getConfigurationMetric();

      cm.getConfigurationMetricOperation().setMetricType(type);

      return create(cm);
   }

   public static IMetricSupport create(ConfigurationMetric cm) {

      final ConfigurationMetricOperation configurationMetricOperation =
         cm.getConfigurationMetricOperation();

      MetricSupportType type = configurationMetricOperation.getMetricType();

      // A missing type is treated as DEFAULT, so an unset configuration still produces a support.
      if (type == null) {
         type = MetricSupportType.DEFAULT;
      }

      switch (type) {

      case DEFAULT:
         return new DefaultMetricSupport(cm);

      case FULLSTOP:
         return new FullStopMetricSupport(cm);

      // Reached only by a MetricSupportType constant that has no case here.
      default:
         throw new RuntimeException("opcion no soportada: " + type);
      }
   }

   /**
    * Reads the threshold and the flag before dispatching; both go unchanged to either variant.
    */
   public static IMetricSupport createForOperative(ConfigurationMetric cm) {
      final double threshold =
         cm.getConfigurationMetricOperation().getThreshold();
      final boolean thresholdEqImpActive =
         cm.getConfigurationMetricOperation().getThresholdEqImpActive();

      MetricSupportType type =
         cm.getConfigurationMetricOperation().getMetricType();

      if (type == null) {
         type = MetricSupportType.DEFAULT;
      }

      switch (type) {

      case DEFAULT:
         return new DefaultMetricSupport(cm, threshold,
                                         thresholdEqImpActive);

      case FULLSTOP:
         return new FullStopMetricSupport(cm, threshold,
                                          thresholdEqImpActive);

      default:
         throw new RuntimeException("opcion no soportada: " + type);
      }
   }
}
