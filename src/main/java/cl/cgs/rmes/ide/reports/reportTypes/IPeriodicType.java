/*
 * Contract for a report type: a metric wrapper that also supplies the display name, plot symbol,
 * color and whether values are percentages.
 */
package cl.cgs.rmes.ide.reports.reportTypes;

import cl.cgs.rmes.utilities.chart.interfaces.IMetricWrapper;

import java.awt.Color;

public interface IPeriodicType extends IMetricWrapper
{
    Color getColor();

    String getName();

    String getPlotSymbol();

    boolean isPercentual();
}
