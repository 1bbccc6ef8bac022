package cl.cgs.rmes.ide.chartThemes.dataset;

/**
 * Point of a {@link MesXYZSeries}: x, y and a third value z (for example a bubble size).
 */
public class MesXYZPoint extends MesXYPoint {

    /**
     * z is fixed after construction; only y can change.
     */
    private final double z;

    public MesXYZPoint(double x, double y, double z) {
        super(x, y);
        this.z = z;
    }

    public double getZ() {
        return z;
    }
}
