package cl.cgs.engine.ejb;

import cl.cgs.engine.ejb.local.interfaces.IEstructuraEmpresarialLocal;
import cl.cgs.engine.ejb.local.interfaces.IPlantaLocal;
import cl.cgs.engine.ejb.local.interfaces.IRmesDataSapLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.interfaces.IFCClienteRemote;
import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.engine.transportadores.EngineSsNode;
import cl.cgs.engine.transportadores.EngineSsTuple;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.DtCrearAviso;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.MaintenanceRequestCreateConfirmationMessageSync;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAviso;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAvisoRes;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos.DTListarAvisosRequest;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos.DTListarAvisosResponse;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.MaintenanceRequestChangeConfirmationMessageSync;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.Transporter;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Stateless facade for remote clients; every method hands its arguments unchanged to one injected
 * local bean, so checks and transactions live in those beans.
 */
@Stateless
public class FCClienteBean implements IFCClienteRemote
{
    //-------------//
    // EJB - Locals
    //-------------//
    @EJB
    IEstructuraEmpresarialLocal iestructura;
    @EJB
    IPlantaLocal iplanta;
    @EJB
    IRmesDataSapLocal irmesdata;

    //-------------------//
    // Métodos de Negocio
    //-------------------//

    /**
     * Método utilizado para verificar que el usuario está correctamente autenticado y validado a través de un callbakhandler
     * @return bandera de verificación de usuario
     */
    @Override
    public boolean testLogin()
    {
        // Always returns true; the login check itself happens before this method is reached, so a
        // caller that gets here is already authenticated.
        return true;
    }

    /**
     * Obtiene la estructura empresarial en un grafo jerárquico. Este método asume que el usuario se ha identificado previamente
     */
    @Override
    public List<EngineNode> getEstructuraEmpresarial() throws EngineRuntimeException
    {
        return iestructura.getEstructuraEmpresarial();
    }

    /**
     * Obtiene el grafo de una planta.
     * @param idPlanta id de la planta a consultar
     * @return Grafo jerárquico que representa la planta y (opcionalmente) el historial de cambios
     */
    @Override
    public List<EngineSsNode> getEstructuraPlanta(int idPlanta) throws EngineRuntimeException
    {
        return iplanta.getEstructuraPlanta(idPlanta);
    }

    /**
     * Passes all four arguments through untouched; how exist, treeNode and tuplas combine is
     * decided by the plant bean.
     */
    @Override
    public boolean uploadPlanta(EngineNode newPlantNode, boolean exist, EngineSsNode treeNode, List<EngineSsTuple> tuplas)
            throws EngineRuntimeException
    {
        return iplanta.uploadPlanta(newPlantNode, exist, treeNode, tuplas);
    }

    /**
     * Agrega o reconstruye el historial de cambios de un conjunto de tuplas
     * @param idPlanta id de la planta cuyas tuplas serán enviadas
     * @param tuplas tuplas de la planta
     */
    @Override
    public boolean uploadTuplas(int idPlanta, List<EngineSsTuple> tuplas) throws EngineRuntimeException
    {
        return iplanta.uploadTuplas(idPlanta, tuplas);
    }

    @Override
    public EngineNode getPlantaData(Integer idPlanta) throws EngineRuntimeException
    {
        return iplanta.getPlantaData(idPlanta);
    }

    /**
     * Inicializa el endpoint de conexión con SAP PM
     * @param host Dirección Host del servicio o IP
     * @param port Puerto de conexión.
     */
    @Override
    public boolean initConnection(String host, String port) throws Exception
    {
        // Both host and port travel as strings; any parsing or validation of the port happens in
        // the SAP data bean.
        return irmesdata.initConnection(host, port);
    }

    /**
     * User and password are forwarded with every SAP call, so this bean keeps no session or
     * credential state between requests.
     */
    @Override
    public MaintenanceRequestCreateConfirmationMessageSync createAdvice( DtCrearAviso dtca, String user, String password) throws Exception
    {
        return irmesdata.createAdvice(dtca, user, password);
    }

    @Override
    public DTListarAvisosResponse listAdviceResponse(DTListarAvisosRequest listarAvisoRequest, String user, String password)
            throws Exception
    {
        return irmesdata.listAdviceResponse(listarAvisoRequest, user, password);
    }

    @Override
    public DtReadAvisoRes readAdviceResponse(DtReadAviso readAvisoRequest, String user, String password) throws Exception
    {
        return irmesdata.readAdviceResponse(readAvisoRequest, user, password);
    }

    @Override
    public MaintenanceRequestChangeConfirmationMessageSync updateAdvice(Transporter request, String user, String password)
                                                                                                        throws Exception
    {
        return irmesdata.updateAdvice(request, user, password);
    }
}
