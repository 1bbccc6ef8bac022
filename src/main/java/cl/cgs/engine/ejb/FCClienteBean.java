/*
 * A stateless EJB that implements the remote client interface by forwarding each call to an
 * injected local bean. The calls cover enterprise and plant structure, tuples, catalogs,
 * properties, indicator usages and types, period adjustments, automated reports, user accounts,
 * and SAP and Ellipse maintenance services. Most methods pass their arguments through unchanged
 * and return the delegate's result, so validation and errors come from those beans. loginRmes is
 * the one method with real logic of its own: it checks a password against the stored hash and salt
 * before returning the user.
 */
package cl.cgs.engine.ejb;

import cl.cgs.engine.ejb.local.beans.TuplesManagmentBean;
import cl.cgs.engine.ejb.local.interfaces.IAutomatedReportsLocal;
import cl.cgs.engine.ejb.local.interfaces.IEstructuraEmpresarialLocal;
import cl.cgs.engine.ejb.local.interfaces.IIndicatorType;
import cl.cgs.engine.ejb.local.interfaces.IPlantaLocal;
import cl.cgs.engine.ejb.local.interfaces.IRmesCatalogLocal;
import cl.cgs.engine.ejb.local.interfaces.IRmesDataEllipseSOAPLocal;
import cl.cgs.engine.ejb.local.interfaces.IRmesDataSapLocal;
import cl.cgs.engine.ejb.local.interfaces.IRmsAjustePeriodos;
import cl.cgs.engine.ejb.local.interfaces.IRmsIndicatorUsage;
import cl.cgs.engine.ejb.local.interfaces.IRmsProperties;
import cl.cgs.engine.ejb.local.interfaces.IUsuarioLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.interfaces.IFCClienteRemote;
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

import cl.cgs.web.util.AuthentificationBean;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Stateless, so the container may hand any pooled instance to a call; the only fields are
 * container-injected references, and no per-client data is kept between calls.
 */
@Stateless
public class FCClienteBean implements IFCClienteRemote {

    @EJB
    IEstructuraEmpresarialLocal iestructura;
    @EJB
    IPlantaLocal iplanta;
    @EJB
    IRmesDataSapLocal irmesdata;
    @EJB
    IRmesDataEllipseSOAPLocal irmesdataellipsesoap;
    @EJB
    IUsuarioLocal iusuario;
    @EJB
    IRmesCatalogLocal icatalog;
    @EJB
    IRmsProperties iproperties;
    @EJB
    IRmsIndicatorUsage iindicatorUsages;
    @EJB
    IIndicatorType iindicatorType;
    @EJB
    IRmsAjustePeriodos iajustePeriodo;
    @EJB
    IAutomatedReportsLocal iAutomatedReportBean;

    /**
     * Injected by its concrete class rather than a local interface like the other fields; only
     * uploadTuplas uses it.
     */
    @EJB
    TuplesManagmentBean tuplesManagmentBean;

    /**
     * Always returns true without checking anything, so a successful call only shows that the
     * remote bean could be reached.
     */
    @Override
    public boolean testLogin() {
        return true;
    }

    @Override
    public List<EngineNode> getEstructuraEmpresarial(int idUser) throws EngineRuntimeException {
        return iestructura.getEstructuraEmpresarial(idUser);
    }

    @Override
    public List<EngineSsNode> getEstructuraPlanta(int idPlanta) throws EngineRuntimeException {
        return iplanta.getEstructuraPlanta(idPlanta);
    }

    /**
     * The exist flag, tree node and tuples are handed on as given; this bean does not check that
     * they agree with one another.
     */
    @Override
    public boolean uploadPlanta(EngineNode newPlantNode, boolean exist, EngineSsNode treeNode, List<EngineSsTuple> tuplas) throws EngineRuntimeException {
        return iplanta.uploadPlanta(newPlantNode, exist, treeNode, tuplas);
    }

