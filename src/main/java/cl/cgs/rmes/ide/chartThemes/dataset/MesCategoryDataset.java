/*
 * Adapts a list of series to a JFreeChart DefaultCategoryDataset, using each series object as the
 * row key and each point's x as the column key. A renderer wrapper must be set through
 * setMesCategoryRenderer before getJFreeChartRenderer is called, and that setter also decides the
 * inherited bar flag. Each call builds a new dataset, so later changes to the series only show up
 * after another call.
 */
package cl.cgs.rmes.ide.chartThemes.dataset;

import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryBarRenderer;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryStackedBarRenderer;

import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Category data set built from MesSeriesI elements
 */
public class MesCategoryDataset extends AbstractMesDataset {

    private MesCategoryRendererI renderer;

    public MesCategoryDataset(String name) {
        super(name, true);
    }

    public DefaultCategoryDataset getJFreeChartDataset() {

        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        for (MesSeriesI mesSerie : seriesList) {
            for (MesPointI point : mesSerie.getPointsList()) {
                // Every series is included here whatever its visibility;
                // getUpdatedJFreeChartDataset is the variant that skips hidden ones.
                addPoint(dataset, mesSerie, point);
            }
        }

        return dataset;

    }

    private static void addPoint(DefaultCategoryDataset dataset, MesSeriesI mesSerie, MesPointI point) {
        if (point instanceof MesCategoryPoint) {
            MesCategoryPoint p = (MesCategoryPoint) point;
            dataset.addValue(p.getY(), mesSerie, p.getX());
        } else if (point instanceof MesXYPoint) {
            MesXYPoint p = (MesXYPoint) point;
            // The x value is truncated toward zero, so 3.9 becomes column 3 and -2.5 becomes -2.
            // Two points with x 3.2 and 3.9 land in the same cell, and addValue keeps the later
            // value. Point types other than these two are skipped.
            dataset.addValue(p.getY(), mesSerie, new Integer(new Double(p.getX()).intValue()));
        }
    }

    public DefaultCategoryDataset getUpdatedJFreeChartDataset() {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        for (MesSeriesI mesSerie : seriesList) {
            if (mesSerie.isVisible()) {
                for (MesPointI point : mesSerie.getPointsList()) {
                    // Points are handled as in getJFreeChartDataset.
                    addPoint(dataset, mesSerie, point);
                }
            }
        }

        return dataset;
    }

    public CategoryItemRenderer getJFreeChartRenderer() {
        return renderer.getRenderer();
    }

    public MesCategoryRendererI getMesRenderer() {
        return renderer;
    }

    public void setMesCategoryRenderer(MesCategoryRendererI renderer) {
        this.renderer = renderer;

        if (renderer instanceof MesCategoryBarRenderer || renderer instanceof MesCategoryStackedBarRenderer) {
            barRenderer = true;
        } else {
            barRenderer = false;
        }

        // create receives the series list as it stands at this call.
        this.renderer.create(seriesList);
    }

    public DefaultCategoryDataset getSelectedItem(int indexSerie, int position) {

        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        // Both indexes come straight from the caller; an out-of-range series index throws
        // IndexOutOfBoundsException from the list.
        MesSeriesI mesSerie = seriesList.get(indexSerie);

        MesPointI point = mesSerie.getPoint(position);

        if (point instanceof MesCategoryPoint) {
            MesCategoryPoint p = (MesCategoryPoint) point;
            dataset.addValue(p.getY(), mesSerie, p.getX());
        } else if (point instanceof MesXYPoint) {
            MesXYPoint p = (MesXYPoint) point;
            dataset.addValue(p.getY(), mesSerie, new Integer(new Double(p.getX()).intValue()));
        }

        return dataset;
    }

}
