package cl.cgs.rmesdata.extract.stops;

import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;

import java.util.List;

/**
 * Extractor que obtiene las detenciones directamente desde su fuente, a partir de un periodo.
 */
public interface IStopBasicExtractor extends IStopExtractor {

    /**
     * Detenciones que la fuente entrega para ser exportadas al repositorio.
     */
    public List<IRMDStop> getDataToExport();
}
