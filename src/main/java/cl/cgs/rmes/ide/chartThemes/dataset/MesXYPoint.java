package cl.cgs.rmes.ide.chartThemes.dataset;

/**
 * Point of a {@link MesXYSeries}: an x and a y value.
 */
public class MesXYPoint implements MesPointI {

    /**
     * x is final and only y can change, so a point keeps its key in its series' lookup table.
     */
    private final double x;
    private double y;

    public MesXYPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    @Override
    public double getY() {
        return y;
    }

    @Override
    public void setY(double newValue) {
        this.y = newValue;
    }
}
