/*
 * A JAX-WS service endpoint interface for work orders. Its single read operation takes an
 * operation context and a request DTO and returns a reply DTO, with every element bound in the
 * work order namespace.
 */
package cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workorder;

import cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.ews.service.connectivity.OperationContext;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * Interfaz del servicio Ellipse de WorkOrders.
 */
@WebService(name = "WorkOrder", targetNamespace = "http://workorder.ellipse.enterpriseservice.mincom.com")
public interface WorkOrder {

    /**
     * The parameter element names context and requestParameters and the result name out are what
     * appear on the wire. Renaming them here breaks matching with the service's messages, and the
     * context type comes from the connectivity package.
     */
    @WebMethod
    @WebResult(name = "out", targetNamespace = "http://workorder.ellipse.enterpriseservice.mincom.com")
    WorkOrderServiceReadReplyDTO read(
            @WebParam(name = "context", targetNamespace = "http://workorder.ellipse.enterpriseservice.mincom.com") OperationContext context,
            @WebParam(name = "requestParameters", targetNamespace = "http://workorder.ellipse.enterpriseservice.mincom.com") WorkOrderServiceReadRequestDTO requestParameters);
}
