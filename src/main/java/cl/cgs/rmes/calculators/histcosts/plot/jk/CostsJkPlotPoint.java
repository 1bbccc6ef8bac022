/*
 * Holds one point of a jack knife plot: the entity's code, name and source object, x and y values
 * with their natural logs, a category, a visibility flag and a legend item. The constructor
 * computes the logs once. setX and setY do not update them, so a caller that changes x or y must
 * also set xlog and ylog.
 */
package cl.cgs.rmes.calculators.histcosts.plot.jk;

import cl.cgs.rmes.calculators.jackknife.JackKnifeCategory;

import org.jfree.chart.LegendItem;

public class CostsJkPlotPoint {

    private Object source;
    private String code;
    private String name;
    private double x;
    private double y;
    private double xlog;
    private double ylog;

    private JackKnifeCategory category;

    private boolean visible;
    private LegendItem legendItem;

    /**
     * Creates a point at the origin, so both logs start at -Double.MAX_VALUE.
     */
    public CostsJkPlotPoint(Object source, String code, String name) {
        this(source, code, name, 0d, 0d);
    }

    public CostsJkPlotPoint(Object source, String code, String name, double x, double y) {
        this.x = x;
        this.y = y;
        // Zero or negative values have no logarithm, so they get -Double.MAX_VALUE, the lowest
        // finite double. For example, x = e gives xlog 1, and x = 0 gives -Double.MAX_VALUE.
        this.xlog = (x > 0 ? Math.log(x) : -Double.MAX_VALUE);
        this.ylog = (y > 0 ? Math.log(y) : -Double.MAX_VALUE);
        // Every point starts as BAJO_CONTROL until setCategory assigns another category.
        this.category = JackKnifeCategory.BAJO_CONTROL;
        this.code = code;
        this.name = name;
        this.source = source;
        this.visible = true;
        this.legendItem = null;
    }

    /**
     * The code doubles as the key, so two points with the same code share a key.
     */
    public Comparable getKey() {
        return code;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Object getSource() {
        return source;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public LegendItem getLegendItem() {
        return legendItem;
    }

    public void setLegendItem(LegendItem legendItem) {
        this.legendItem = legendItem;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getXlog() {
        return xlog;
    }

    public void setXlog(double xLog) {
        this.xlog = xLog;
    }

    public double getYlog() {
        return ylog;
    }

    public void setYlog(double yLog) {
        this.ylog = yLog;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getTotalCost() {
        return x+y;
    }

    public JackKnifeCategory getCategory() {
        return category;
    }

    public void setCategory(JackKnifeCategory category) {
        this.category = category;
    }
}
