/*
 * Declares the operations a remote EJB client can call on the engine: loading and saving
 * enterprise and plant structures with their expert-system nodes and tuples, creating, listing,
 * reading and updating SAP notices, reading Ellipse work requests and orders, and reading or
 * saving catalogs, properties, indicator usages, period adjustments and reports. The SAP and
 * Ellipse methods declare plain Exception, the structure, plant-data, license and report-listing
 * methods declare EngineRuntimeException, and the rest declare none.
 */
package cl.cgs.engine.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.transportadores.EngineAjustePeriodos;
import cl.cgs.engine.transportadores.EngineCatalog;
import cl.cgs.engine.transportadores.EngineIndicatorType;
import cl.cgs.engine.transportadores.EngineIndicatorUsage;
import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.engine.transportadores.EngineProperties;
import cl.cgs.engine.transportadores.EngineReports;
import cl.cgs.engine.transportadores.EngineSsNode;
import cl.cgs.engine.transportadores.EngineSsTuple;
import cl.cgs.engine.transportadores.ServerResponseObject;
import cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workorder.WorkOrderServiceReadReplyDTO;
import cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workorder.WorkOrderServiceReadRequestDTO;
import cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workrequest.WorkRequestServiceReadReplyDTO;
import cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workrequest.WorkRequestServiceReadRequestDTO;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.DtCrearAviso;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.MaintenanceRequestCreateConfirmationMessageSync;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAviso;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAvisoRes;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos.DTListarAvisosRequest;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos.DTListarAvisosResponse;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.MaintenanceRequestChangeConfirmationMessageSync;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.Transporter;

import java.util.List;

import javax.ejb.Remote;

/**
 * @name IFCClienteRemote
 * @description Interfaz remota de la clase FCCliente.
 */

@Remote
public interface IFCClienteRemote {

    boolean testLogin();
    
    /**
     * This form takes no user id; an overload taking idUser is declared further down.
     */
    List<EngineNode> getEstructuraEmpresarial()throws EngineRuntimeException;

    List<EngineSsNode> getEstructuraPlanta(int idPlanta)throws EngineRuntimeException;
    
    /**
     * The plant, its expert-system node and its tuples go in one call, so a single boolean stands
     * for the whole upload.
     */
    boolean uploadPlanta(EngineNode planta,boolean validarNombrePlanta,EngineSsNode expertSystemNode,List<EngineSsTuple>tuplas)throws EngineRuntimeException;
    
    /**
     * Sends tuples for a plant already known by id, apart from uploadPlanta.
     */
    boolean uploadTuplas(int idPlanta,List<EngineSsTuple>tuplas)throws EngineRuntimeException;
    
    /**
     * Takes a boxed Integer, unlike the int plant ids elsewhere, so a caller can pass null.
     */
    EngineNode getPlantaData(Integer idPlanta)throws EngineRuntimeException;
    
    /**
     * Like the other SAP methods, it takes usuario and clave on every call, even though
     * initConnection also receives credentials.
     */
    MaintenanceRequestCreateConfirmationMessageSync createAdvice(DtCrearAviso aviso,String usuario,String clave)throws Exception;
    
    public boolean initConnection(String usuario,String clave)throws Exception;
    
    public DTListarAvisosResponse listAdviceResponse(DTListarAvisosRequest consulta,String usuario,String clave)throws Exception;
    
    public DtReadAvisoRes readAdviceResponse(DtReadAviso lectura,String usuario,String clave)throws Exception;
    
    public MaintenanceRequestChangeConfirmationMessageSync updateAdvice(Transporter modificacion,String usuario,String clave)throws Exception;

    List<EngineNode> getEstructuraEmpresarial(int idUser) throws EngineRuntimeException;

    String getLicenseFile(String licenseName) throws EngineRuntimeException;

    boolean setAutomaticReportPlanta(int idPlanta, boolean autoReport);

    boolean getAutomaticReportPlanta(int idPlanta);

    /**
     * Looks a name up under a parent id and answers with an int rather than a boolean.
     */
    int existPlant(int idParent, String name);

    /**
     * Returns a ServerResponseObject rather than the plain boolean that testLogin gives.
     */
    ServerResponseObject loginRmes(String user, String passw);

    boolean changePassword(String user, String passwd);

    EngineCatalog getCatalog(int idPlanta);

    List<EngineCatalog> getCatalogs(int idGrafo);

    boolean uploadCatalog(EngineCatalog e);

    EngineProperties getProperties();

    boolean uploadProperties(EngineProperties prop);

    List<EngineIndicatorUsage> getIndicatorUsages();

    List<EngineIndicatorType> getIndicatorTypes();

    boolean uploadIndicatorUsages(List<EngineIndicatorUsage> indicators);

    /**
     * The period bounds are strings and nothing is returned, so a caller gets no result from this
     * call.
     */
    void createReport(EngineNode node, String from, String to);

    boolean uploadAjustePeriodos(List<EngineAjustePeriodos> ajustes);

    List<EngineAjustePeriodos> getAjustePeriodos();

    List<EngineReports> getReports(int idChain) throws EngineRuntimeException;

    boolean removePlant(int idPlanta, boolean isPlant);

    boolean removeReports(int idReport);

    /**
     * The Ellipse reads that follow take user, password and distrito again on each call, besides
     * the host and port given here.
     */
    boolean initEllipseConnection(String host, String port, String user, String password, String distrito) throws Exception;

    WorkRequestServiceReadReplyDTO readWorkRequest(WorkRequestServiceReadRequestDTO dtoWorkRequest, String user, String password, String distrito) throws Exception;

    WorkOrderServiceReadReplyDTO readWorkOrder(WorkOrderServiceReadRequestDTO dtoWorkOrder, String user, String password, String distrito) throws Exception;
}
