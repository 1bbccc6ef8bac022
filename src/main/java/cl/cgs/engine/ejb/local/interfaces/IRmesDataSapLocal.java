/*
 * Local EJB contract for a web-service client that handles maintenance notices (avisos) in an
 * external system. It creates, lists, reads and updates notices through generated request and
 * response types, and also sets up and tests the connection. Each typed call takes a username and
 * password, and every method except testConnection declares a plain Exception.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.DtCrearAviso;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.MaintenanceRequestCreateConfirmationMessageSync;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAviso;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAvisoRes;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos.DTListarAvisosRequest;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos.DTListarAvisosResponse;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.MaintenanceRequestChangeConfirmationMessageSync;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.Transporter;

import javax.ejb.Local;

@Local
public interface IRmesDataSapLocal {

    boolean initConnection(String url, String username) throws Exception;

    MaintenanceRequestCreateConfirmationMessageSync createAdvice(
            DtCrearAviso datosOT,
            String username, String password) throws Exception;

    DTListarAvisosResponse listAdviceResponse(
            DTListarAvisosRequest request,
            String username, String password) throws Exception;

    DtReadAvisoRes readAdviceResponse(
            DtReadAviso datosAV,
            String username,
            String Password) throws Exception;

    MaintenanceRequestChangeConfirmationMessageSync updateAdvice(Transporter transporter,
            String username,
            String password) throws Exception;

    /**
     * Overloads readAdviceResponse with string arguments and a String result instead of the
     * DtReadAviso types.
     */
    String readAdviceResponse(String code, String MRName, String date) throws Exception;

    /**
     * The only method here with no throws clause; it answers with a boolean.
     */
    boolean testConnection();

    void updateAvisoWS() throws Exception;

}
