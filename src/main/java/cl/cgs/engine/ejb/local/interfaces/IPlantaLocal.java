/*
 * Local EJB contract for plant operations. These are reading a plant's node structure and data,
 * and uploading or editing a plant together with its tuples. They also include rendering tuples or
 * all data as JSON text for a from/to range, checking existence by id and name, switching the
 * automatic-report flag, detecting duplicate LOS codes across node paths, and a separate tuple
 * upload for one plant id.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.engine.transportadores.EngineSsNode;
import cl.cgs.engine.transportadores.EngineSsTuple;

import java.util.List;

import javax.ejb.Local;

@Local
public interface IPlantaLocal {

    public List<EngineSsNode> getEstructuraPlanta(int p) throws EngineRuntimeException;

    public boolean uploadPlanta(EngineNode engineNode, boolean edit, EngineSsNode engineSsNodes, List<EngineSsTuple> engineSsTupleList) throws EngineRuntimeException;

    public EngineNode getPlantaData(Integer planta) throws EngineRuntimeException;

    /**
     * The JSON getters return strings and declare no checked exception, unlike the structure and
     * upload operations.
     */
    public String getTuplasJson(int idplanta, String from, String to);

    public String getAllData(int idplanta, String from, String to);

    public int existPlant(int idPlanta, String plantName);

    public boolean setAutomaticReportPlanta(int idPlanta, boolean flag);

    public boolean getAutomaticReportPlanta(int idPlanta);

    public boolean checkPlantasLOSCodeDuplicate(String losCode, List<String> nodePaths);

    public boolean uploadTuplasAndina(int idPlanta) throws EngineRuntimeException;
}
