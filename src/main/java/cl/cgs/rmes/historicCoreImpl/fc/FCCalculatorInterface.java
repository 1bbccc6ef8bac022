package cl.cgs.rmes.historicCoreImpl.fc;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.FCCalculatorException;

import java.util.Map;

/**
 * Define los métodos del Calculador del Costo de la Falta.
 * <p>
 * El Calculador del Costo de la Falta puede ser implementado de distintas
 * maneras.</p>
 *
 */
public interface FCCalculatorInterface {

    /**
     * Uses whatever default operative types the implementation chooses.
     */
    public Map<Subsystem, FCDataInterface> calculate(Chain chain, IInterval interval) throws FCCalculatorException;

    /**
     * Genera el cálculo del <b>Costo de la Falta</b> de todos los
     * subsistemas
     *
     * @see Subsystem
     * @param chain la {@link Chain} sobre la cual se va a calcular el
     * <b>Costo de la Falta</b>.
     * @param interval el {@link IInterval} en el que se ejecutará el análisis
     * sobre la cadena.
     * @param options las opciones de operación que determinarán el cálculo a
     * realizar
     * @return un Map de los Subsistemas con sus resultados de
     * {@link FCDataInterface}.
     * @throws FCCalculatorException
     * @see FCOptions
     */
    public Map<Subsystem, FCDataInterface> calculate(Chain chain, IInterval interval, FCOptions options) throws FCCalculatorException;
}
