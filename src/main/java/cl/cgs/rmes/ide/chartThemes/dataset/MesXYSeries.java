package cl.cgs.rmes.ide.chartThemes.dataset;

import java.util.Hashtable;

/**
 * {@link MesSeriesI} use this class as the basic line element of
 * your data set
 */
public class MesXYSeries extends AbstractMesSeries {

    private Hashtable<Comparable, MesXYPoint> pointHash = new Hashtable<Comparable, MesXYPoint>();

    public MesXYSeries() {
        this("Serie");
    }

    public MesXYSeries(String name) {
        super(name);
    }

    public MesXYSeries(String name, boolean showAnnotation) {
        super(name, showAnnotation);
    }

    public void add(double x, double y) {
        MesXYPoint point = new MesXYPoint(x, y);
        pointList.add(point);
        // A repeated x adds a second point to the list; removes by x take the latest one first.
        pointHash.put(x, point);
    }

    /**
     * The latest point for that x is removed; the lookup table then holds the previous one, if any.
     */
    public void remove(double x) {
        MesXYPoint searchPoint = pointHash.remove(x);
        if (searchPoint != null) {
            pointList.remove(searchPoint);
            for (MesPointI point : pointList) {
                if (((MesXYPoint) point).getX() == x) {
                    pointHash.put(x, (MesXYPoint) point);
                }
            }
        }
    }

    public void removeAll() {
        pointList.clear();
        pointHash.clear();
    }

}
