package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos;

import cl.cgs.engine.constantes.SAPCredentials;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

/**
 * Cliente del servicio web SAP de lista de avisos. Su WSDL y su dirección se leen del servidor y
 * puerto de SAPCredentials.
 */
@WebServiceClient(name = "BS_RMES_SI_ListarAvisos", targetNamespace = "urn:cdch:ERP:Listar_Avisos:INTELATRAC")
public class BSRMESSIListarAvisos extends Service {

    /**
     * Both QNames must match the service and port in the WSDL from getWsdl. Otherwise construction
     * or getPort throws WebServiceException.
     */
    private static final QName SERVICE = new QName("urn:cdch:ERP:Listar_Avisos:INTELATRAC", "BS_RMES_SI_ListarAvisos");
    private static final QName HTTP_PORT = new QName("urn:cdch:ERP:Listar_Avisos:INTELATRAC", "HTTP_Port");

    public BSRMESSIListarAvisos() {
        // The WSDL is read during construction, so each new instance needs it reachable.
        super(SAPCredentials.getWsdl("BS_RMES_SI_ListarAvisos"), SERVICE);
    }

    @WebEndpoint(name = "HTTP_Port")
    public SIListarAvisos getHTTPPort() {
        return super.getPort(HTTP_PORT, SIListarAvisos.class);
    }
}
