/*
 * Declares the local OEE contract for a plant and date range. Some methods return OeeJson lists,
 * optionally including children, while others return nothing, including one that also covers FPN.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.json.OeeJson;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

/**
 * Interface local para indicador OEE
 * 
 *
 */

@Local
public interface IOeeLocal {

    public List<OeeJson> oee(int idPlanta, java.util.Date start,
        java.util.Date end, Boolean withChild)
        throws EngineRuntimeException;

    public abstract void calculateAndSave(int idPlanta, Date start, Date end);

    public List<OeeJson> calculateJson(int idPlanta, java.util.Date start, java.util.Date end);

    public abstract void calculateAndSaveOeeAndFpn(int idPlanta, Date start, Date end);
}