    /**
     * Tuples are uploaded through the tuple management bean, not through the plant bean that
     * uploadPlanta uses.
     */
    @Override
    public boolean uploadTuplas(int idPlanta, List<EngineSsTuple> tuplas) throws EngineRuntimeException {
        return tuplesManagmentBean.uploadTuplas(idPlanta, tuplas);
    }

    @Override
    public EngineNode getPlantaData(Integer idPlanta) throws EngineRuntimeException {
        return iplanta.getPlantaData(idPlanta);
    }

    @Override
    public String getLicenseFile(String licenseName) throws EngineRuntimeException {
        return iusuario.getLicenseFile(licenseName);
    }

    @Override
    public boolean setAutomaticReportPlanta(int idPlanta, boolean autoReport) {
        return iplanta.setAutomaticReportPlanta(idPlanta, autoReport);
    }

    @Override
    public boolean getAutomaticReportPlanta(int idPlanta) {
        return iplanta.getAutomaticReportPlanta(idPlanta);
    }

    /**
     * Opens the SAP-side connection through irmesdata; any checked exception from the delegate
     * reaches the remote caller unchanged.
     */
    @Override
    public boolean initConnection(String host, String port) throws Exception {
        return irmesdata.initConnection(host, port);
    }

    /**
     * Credentials travel with every SAP call rather than being kept from initConnection; the same
     * holds for the list, read and update calls below.
     */
    @Override
    public MaintenanceRequestCreateConfirmationMessageSync createAdvice(DtCrearAviso dtca, String user, String password) throws Exception {
        return irmesdata.createAdvice(dtca, user, password);
    }

    @Override
    public DTListarAvisosResponse listAdviceResponse(DTListarAvisosRequest listarAvisoRequest, String user, String password) throws Exception {
        return irmesdata.listAdviceResponse(listarAvisoRequest, user, password);
    }

    @Override
    public DtReadAvisoRes readAdviceResponse(DtReadAviso readAvisoRequest, String user, String password) throws Exception {
        return irmesdata.readAdviceResponse(readAvisoRequest, user, password);
    }

    @Override
    public MaintenanceRequestChangeConfirmationMessageSync updateAdvice(Transporter request, String user, String password) throws Exception {
        return irmesdata.updateAdvice(request, user, password);
    }

    /**
     * The int result is returned exactly as the plant bean computes it; this bean does not
     * interpret it.
     */
    @Override
    public int existPlant(int idParent, String name) {
        return iplanta.existPlant(idParent, name);
    }


    /**
     * The user is looked up by name first, and the password check then runs on that result. A
     * wrong password clears the user and sets a message, so the caller gets a null user with
     * "Contraseña incorrecta". A name with no user returns whatever getUsuario produced,
     * unchanged.
     */
    @Override
    public ServerResponseObject loginRmes(String user, String passw) {
        ServerResponseObject sro = this.iusuario.getUsuario(user);
        // A null password comes from the LDAP login, whose directory has already checked it
        try {
            // The order of the conditions matters: a null password skips hashing entirely, and the
            // null-user test keeps getPasswd and getSalt from being called on a missing user. The
            // stored hash and salt strings are turned into bytes with toByteArray before
            // authenticate compares them.
            if (passw != null && sro.getUser() != null && !AuthentificationBean.authenticate(passw,
                    AuthentificationBean.toByteArray(sro.getUser().getPasswd()), AuthentificationBean.toByteArray(sro.getUser().getSalt()))) {
                sro.setUser(null);
                sro.setMessage("Contraseña incorrecta");
            }
        } catch (NoSuchAlgorithmException | InvalidKeySpecException ex) {
            // The checked crypto exceptions are wrapped because loginRmes declares no throws
            // clause; EngineRuntimeException can be thrown here only because it is unchecked.
            throw new EngineRuntimeException(ex);
        }
        return sro;
    }
    
