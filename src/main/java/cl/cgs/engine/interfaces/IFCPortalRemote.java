package cl.cgs.engine.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.engine.transportadores.EngineSsNode;
import cl.cgs.engine.transportadores.EngineUser;
import cl.cgs.engine.transportadores.SsToIndicators;

import java.util.Date;
import java.util.List;

import javax.ejb.Remote;

/**
 * Remote EJB view for the portal; the finder methods declare no checked exception, so their
 * failures reach the caller unchecked.
 */
@Remote
public interface IFCPortalRemote {
    
    public String getUserRealName() throws EngineRuntimeException;
        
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
     * Agrega un nodo nuevo al arbol de estructura empresarial
     * @param idPadre
     * @param name
     * @return 
     */
    public boolean addEstructuraEmpresarial(int idPadre, String name) throws EngineRuntimeException;
    
    
    /**
     * Permite eliminar un nodo de la estructura empresarial
     * @param idNodo Id del nodo a ser eliminado
     * @return Estado de la eliminiacion
     * @throws EngineRuntimeException Problema con el servidor
     */
    public boolean removeEstructuraEmpresarial(int idNodo, boolean eliminado) throws EngineRuntimeException;

    
    /**
     * Recupera todos los datos referentes a una planta en especial
     * @param idNodo Id del nodo donde esta la planta
     * @return Nd con todos los datos de la planta
     * @throws EngineRuntimeException 
     */
    public EngineNode getPlantaData(Integer idNodo) throws EngineRuntimeException;
    
    /**
     * Modifica el nombre del nodo con el id dado dejandole como nuevo nombre newName
     * @param idNodo
     * @param newName
     * @return 
     */
    public boolean modNombreEstructura(int idNodo, String newName) throws EngineRuntimeException;
    
    /**
     * Takes a single flag for the whole configuration, which inProduction appears to report back.
     */
    public boolean changeConfiguration(boolean enabled) throws EngineRuntimeException;
    
    public boolean inProduction() throws EngineRuntimeException;
    
    /**
     * Assigns idProfile to a user on node idNodo; the user is passed both by nick and by
     * idUsuario.
     */
    public boolean asignarPerfil(int idNodo, String nick, int idProfile, int idUsuario) throws EngineRuntimeException;
    
    public List<EngineUser> getUsuarios() throws EngineRuntimeException;
    
    public Chains findChainByNick(String nick);
    
    public Subsystems findSubsystemsById(int id);
    
    /**
     * Dates bound the reports to return, and chain and idReportType further filter them.
     */
    public List<Reports> findReportByDesdeHastaChain(Date desde, Date hasta, String chain, int idReportType);
    
    public Chains findChainByName(String name);
    
    public ReportsType findByIdReportType(int idReportType);
    
    public IndicatorsType findByIdIndicatorType(int idIndicatorType);
    
    public Subsystems findSubsystemByNickAndChain(String nick, String chain);
    
    /**
     * ssNickList picks which subsystems return indicators; each result pairs one subsystem with
     * its indicator list.
     */
    public List<SsToIndicators> findIndicatorBySsIdReportFromTo(String chain, Date fromDate, Date toDate, int idReportType, int idIndicatorType, List<String> ssNickList);

    /**
     * Returns nothing; errors surface only as EngineRuntimeException.
     */
    public void calculateAndSave(int idReportType, Date fromDate, Date toDate, String chain, int idIndicatorType, String user, String reportName) throws EngineRuntimeException;

    public Reports findByIdReport(int idReport);
}
