package cl.cgs.rmes.ide.chartThemes.dataset;

import java.util.Hashtable;

/**
 * Series of category points
 */
public class MesCategorySeries extends AbstractMesSeries {

    private Hashtable<Comparable, MesCategoryPoint> pointHash = new Hashtable<Comparable, MesCategoryPoint>();

    public MesCategorySeries(String name) {
        super(name);
    }

    public MesCategorySeries(String name, boolean showAnnotation) {
        super(name, showAnnotation);
    }

    /**
     * A repeated category keeps its original position in pointList but the lookup table points to
     * the new point.
     */
    public void add(Comparable x, double y) {
        MesCategoryPointComparableString comparablePoint = new MesCategoryPointComparableString(x);
        MesCategoryPoint point = new MesCategoryPoint(comparablePoint, y);
        if (!pointHash.containsKey(comparablePoint)) {
            // The first point for a category is appended to the list; a later value for the
            // same category replaces it at the same position in pointList.
            pointList.add(point);
        } else {
            pointList.set(pointList.indexOf(pointHash.get(comparablePoint)), point);
        }
        pointHash.put(comparablePoint, point);
    }

    public void remove(Comparable x) {
        MesCategoryPoint searchPoint = pointHash.remove(new MesCategoryPointComparableString(x));
        if (searchPoint != null) {
            // Removal is by equals on the point, which is the one stored in the list.
            pointList.remove(searchPoint);
        }
    }

}
