package cl.cgs.rmes.ide.chartThemes.dataset;

/**
 * Point element for MesSeriesI
 */
public interface MesPointI {

    public double getY();

    /**
     * Points are changed in place through this setter; no dataset is told of the change.
     */
    public void setY(double newValue);

}
