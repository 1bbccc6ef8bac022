package cl.cgs.rmesdata.datasource.pisystem.production;

import cl.cgs.rmesdata.datasource.base.datatype.stops.AEventData;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;

import java.util.Date;

/**
 * Valor de produccion leido desde PI: el tag, la fecha y el valor.
 */
public class PIProductionData extends AEventData {

    /**
     * The event codes come from stop properties for source 1 (PI), as for PI stops.
     */
    public PIProductionData(String tag, Date time, int value) {
        super(tag, time, value);
        // These fields are set after the superclass constructor has run. A non-numeric property
        // value throws NumberFormatException, and then no object is created.
        STOP_EVENT = Integer.parseInt(StopPropertiesManager.getValue(1, "STOP_EVENT"));
        RUN_EVENT = Integer.parseInt(StopPropertiesManager.getValue(1, "RUN_EVENT"));
    }
}
