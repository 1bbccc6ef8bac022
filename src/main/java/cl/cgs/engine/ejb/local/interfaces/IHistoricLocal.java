/*
 * Local EJB contract for historic subsystem indicators, selected by plant, range, subsystem name,
 * resolution, evaluation type and indicator. historicJson returns HistoricSubsystems, and
 * calculateAndSave adds a force flag and returns SubsystemsJson.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.json.HistoricSubsystems;
import cl.cgs.engine.json.SubsystemsJson;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

@Local
public interface IHistoricLocal {

    public List<HistoricSubsystems> historicJson(int plantId, Date start, Date end, String subsystemName, int resolution, String typeEvaluation, String indicator) throws EngineRuntimeException;
    
    public List<SubsystemsJson> calculateAndSave(int plantId,Date start, Date end, String subsystemName, int resolution, String typeEvaluation, String indicator, Boolean forceCalculateIndicators) throws EngineRuntimeException;
}
