package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso;

import cl.cgs.engine.constantes.SAPCredentials;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.soap.SOAPBinding;

/**
 * Cliente del servicio web SAP de creación de avisos. La dirección del servicio se arma con el servidor y
 * puerto de SAPCredentials.
 */
@WebServiceClient(name = "BS_RMES_SI_AvisoMantenimientoCreate_Out", targetNamespace = "http://sap.com/xi/EA-APPL/SE/Global")
public class BSRMESSIAvisoMantenimientoCreateOut extends Service {

    private static final QName SERVICE = new QName("http://sap.com/xi/EA-APPL/SE/Global", "BS_RMES_SI_AvisoMantenimientoCreate_Out");
    private static final QName HTTP_PORT = new QName("http://sap.com/xi/EA-APPL/SE/Global", "HTTP_Port");

    public BSRMESSIAvisoMantenimientoCreateOut() {
        super(null, SERVICE);
        addPort(HTTP_PORT, SOAPBinding.SOAP11HTTP_BINDING,
                "http://" + SAPCredentials.getHost() + ":" + SAPCredentials.getPort() + "/BS_RMES_SI_AvisoMantenimientoCreate_Out");
    }

    @WebEndpoint(name = "HTTP_Port")
    public SIAvisoMantenimientoCreateOut getHTTPPort() {
        return super.getPort(HTTP_PORT, SIAvisoMantenimientoCreateOut.class);
    }
}
