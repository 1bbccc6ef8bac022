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
            // Only the first point for a category is placed in the list; a later value for the
            // same category does not reach pointList.
            pointList.add(point);
        }
        pointHash.put(comparablePoint, point);
    }

    public void remove(Comparable x) {
        MesCategoryPoint searchPoint = pointHash.remove(new MesCategoryPointComparableString(x));
        if (searchPoint != null) {
            // Removal is by equals on the point, which is only the one stored in the list if the
            // category was added once.
            pointList.remove(searchPoint);
        }
    }

}
