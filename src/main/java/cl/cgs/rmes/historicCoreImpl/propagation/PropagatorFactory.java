/*
 * Hands out one lazily created shared DefaultSsPropagator, or fresh instances built from the
 * default configuration, a flavor-loaded configuration or a given one.
 */
package cl.cgs.rmes.historicCoreImpl.propagation;

import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.conf.ConfigurationLoader;

public class PropagatorFactory {
  private static ISsPropagator propagator = null;

  public static ISsPropagator getPropagator() {
    if (propagator == null) {
      propagator = new DefaultSsPropagator();
    }
    return propagator;
  }

  /**
   * Drops the shared instance, so the next getPropagator call builds a new one with a new context.
   */
  public static void clean() {
    propagator = null;
  }

  public static ISsPropagator createPropagator() {
    return new DefaultSsPropagator();
  }

  public static ISsPropagator createPropagator(Flavor flavor) {
    Configuration conf = ConfigurationLoader.load(flavor);
    return new DefaultSsPropagator(conf);
  }

  public static ISsPropagator createPropagator(Configuration conf) {
    return new DefaultSsPropagator(conf);
  }
}
