package cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workrequest;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.soap.SOAPBinding;

/**
 * Cliente del servicio Ellipse de WorkRequests. La dirección base de los servicios Ellipse se lee de
 * la propiedad del sistema rmes.ellipse.url; sin ella es esta misma máquina.
 */
@WebServiceClient(name = "WorkRequestService", targetNamespace = "http://workrequest.ellipse.enterpriseservice.mincom.com")
public class WorkRequestService extends Service {

    private static final QName SERVICE = new QName("http://workrequest.ellipse.enterpriseservice.mincom.com", "WorkRequestService");
    private static final QName HTTP_PORT = new QName("http://workrequest.ellipse.enterpriseservice.mincom.com", "WorkRequestServiceHttpPort");

    public WorkRequestService() {
        // No WSDL location is given; the port is declared by hand below instead.
        super(null, SERVICE);
        // Read once per instance, so changing rmes.ellipse.url later only affects new instances;
        // the base gets /WorkRequestService appended, so it must not end in a slash.
        addPort(HTTP_PORT, SOAPBinding.SOAP11HTTP_BINDING,
                System.getProperty("rmes.ellipse.url", "http://localhost:8080/ews/services") + "/WorkRequestService");
    }

    @WebEndpoint(name = "WorkRequestServiceHttpPort")
    public WorkRequest getWorkRequestServiceHttpPort() {
        // Returns a proxy bound to the address added in the constructor.
        return super.getPort(HTTP_PORT, WorkRequest.class);
    }
}
