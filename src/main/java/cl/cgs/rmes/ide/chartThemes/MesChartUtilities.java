/*
 * Static helpers for chart panels. One walks a container tree and sets a caller-chosen background,
 * using the same traversal as MesChartTheme.setBackground. The other switches on the labels of
 * every series in every dataset of a panel's chart and refreshes the renderer for each dataset.
 */
package cl.cgs.rmes.ide.chartThemes;

import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.chartThemes.dataset.MesDatasetI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.List;

import javax.swing.JButton;

public final class MesChartUtilities {
    
    /**
     * last dataset visited by setLabelsVisible.
     */
    private static MesDatasetI dataset;
    
    /**
     * set background to a container.
     * @param container
     */
    public static void setBackground(Container container, Color backColor) {

        Component contenedor;
        Container cont;
        // The container passed in keeps its color, and JButtons along with all their children are
        // skipped.
        int n = container.getComponentCount();

        for (int i = 0; i < n; i++) {

            contenedor = container.getComponent(i);

            if (contenedor instanceof Container && !(contenedor instanceof JButton)) {

                cont = (Container)container.getComponent(i);
                cont.setBackground(backColor);
                setBackground(cont, backColor);
            }
        }
    }
    
    /**
     * Axiliary method.
     * @param mesChartPanel
     */
    public static void setLabelsVisible(MesChartPanel mesChartPanel) {

        List<MesDatasetI> datasetList = mesChartPanel.getMesChart().getDatasetList();
        // An empty list skips everything, including the renderer updates.
        if (datasetList.size() > 0) {

            for (int i = 0; i < datasetList.size(); i++) {

                // Each dataset is also stored in the static field, so after the call the field
                // holds the last dataset in the list, one value shared by every caller.
                dataset = datasetList.get(i);

                for (MesSeriesI serie : dataset.getSeries()) {
                    
                    boolean allLabelVisibleSelection = true;
                    // Labels are only ever switched on here; this method never hides them.
                    serie.setLabelVisible(allLabelVisibleSelection);
                }

                // The renderer is refreshed once per dataset, after all of that dataset's series
                // have been changed.
                mesChartPanel.getMesChart().updateRenderer(dataset);
            }
        } 
    }
}
