/*
 * Local EJB contract for plant data. It reads a plant's structure and data and uploads a plant
 * together with its subsystem node and tuple structure. It also uploads tuples, exports tuples
 * over a range as JSON strings or as a JSONArray, checks whether a plant exists and sets or reads
 * the plant's automatic-report flag. Range bounds are passed as strings.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import org.json.JSONArray;
import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.engine.transportadores.EngineSsNode;
import cl.cgs.engine.transportadores.EngineSsTuple;

import java.util.List;

import javax.ejb.Local;

@Local
public interface IPlantaLocal {

    public List<EngineSsNode> getEstructuraPlanta(int priviledgedNode)
            throws EngineRuntimeException;

    public boolean uploadPlanta(EngineNode plantNode, boolean active, EngineSsNode ssNode,
            List<EngineSsTuple> tupleStructure) throws EngineRuntimeException;

    public boolean uploadTuplas(int plantId, List<EngineSsTuple> tuplas)
            throws EngineRuntimeException;
    
    /**
     * Takes a boxed Integer, unlike the int ids used by the other methods.
     */
    EngineNode getPlantaData(Integer id) throws EngineRuntimeException;

    boolean uploadTuplasAndina(int ssNodeId) throws EngineRuntimeException;
    
    public String getTuplasJson(int plantId, String start, String end);

    public String getAllData(int plantId, String start, String end);
    
    /**
     * Identifies the plant by both id and name and answers with an int rather than a boolean.
     */
    public int existPlant(int plantId, String plantName);

    public boolean setAutomaticReportPlanta(int plantId, boolean automaticReport);

    public boolean getAutomaticReportPlanta(int plantId);
    
    public JSONArray getTuplasMcJson(int plantId, String start, String end);
    
}
