package cl.cgs.rmesdata.datasource.sim_pisystem;

import cl.cgs.rmesdata.datasource.base.datatype.stops.AEventData;

import java.util.Date;

/**
 * Evento obtenido desde la fuente PI simulada: el tag, la fecha y el valor. Los codigos de
 * detencion y marcha de esta fuente son listas, y el extractor los compara con isSTOP(int[]) e
 * isRUN(int[]).
 */
public class SimPIStopData extends AEventData {

    /**
     * time is null when the time text could not be parsed, and value is the raw state code.
     */
    public SimPIStopData(String tag, Date time, int value) {
        super(tag, time, value);
    }
}
