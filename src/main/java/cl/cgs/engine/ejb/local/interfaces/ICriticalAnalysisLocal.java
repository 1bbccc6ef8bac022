/*
 * Declares the local contract for critical analysis of a plant over a date range: one method that
 * returns nothing and one that returns a CriticalAnalysisRAC.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.json.CriticalAnalysisRAC;

import java.util.Date;

import javax.ejb.Local;

/**
 * Interface local del análisis criticos
 * 
 *
 */

@Local
public interface ICriticalAnalysisLocal {

    void criticalAnalysis(int idPlanta,
            java.util.Date startDate,
            java.util.Date endDate) throws EngineRuntimeException;

    /**
     * The acumulated flag is a Boolean object, not a primitive, so callers can pass null.
     */
    public CriticalAnalysisRAC calculateCriticalAnalysis(int idPlanta,
        java.util.Date startDate, java.util.Date endDate, Boolean acumulated)
        throws EngineRuntimeException;
}
