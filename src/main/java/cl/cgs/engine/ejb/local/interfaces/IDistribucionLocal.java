package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;

import java.util.Date;

import javax.ejb.Local;

/**
 * Interface local de la solicitud de distribucion
 * 
 *
 */

@Local
public interface IDistribucionLocal {

    /**
     * Solicitud de calculo y almacenamiento de los indicadores de distribución para una planta y en un rango
     * de fecha especifico
     *
     * @param idPlanta Identificador numérico de la planta
     * @param startDate Fecha de inicio del analisis de variables
     * @param endDate Fecha de termino del analisis de variables
     * @throws EngineRuntimeException Error genérico de ejecución
     */
    void distribution(int idPlanta, java.util.Date startDate, java.util.Date endDate)
    throws EngineRuntimeException;
}
