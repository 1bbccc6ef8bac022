/*
 * Contract shared by the chart's numeric and date axes: each wraps a JFreeChart ValueAxis, carries
 * an index that orders axes through Comparable, and keeps an original range that resetAxis
 * restores after a bound is moved.
 */
package cl.cgs.rmes.ide.chartThemes.axis;

import java.awt.Font;

import org.jfree.chart.axis.ValueAxis;

public interface IMesAxis extends Comparable<IMesAxis>{

    public ValueAxis getAxis();

    public int getIndex();

    public void setIndex(int index);

    public void setAxisTitle(String title);

    public String getAxisTitle();

    public void setAxisTitleFont(Font font);

    public void updateOriginalRange();

    public void setTickLabelFont(Font font);

    public void updateLowerAxis(double value);

    public void updateUpperAxis(double value);

    public double getAbsoluteLowerBound();

    public double getAbsoluteUpperBound();

    public void resetAxis();

    public boolean isPorcentualAxis();
 
    public void setPorcentualAxis(boolean isPorcentual);
}
