/*
 * Lets the user choose a new color for series 0 of a chart renderer, starting from its current
 * paint. The chosen color is applied to the renderer, and for bar renderers it is also written
 * into the distribution of the imported data, where it is kept with that data.
 */
package cl.cgs.rmes.ide.common.importedDataPanel;

import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;

import java.awt.Color;
import java.awt.Component;
import java.awt.Paint;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JColorChooser;

import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;

/**
 * Cambia el color de la serie de un renderer del grafico de distribucion. El color de las barras
 * queda guardado en la distribucion de los datos importados.
 */
public class ColorSelectionAction extends AbstractAction {

    private final CategoryItemRenderer renderer;
    private final IHistoricData historicData;

    public ColorSelectionAction(String name, CategoryItemRenderer renderer, IHistoricData historicData) {
        super(name);
        this.renderer = renderer;
        this.historicData = historicData;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Paint paint = renderer.getSeriesPaint(0);
        // A paint that is not a plain Color, or no paint at all, starts the chooser on black.
        Color initial = (paint instanceof Color) ? (Color) paint : Color.BLACK;
        // Centers the chooser over the component that fired the action, or on the screen when the
        // source is not a component.
        Component parent = (e.getSource() instanceof Component) ? (Component) e.getSource() : null;
        Color color = JColorChooser.showDialog(parent, (String) getValue(NAME), initial);
        // A null result means the chooser was cancelled, and nothing changes.
        if (color != null) {
            renderer.setSeriesPaint(0, color);
            // Only bar colors are written back, and only when there are data with a distribution
            // to hold them.
            if (renderer instanceof BarRenderer && historicData != null) {
                ARmesDistribution dist = historicData.getDistribution();
                if (dist != null) {
                    dist.setColor(color);
                }
            }
        }
    }
}
