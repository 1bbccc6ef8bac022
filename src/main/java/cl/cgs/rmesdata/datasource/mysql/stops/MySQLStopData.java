package cl.cgs.rmesdata.datasource.mysql.stops;

import cl.cgs.rmesdata.datasource.base.datatype.stops.AEventData;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;

import java.util.Date;

/**
 *Evento obtenido desde la fuente de datos MySQL, el cual contiene la tag, la fecha y el valor. 
 */
public class MySQLStopData extends AEventData{

    /**
     * Reads the STOP and RUN codes from section 2 of the properties, the same codes the extractor
     * filters on, so isSTOP and isRUN agree with it.
     */
    public MySQLStopData(String tag, Date time, int value) {
        super(tag, time, value);
        this.STOP_EVENT = Integer.parseInt(StopPropertiesManager.getValue(2, "STOP_EVENT"));  
        this.RUN_EVENT = Integer.parseInt(StopPropertiesManager.getValue(2, "RUN_EVENT"));  
        
    }    
}
