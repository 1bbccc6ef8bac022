/*
 * Holds one tag event with a time and an integer value; the full constructor sets the inherited
 * STOP and RUN codes from the same property keys the extractor reads.
 */
package cl.cgs.rmesdata.datasource.pisystem.stops;

import cl.cgs.rmesdata.datasource.base.datatype.stops.AEventData;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;

import java.util.Date;

public class PIStopData extends AEventData
{

    public PIStopData()
    {
        super();
    }
    
    public PIStopData(String tag, Date time, int value)
    {
        super(tag, time, value);

        // The no-argument constructor skips this step, so it leaves whatever codes AEventData
        // sets.
        STOP_EVENT = Integer.parseInt(StopPropertiesManager.getValue(1, "STOP_EVENT"));
        RUN_EVENT = Integer.parseInt(StopPropertiesManager.getValue(1, "RUN_EVENT"));
    }
}
