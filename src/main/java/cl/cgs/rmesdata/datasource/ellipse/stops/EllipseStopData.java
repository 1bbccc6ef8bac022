package cl.cgs.rmesdata.datasource.ellipse.stops;

import cl.cgs.rmesdata.datasource.base.datatype.stops.AStopData;

/**
 * Stop data record read from Ellipse; all fields live in AStopData.
 */
public class EllipseStopData extends AStopData {

    /**
     * Leaves every field at whatever AStopData sets by default.
     */
    public EllipseStopData() {
    }
}
