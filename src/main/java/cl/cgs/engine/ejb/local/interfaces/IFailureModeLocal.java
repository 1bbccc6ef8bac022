/*
 * Local EJB contract for failure-mode analysis of a plant over a date range, in plain and
 * jack-knife forms. Only failureModeJson returns a result, a FailureModeRAC; the other three
 * return nothing. Each method may throw EngineRuntimeException.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.json.FailureModeRAC;

import java.util.Date;

import javax.ejb.Local;

@Local
public interface IFailureModeLocal {

    

    void failureMode(int plantId, Date start, Date end) throws EngineRuntimeException;
    
    FailureModeRAC failureModeJson(int plantId, Date start, Date end) throws EngineRuntimeException;

    void jackKnifeFailureMode(int plantId, Date start, Date end) throws EngineRuntimeException;

    void jackKnifeFailureModeSave(int plantId, Date start, Date end) throws EngineRuntimeException;
    

}
