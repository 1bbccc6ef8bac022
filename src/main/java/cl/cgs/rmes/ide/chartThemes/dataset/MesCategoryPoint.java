package cl.cgs.rmes.ide.chartThemes.dataset;

/**
 * Point of a {@link MesCategorySeries}: a category and a y value.
 */
public class MesCategoryPoint implements MesPointI {

    /**
     * The category is final and only y can change, so a point never moves to another category.
     */
    private final Comparable x;
    private double y;

    public MesCategoryPoint(Comparable x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * @return the category of the point
     */
    public Comparable getX() {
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
