/*
 * Holds the display settings that periodic report types share (name, plot symbol, color, output
 * file names and a percentual flag) and returns them through getters. Concrete types assign the
 * protected fields in their private constructors and supply the metric value themselves.
 */
package cl.cgs.rmes.ide.reports.reportTypes;

import java.awt.Color;

public abstract class APeriodicType implements IPeriodicType
{
    protected String name;
    protected String plotSymbol;
    protected Color color;
    /**
     * AvailType, EffectiveUsageType and UsageType never assign the three file fields, so these
     * getters return null for them.
     */
    protected String htmlFile;
    protected String csvFile;
    protected String plotHtmlFile;
    protected boolean isPercentual;

    public Color getColor()
    {
        return color;
    }

    public String getCsvFile()
    {
        return csvFile;
    }

    public String getHtmlFile()
    {
        return htmlFile;
    }

    public String getPlotHtmlFile()
    {
        return plotHtmlFile;
    }

    public String getName()
    {
        return name;
    }

    public String getPlotSymbol()
    {
        return plotSymbol;
    }

    public boolean isPercentual()
    {
        return isPercentual;
    }
}
