package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso;

import cl.cgs.engine.constantes.SAPCredentials;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

/**
 * Cliente del servicio web SAP de creación de avisos. Su WSDL y su dirección se leen del servidor y
 * puerto de SAPCredentials.
 */
@WebServiceClient(name = "BS_RMES_SI_AvisoMantenimientoCreate_Out", targetNamespace = "http://sap.com/xi/EA-APPL/SE/Global")
public class BSRMESSIAvisoMantenimientoCreateOut extends Service {

    private static final QName SERVICE = new QName("http://sap.com/xi/EA-APPL/SE/Global", "BS_RMES_SI_AvisoMantenimientoCreate_Out");
    private static final QName HTTP_PORT = new QName("http://sap.com/xi/EA-APPL/SE/Global", "HTTP_Port");

    public BSRMESSIAvisoMantenimientoCreateOut() {
        // JAX-WS reads the WSDL while constructing the service, so construction fails if the
        // location from SAPCredentials cannot be reached.
        super(SAPCredentials.getWsdl("BS_RMES_SI_AvisoMantenimientoCreate_Out"), SERVICE);
    }

    @WebEndpoint(name = "HTTP_Port")
    public SIAvisoMantenimientoCreateOut getHTTPPort() {
        // The port address comes from the WSDL read in the constructor; no port is added by hand
        // here.
        return super.getPort(HTTP_PORT, SIAvisoMantenimientoCreateOut.class);
    }
}
