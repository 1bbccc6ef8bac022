/*
 * A chart category key whose index sets the order and whose title is displayed and can be
 * rewrapped by divide.
 */
package cl.cgs.rmes.utilities.components.jfree.utils;

public class RmesXPoint implements Comparable<RmesXPoint>, RmesChartCategoryPoint {

    private int index;
    private String xTitle;

    /**
     * No equals or hashCode is defined, so two points are equal only when they are the same
     * object, even if they share an index.
     */
    public RmesXPoint(int index, String xTitle) {
        this.index = index;
        this.xTitle = xTitle;
    }

    public int getIndex() {
        return index;
    }

    public String getxTitle() {
        return xTitle;
    }

    @Override
    public int compareTo(RmesXPoint o) {
        return this.getIndex() - o.getIndex();
    }

    @Override
    public String toString() {
        return xTitle;
    }

    @Override
    public void divide(int lines) {
        xTitle = RmesChartUtils.divide(xTitle, lines);
    }
    
    

}
