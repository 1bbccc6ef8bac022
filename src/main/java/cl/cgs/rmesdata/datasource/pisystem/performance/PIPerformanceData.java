package cl.cgs.rmesdata.datasource.pisystem.performance;

import cl.cgs.rmesdata.datasource.base.datatype.stops.AEventData;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;

import java.util.Date;

/**
 * Evento de rendimiento leido desde PI: el tag, la fecha y el valor.
 */
public class PIPerformanceData extends AEventData {

    /**
     * The event codes come from stop properties for source 1 (PI), as for PI stops.
     */
    public PIPerformanceData(String tag, Date time, int value) {
        super(tag, time, value);
        // A missing or non-numeric STOP_EVENT or RUN_EVENT property makes parseInt throw
        // NumberFormatException, so no event can be built.
        STOP_EVENT = Integer.parseInt(StopPropertiesManager.getValue(1, "STOP_EVENT"));
        RUN_EVENT = Integer.parseInt(StopPropertiesManager.getValue(1, "RUN_EVENT"));
    }
}
