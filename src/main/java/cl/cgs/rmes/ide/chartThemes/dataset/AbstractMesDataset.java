/*
 * Base container that keeps an ordered list of series for one chart dataset and numbers each
 * series by its position as it is added. The dataset's own index starts at -1 until setIndex
 * assigns one. The bar flag stays false until a subclass sets it when a renderer is attached.
 */
package cl.cgs.rmes.ide.chartThemes.dataset;

import java.util.ArrayList;
import java.util.List;

public class AbstractMesDataset implements MesDatasetI {

    protected List<MesSeriesI> seriesList;
    protected String name;
    protected int datasetIndex;
    protected boolean barRenderer;
    protected boolean showInSeriesManager;

    AbstractMesDataset(String name, boolean showInSeriesManager) {
        this.name = name;
        this.showInSeriesManager = showInSeriesManager;
        seriesList = new ArrayList<>();
        datasetIndex = -1;
    }

    @Override
    // The serie index is its position inside the dataset
    public void addSeries(MesSeriesI serie) {
        // Size is read before the add, so the first series gets index 0 and the second gets 1. The
        // numbers are not rewritten if the list returned by getSeries is changed directly.
        int index = seriesList.size();
        serie.setIndex(index);
        seriesList.add(serie);
    }

    @Override
    public List<MesSeriesI> getSeries() {
        return seriesList;
    }

    @Override
    public int getSeriesCount() {
        return seriesList.size();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setIndex(int datasetIndex) {
        this.datasetIndex = datasetIndex;
    }

    @Override
    public int getIndex() {
        return datasetIndex;
    }

    @Override
    public boolean isBarRenderer() {
        return barRenderer;
    }

    @Override
    public boolean showInSeriesManager() {
        return showInSeriesManager;
    }

    public void setShowInSeriesManager(boolean showInSeriesManager) {
        this.showInSeriesManager = showInSeriesManager;
    }

}
