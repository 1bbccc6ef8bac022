/*
 * Serves the same series in two ways: as an XYSeriesCollection of x and y values through
 * getJFreeChartDataset, and directly as a JFreeChart XYZDataset. The XYZDataset accessors read
 * MesXYZPoint values from the series list by series and item index. Every renderer method of
 * MesXYDataset is overridden to use this class's own field. getSeriesCount for the XYZDataset side
 * comes from AbstractMesDataset.
 */
package cl.cgs.rmes.ide.chartThemes.dataset;

import cl.cgs.rmes.ide.chartThemes.renderer.MesXYBarRenderer;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererI;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYStackedBarRenderer;

import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.DomainOrder;
import org.jfree.data.general.DatasetChangeListener;
import org.jfree.data.general.DatasetGroup;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.data.xy.XYZDataset;

/**
 * {@link MesDatasetI} of XYZ series, also usable as a JFreeChart {@link XYZDataset}
 */
public class MesXYZDataset extends MesXYDataset implements XYZDataset {

    /**
     * Kept apart from MesXYDataset's private field, which therefore stays null for this class.
     */
    private MesXYRendererI renderer;

    public MesXYZDataset() {
        super("", true);
    }

    public MesXYZDataset(String name) {
        super(name, true);
    }

    public MesXYZDataset(String name, boolean showInSeriesManager) {
        super(name, showInSeriesManager);
    }

    @Override
    public XYSeriesCollection getJFreeChartDataset() {
        XYSeriesCollection collection = new XYSeriesCollection();

        for (MesSeriesI mesSerie : seriesList) {
            XYSeries serie = new XYSeries(mesSerie.toString());
            for (MesPointI point : mesSerie.getPointsList()) {
                MesXYZPoint p = (MesXYZPoint) point;
                // Only x and y are copied, so the collection carries no z values. Every point must
                // be a MesXYZPoint.
                serie.add(p.getX(), p.getY());
            }
            collection.addSeries(serie);
        }

        return collection;
    }

    @Override
    public XYItemRenderer getJFreeChartRenderer() {
        return renderer.getRenderer();
    }

    @Override
    public MesXYRendererI getMesRenderer() {
        return renderer;
    }

    @Override
    public void setMesXYRenderer(MesXYRendererI renderer) {
        this.renderer = renderer;

        if (renderer instanceof MesXYBarRenderer || renderer instanceof MesXYStackedBarRenderer) {
            barRenderer = true;
        } else {
            barRenderer = false;
        }

        this.renderer.create(seriesList);
    }

    @Override
    public Number getZ(int seriesIndex, int itemIndex) {
        // Series and item come from the caller unchecked, so a bad index throws
        // IndexOutOfBoundsException and a point that is not a MesXYZPoint throws
        // ClassCastException. The same holds for the x and y accessors below.
        MesXYZPoint pnt = (MesXYZPoint) this.getSeries().get(seriesIndex).getPoint(itemIndex);
        return pnt.getZ();
    }

    @Override
    public double getZValue(int seriesIndex, int itemIndex) {
        MesXYZPoint pnt = (MesXYZPoint) this.getSeries().get(seriesIndex).getPoint(itemIndex);
        return pnt.getZ();
    }

    @Override
    public DomainOrder getDomainOrder() {
        // NONE tells JFreeChart the x values may be unsorted, which matches series that keep
        // points in insertion order.
        return DomainOrder.NONE;
    }

    @Override
    public int getItemCount(int seriesIndex) {
        // Unlike the value accessors, an out-of-range series index here gives 0 items instead of
        // an exception.
        if (seriesIndex < 0 || seriesIndex >= this.getSeries().size()) {
            return 0;
        }
        return this.getSeries().get(seriesIndex).getItemCount();
    }

    @Override
    public Number getX(int seriesIndex, int itemIndex) {
        MesXYZPoint pnt = (MesXYZPoint) this.getSeries().get(seriesIndex).getPoint(itemIndex);
        return pnt.getX();
    }

    @Override
    public double getXValue(int seriesIndex, int itemIndex) {
        MesXYZPoint pnt = (MesXYZPoint) this.getSeries().get(seriesIndex).getPoint(itemIndex);
        return pnt.getX();
    }

    @Override
    public Number getY(int seriesIndex, int itemIndex) {
        MesXYZPoint pnt = (MesXYZPoint) this.getSeries().get(seriesIndex).getPoint(itemIndex);
        return pnt.getY();
    }

    @Override
    public double getYValue(int seriesIndex, int itemIndex) {
        MesXYZPoint pnt = (MesXYZPoint) this.getSeries().get(seriesIndex).getPoint(itemIndex);
        return pnt.getY();
    }

    @Override
    public Comparable getSeriesKey(int seriesIndex) {
        // The key is the plain name, while getJFreeChartDataset keys by toString, so the two views
        // can name the same series differently: "Flow" here, " Flow" there with an empty label.
        return this.getSeries().get(seriesIndex).getName();
    }

    @Override
    public int indexOf(Comparable key) {
        // This and the listener and group methods below throw UnsupportedOperationException on
        // every call.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void addChangeListener(DatasetChangeListener listener) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void removeChangeListener(DatasetChangeListener listener) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public DatasetGroup getGroup() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setGroup(DatasetGroup group) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
