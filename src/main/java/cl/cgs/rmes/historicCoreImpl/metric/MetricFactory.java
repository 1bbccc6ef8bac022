/*
 * Builds a new DefaultSsMetric on every call. The overloads differ only in where configuration and
 * flavor come from: the global singletons, a given flavor, or a given configuration.
 */
package cl.cgs.rmes.historicCoreImpl.metric;

import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;

public class MetricFactory {

    public static ISsMetric getMetric() {
        DefaultSsMetric metric = new DefaultSsMetric();
        metric.setConfiguration(Configuration.getInstance());
        metric.setFlavor(MainConfig.getInstance().getActualFlavor());
        return metric;
    }

    public static ISsMetric getMetric(Flavor flavor) {
        DefaultSsMetric metric = new DefaultSsMetric();
        // The flavor is passed as the configuration here, so setConfiguration must accept a
        // Flavor.
        metric.setConfiguration(flavor);
        metric.setFlavor(flavor);
        return metric;
    }

    public static ISsMetric getMetric(Configuration conf) {
        DefaultSsMetric metric = new DefaultSsMetric();
        metric.setConfiguration(conf);
        metric.setFlavor(MainConfig.getInstance().getActualFlavor());
        return metric;
    }

}
