/*
 * Contract a series meets so the dataset classes can read its points by position, key it, and
 * honour its visibility, legend, label, color and annotation settings.
 */
package cl.cgs.rmes.ide.chartThemes.dataset;

import java.awt.Color;
import java.awt.Paint;
import java.util.List;

import org.jfree.chart.annotations.XYTextAnnotation;

/**
 * Contains several {@link MesPointI} elements, it could represent
 * a line or series in a chart
 */
public interface MesSeriesI extends Comparable<MesSeriesI> {

    public String getAlwaysShowingLabel();

    public XYTextAnnotation getAnnotation();

    public Paint getColor();

    public int getItemCount();

    public MesPointI getPoint(int i);

    public List<MesPointI> getPointsList();

    public String getName();

    public boolean isShowLegend();

    public boolean isVisible();

    public boolean isLabelVisible();

    public void setColor(Color color);

    /**
     * AbstractMesDataset.addSeries sets this to the series' position in its dataset.
     */
    public void setIndex(int index);

    public int getIndex();

    public void setVisible(boolean visible);

    public void setLabelVisible(boolean labelVisible);

    public boolean showAnnotation();

    public String getId();

    public void setId(String id);
}
