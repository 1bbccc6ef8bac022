/*
 * A JAX-WS service endpoint interface for work requests. Its single read operation takes an
 * operation context and a request DTO and returns a reply DTO, with every element bound in the
 * work request namespace.
 */
package cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workrequest;

import cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.ews.service.connectivity.OperationContext;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * Interfaz del servicio Ellipse de WorkRequests.
 */
@WebService(name = "WorkRequest", targetNamespace = "http://workrequest.ellipse.enterpriseservice.mincom.com")
public interface WorkRequest {

    /**
     * The element names context, requestParameters and out are the XML names used on the wire, so
     * changing them breaks message matching. The context type is shared with the work order
     * interface.
     */
    @WebMethod
    @WebResult(name = "out", targetNamespace = "http://workrequest.ellipse.enterpriseservice.mincom.com")
    WorkRequestServiceReadReplyDTO read(
            @WebParam(name = "context", targetNamespace = "http://workrequest.ellipse.enterpriseservice.mincom.com") OperationContext context,
            @WebParam(name = "requestParameters", targetNamespace = "http://workrequest.ellipse.enterpriseservice.mincom.com") WorkRequestServiceReadRequestDTO requestParameters);
}
