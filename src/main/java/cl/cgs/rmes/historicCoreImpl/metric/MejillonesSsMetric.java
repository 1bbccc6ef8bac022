/*
 * A concrete subsystem metric that adds nothing to its base class.
 */
package cl.cgs.rmes.historicCoreImpl.metric;

public class MejillonesSsMetric extends AAsarcoSsMetric {

}
