/*
 * Local EJB contract for a SOAP client that reads work requests and work orders from an external
 * maintenance service, using generated request and reply DTOs. initConnection takes the endpoint
 * url, company, user, password and service name and answers with a boolean. The read calls take
 * credentials on each call, and every method declares a plain Exception.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workorder.WorkOrderServiceReadReplyDTO;
import cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workorder.WorkOrderServiceReadRequestDTO;
import cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workrequest.WorkRequestServiceReadReplyDTO;
import cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workrequest.WorkRequestServiceReadRequestDTO;

import javax.ejb.Local;

@Local
public interface IRmesDataEllipseSOAPLocal {

    boolean initConnection(String url, String companyId, String username, String password, String servicio) throws Exception;

    WorkRequestServiceReadReplyDTO readWorkRequest(WorkRequestServiceReadRequestDTO request, String companyId, String username, String password) throws Exception;

    /**
     * Unlike readWorkRequest, this takes a service name instead of a companyId.
     */
    WorkOrderServiceReadReplyDTO readWorkOrder(WorkOrderServiceReadRequestDTO request, String username, String password, String servicio) throws Exception ;
}
