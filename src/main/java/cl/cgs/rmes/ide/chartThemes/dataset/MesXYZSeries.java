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
        // A repeated x keeps both points in the list; the lookup table holds only the last one,
        // and remove puts the previous one back.
        pointHash.put(x, point);
    };
    
    public void remove(double x) {
        MesXYZPoint searchPoint = pointHash.remove(x);
        // The removed point is dropped from the lookup table, which then holds the previous point
        // for that x, if any.
        if (searchPoint != null) {
            pointList.remove(searchPoint);
            for (MesPointI point : pointList)
                if (((MesXYZPoint) point).getX() == x)
                    pointHash.put(x, (MesXYZPoint) point);
        }
    }
    
}
