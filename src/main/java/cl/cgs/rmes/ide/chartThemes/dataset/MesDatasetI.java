package cl.cgs.rmes.ide.chartThemes.dataset;

import java.util.List;

/**
 * This class serves as a bridge between MESTOOLS data and JFreeChart data
 * model.
 */
public interface MesDatasetI {

    /**
     * Implementations are expected to set the series index to its position.
     */
    void addSeries(MesSeriesI serie);

    List<MesSeriesI> getSeries();

    int getSeriesCount();

    public String getName();

    public void setIndex(int i);

    public int getIndex();

    public boolean isBarRenderer();

    public boolean showInSeriesManager();

}
