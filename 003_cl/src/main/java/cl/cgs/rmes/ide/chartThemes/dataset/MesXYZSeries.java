package cl.cgs.rmes.ide.chartThemes.dataset;

import java.util.Hashtable;

/**
 * Series of {@link MesXYZPoint} elements
 */
public class MesXYZSeries extends AbstractMesSeries {
    
    private Hashtable<Double,MesXYZPoint> pointHash = new Hashtable<Double,MesXYZPoint>();
    
    public MesXYZSeries(String name) {
        super(name);
    }
    
    public MesXYZSeries(String name, boolean showAnnotation) {
        super(name, showAnnotation);
    }
    
    public void add(double x, double y, double z){
        MesXYZPoint point = new MesXYZPoint(x, y, z);
        pointList.add(point);
        // A repeated x keeps both points in the list; the lookup table holds only the last one.
        pointHash.put(x, point);
    };
    
    public void remove(double x) {
        MesXYZPoint searchPoint = pointHash.get(x);
        // The lookup table keeps the removed point, so a later remove with the same x finds it
        // again.
        if (searchPoint != null)
            pointList.remove(searchPoint);
    }
    
}
