package cl.cgs.engine.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.engine.transportadores.EngineSsNode;
import cl.cgs.engine.transportadores.EngineSsTuple;

import java.util.List;

import javax.ejb.Remote;

/**
 * Remote EJB view; every parameter and return type crosses the wire and must be Serializable.
 */
@Remote
public interface IFCClienteRemote {
    
    /**
     * Testea la coneccion al server
     * @return 
     */
    public boolean testLogin();        

    /**
     * Recupera todo el arbol de estructura empresarial a partit de la base de datos
     * @return
     * @throws EngineRuntimeException 
     */
    public List<EngineNode> getEstructuraEmpresarial() throws EngineRuntimeException;
    
    /**
     * Nds hijos de un nodo en especifico
     * @param idNodo Id del nodo en el cual esta parado el usuario
     * @return Hijos del nodo
     * @throws EngineRuntimeException 
     */
    public List<EngineSsNode> getEstructuraPlanta(int idNodo) throws EngineRuntimeException;

    /**
     * Upload de la planta a la base de datos
     * @param pdata Nd con los datos de la planta
     * @param isNew Determina si la planta es nueva o no
     * @return Estado de la Subidad  
     * @throws EngineRuntimeException Problema con el servidor
     */      
    public boolean uploadPlanta(EngineNode pdata, boolean isNew, EngineSsNode parentNode, List<EngineSsTuple> ssData) throws EngineRuntimeException;
    
    /**
     * Writes only the tuples of an existing plant identified by idPlanta, unlike uploadPlanta,
     * which also carries the plant node.
     */
    public boolean uploadTuplas (int idPlanta, List<EngineSsTuple> ssData) throws EngineRuntimeException;
    
    /**
     * Recupera todos los datos referentes a una planta en especial
     * @param idNodo Id del nodo donde esta la planta
     * @return Nd con todos los datos de la planta
     * @throws EngineRuntimeException 
     */
    public EngineNode getPlantaData(Integer idNodo) throws EngineRuntimeException;
}
