/*
 * Concrete subsystem metric that MetricFactory builds; it adds nothing to its base class.
 */
package cl.cgs.rmes.historicCoreImpl.metric;

public class DefaultSsMetric extends AAsarcoSsMetric {

}
