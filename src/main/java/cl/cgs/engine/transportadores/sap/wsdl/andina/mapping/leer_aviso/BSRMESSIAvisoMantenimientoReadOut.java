package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso;

import cl.cgs.engine.constantes.SAPCredentials;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

/**
 * Cliente del servicio web SAP de lectura de avisos. Su WSDL y su dirección se leen del servidor y
 * puerto de SAPCredentials.
 */
@WebServiceClient(name = "BS_RMES_SI_AvisoMantenimientoRead_Out", targetNamespace = "urn:cdch:ERP:AVISO_READ")
public class BSRMESSIAvisoMantenimientoReadOut extends Service {

    /**
     * Both QNames must match the service and port names in the WSDL that getWsdl returns. A
     * mismatch makes construction or getPort throw WebServiceException.
     */
    private static final QName SERVICE = new QName("urn:cdch:ERP:AVISO_READ", "BS_RMES_SI_AvisoMantenimientoRead_Out");
    private static final QName HTTP_PORT = new QName("urn:cdch:ERP:AVISO_READ", "HTTP_Port");

    public BSRMESSIAvisoMantenimientoReadOut() {
        // The WSDL is read while the Service is built, so creating an instance needs that location
        // reachable.
        super(SAPCredentials.getWsdl("BS_RMES_SI_AvisoMantenimientoRead_Out"), SERVICE);
    }

    @WebEndpoint(name = "HTTP_Port")
    public SIAvisoMantenimientoReadOut getHTTPPort() {
        return super.getPort(HTTP_PORT, SIAvisoMantenimientoReadOut.class);
    }
}