    /**
     * The password string goes to the user bean exactly as received; this bean does no hashing of
     * its own.
     */
    @Override
    public boolean changePassword(String user, String passwd) {
        return this.iusuario.changePassword(user, passwd);
    }

    /**
     * One catalog is looked up by plant id, while getCatalogs below returns all catalogs for a
     * graph id.
     */
    @Override
    public EngineCatalog getCatalog(int idPlanta) {
        return this.icatalog.getRmesCatalog(idPlanta);
    }

    @Override
    public List<EngineCatalog> getCatalogs(int idGrafo) {
        return this.icatalog.getAllCatalogs(idGrafo);
    }

    @Override
    public boolean uploadCatalog(EngineCatalog e) {
        return this.icatalog.uploadCatalog(e);
    }

    /**
     * The no-argument overload always throws UnsupportedOperationException, so callers must use
     * the overload that takes a user id.
     */
    @Override
    public List<EngineNode> getEstructuraEmpresarial() throws EngineRuntimeException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public EngineProperties getProperties() {
        return iproperties.getProperties();
    }

    @Override
    public boolean uploadProperties(EngineProperties prop) {
        return iproperties.uploadProperties(prop);
    }

    @Override
    public List<EngineIndicatorUsage> getIndicatorUsages() {
        return iindicatorUsages.getIndicatorsUsage();
    }

    @Override
    public List<EngineIndicatorType> getIndicatorTypes() {
        return iindicatorType.getAllIndicatorTypes();
    }

    @Override
    public boolean uploadIndicatorUsages(List<EngineIndicatorUsage> indicators) {
        return iindicatorUsages.uploadIndicatorUsage(indicators);
    }

    /**
     * Only the node's id reaches the report bean, so a null node throws before any delegation. The
     * from and to strings are passed on without parsing, and the caller gets no result back.
     */
    @Override
    public void createReport(EngineNode node, String from, String to) {
        iAutomatedReportBean.hictoricAllReports(node.getIdNode(), from, to);

    }

    @Override
    public boolean uploadAjustePeriodos(List<EngineAjustePeriodos> ajustes) {
        return iajustePeriodo.uploadAjustePeriodos(ajustes);
    }

    @Override
    public List<EngineAjustePeriodos> getAjustePeriodos() {
        return iajustePeriodo.getAjustePeriodos();
    }

    @Override
    public List<EngineReports> getReports(int idChain) throws EngineRuntimeException {
        return iAutomatedReportBean.getReports(idChain);
    }

    /**
     * Removal goes to the enterprise structure bean, not the plant bean. The isPlant flag is
     * forwarded so that bean can tell what kind of node it is removing.
     */
    @Override
    public boolean removePlant(int idPlanta, boolean isPlant) {
        return this.iestructura.removeEstructuraEmpresarial(idPlanta, isPlant);
    }

    @Override
    public boolean removeReports(int idReport) {
        return iAutomatedReportBean.removeReport(idReport);
    }
    
    /**
     * This is the Ellipse connection, separate from the SAP initConnection above; it takes
     * credentials and a district at setup.
     */
    @Override
    public boolean initEllipseConnection(String host, String port, String user, String password, String distrito) throws Exception {
        return irmesdataellipsesoap.initConnection(host, port, user, password, distrito);
    }

    /**
     * The credentials and district are passed again on every Ellipse read, as they are for
     * readWorkOrder.
     */
    @Override
    public WorkRequestServiceReadReplyDTO readWorkRequest(WorkRequestServiceReadRequestDTO dtoWorkRequest, String user, String password, String distrito) throws Exception {
        return irmesdataellipsesoap.readWorkRequest(dtoWorkRequest, user, password, distrito);
    }
    
    @Override
    public WorkOrderServiceReadReplyDTO readWorkOrder(WorkOrderServiceReadRequestDTO dtoWorkOrder, String user, String password, String distrito) throws Exception {
        return irmesdataellipsesoap.readWorkOrder(dtoWorkOrder, user, password, distrito);
    }
}
