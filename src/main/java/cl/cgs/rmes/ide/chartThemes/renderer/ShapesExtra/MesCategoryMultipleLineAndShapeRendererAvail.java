/*
 * Draws category series as lines, with optional 8-pixel circles on each point, by copying each
 * MesSeriesI's visibility, legend flag and color onto the wrapped renderer at that series' index.
 * createColors only fills the palette when no colors were given: it builds a spectrum from
 * baseColor if one is set, otherwise a generated palette of the requested size.
 */
package cl.cgs.rmes.ide.chartThemes.renderer.ShapesExtra;

import cl.cgs.rmes.ide.chartThemes.color.ColorSpectrumFactory;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.renderer.AbstractMesCategoryLineAndShapeRenderer;

import java.awt.Color;
import java.awt.geom.Ellipse2D;

/**
 * Renderiza series de categorías como líneas, con formas circulares opcionales en cada punto.
 */
public class MesCategoryMultipleLineAndShapeRendererAvail extends AbstractMesCategoryLineAndShapeRenderer{

    public MesCategoryMultipleLineAndShapeRendererAvail(Color baseColor, boolean showLines, boolean showShapes) {
        super(baseColor, showLines, showShapes);
        // Esta clase genera sus propios colores iniciales
        colors = null;
    }

    public MesCategoryMultipleLineAndShapeRendererAvail(Color[] colors, boolean showLines, boolean showShapes) {
        // No base color is passed, so if the given array is null, createColors falls back to
        // MesColorFactory.
        super(null, showLines, showShapes);
        // Cargar colores
        this.colors = colors;
    }

    @Override
    public void update(MesSeriesI serie) {
        int index = serie.getIndex();
        renderer.setSeriesVisible(index, serie.isVisible());
        renderer.setSeriesVisibleInLegend(index, serie.isShowLegend());
        renderer.setSeriesLinesVisible(index, showLines);
        renderer.setSeriesPaint(index, serie.getColor());
        // When showShapes is false, shape visibility for the series is not touched here, so it
        // keeps whatever the renderer already had.
        if (showShapes) {
            renderer.setSeriesShapesVisible(index, showShapes);
            // An 8 by 8 circle from -4 to 4 on both axes, centred on the data point.
            renderer.setSeriesShape(index, new Ellipse2D.Double(-4, -4, 8, 8));
        }
        renderer.setSeriesToolTipGenerator(index, tooltip);
    }

    @Override
    public void createColors(int size) {
        // Colors passed to the array constructor are kept as they are; only a null palette is
        // built here, with size entries.
        if (colors == null) {
            if (baseColor != null) {
                colors = ColorSpectrumFactory.createColors(baseColor, size);
            } else {
                colors = MesColorFactory.generateColors(size);
            }
        }
    }

}
