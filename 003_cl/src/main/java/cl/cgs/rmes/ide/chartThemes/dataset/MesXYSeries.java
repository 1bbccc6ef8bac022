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
        // A repeated x adds a second point to the list, and only the latest one can be removed by
        // x.
        pointHash.put(x, point);
    }

    /**
     * Only the list entry is removed; the lookup table still holds the point for that x.
     */
    public void remove(double x) {
        MesXYPoint searchPoint = pointHash.get(x);
        if (searchPoint != null) {
            pointList.remove(searchPoint);
        }
    }

    public void removeAll() {
        pointList.clear();
        pointHash.clear();
    }

}
