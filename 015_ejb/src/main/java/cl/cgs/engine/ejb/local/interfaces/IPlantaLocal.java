/*
 * Declares the local EJB contract for plant data. It covers reading the subsystem structure under
 * a level, uploading a plant with its subsystem and tag tuples, adding tuples to a plant, and
 * loading a SIMOCA manager along with an event file name. It also covers exporting a plant's
 * tuples and data for a date range.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import org.json.JSONArray;
import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.engine.transportadores.EngineSsNode;
import cl.cgs.engine.transportadores.EngineSsTuple;
import cl.cgs.rmes.common.simoca.SimocaManager;

import java.util.List;

import javax.ejb.Local;

/**
 * Interface Local Planta
 * 
 *
 */
@Local
public interface IPlantaLocal {

    public List<EngineSsNode> getEstructuraPlanta(int idNivel)
    throws EngineRuntimeException;

    public boolean uploadPlanta(EngineNode planta, boolean cargaArchivo,
        EngineSsNode subsystem, List<EngineSsTuple> tagsList) throws EngineRuntimeException;

    public boolean uploadTuplas(int idPlanta, List<EngineSsTuple> listaTuplas)
    throws EngineRuntimeException;

    public EngineNode getPlantaData(Integer idNivel)
    throws EngineRuntimeException;

    public boolean uploadTuplasAndina(int idNivelAgregar)
    throws EngineRuntimeException;

    public boolean uploadSimoca(SimocaManager simoca, String nameFileEvent)
    throws EngineRuntimeException;

    /**
     * The dates arrive as plain strings, so the implementing bean fixes their format. This method
     * and getAllData return text, while getTuplasMcJson returns an org.json JSONArray.
     */
    String getTuplasJson(int idPlanta, String startDate, String endDate);

    String getAllData(int idPlanta, String startDate, String endDate);

    public JSONArray getTuplasMcJson(int idPlanta, String startDate, String endDate);
}
