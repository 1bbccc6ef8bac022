/*
 * Yields an untyped value for a given ISsMetric.
 */
package cl.cgs.rmes.utilities.chart.interfaces;

import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;

public interface IMetricWrapper {

	public Object getMetricValue(ISsMetric metric);

}
