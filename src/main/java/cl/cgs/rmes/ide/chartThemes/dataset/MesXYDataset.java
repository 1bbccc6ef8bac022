/*
 * Builds a JFreeChart XYSeriesCollection from its series, one XYSeries per series with each
 * point's x and y copied. It also holds the renderer wrapper that draws them. Setting the renderer
 * sets the inherited bar flag for bar and stacked bar renderers.
 */
package cl.cgs.rmes.ide.chartThemes.dataset;

import cl.cgs.rmes.ide.chartThemes.renderer.MesXYBarRenderer;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererI;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYStackedBarRenderer;

import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * {@link MesDatasetI} of XY series
 */
public class MesXYDataset extends AbstractMesDataset {

    private MesXYRendererI renderer;

    public MesXYDataset() {
        super("", true);
    }

    public MesXYDataset(String name) {
        super(name, true);
    }

    public MesXYDataset(String name, boolean showInSeriesManager) {
        super(name, showInSeriesManager);
    }

    public XYSeriesCollection getJFreeChartDataset() {
        XYSeriesCollection collection = new XYSeriesCollection();

        for (MesSeriesI mesSerie : seriesList) {
            // The series key is toString, which for AbstractMesSeries is the fixed label, a space
            // and the name. Every point must be a MesXYPoint, or the cast below throws
            // ClassCastException.
            XYSeries serie = new XYSeries(mesSerie.toString());
            for (MesPointI point : mesSerie.getPointsList()) {
                MesXYPoint p = (MesXYPoint) point;
                serie.add(p.getX(), p.getY());
            }
            collection.addSeries(serie);
        }

        return collection;
    }

    /**
     * Needs setMesXYRenderer first; before that the field is null.
     */
    public XYItemRenderer getJFreeChartRenderer() {
        return renderer.getRenderer();
    }

    public MesXYRendererI getMesRenderer() {
        return renderer;
    }

    public void setMesXYRenderer(MesXYRendererI renderer) {
        this.renderer = renderer;

        if (renderer instanceof MesXYBarRenderer || renderer instanceof MesXYStackedBarRenderer) {
            barRenderer = true;
        } else {
            barRenderer = false;
        }

        this.renderer.create(seriesList);
    }

}
