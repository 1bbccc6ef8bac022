/*
 * Talks to an Ellipse enterprise service. initConnection is a plain HTTP reachability check: it
 * joins host and optional port into a URL, connects with a ten-second connect timeout and reports
 * whether the response code is 200. readWorkRequest and readWorkOrder follow the same sequence.
 * Each creates a JAX-WS service client and takes its HTTP port, then appends a SOAPHeaderHandler
 * carrying user and password to the binding's handler chain. It sets the district in an
 * OperationContext and calls read with the caller's request DTO, returning the reply as is.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ejb.SOAPHeaderHandler;
import cl.cgs.engine.ejb.local.interfaces.IRmesDataEllipseSOAPLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workorder.WorkOrder;
import cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workorder.WorkOrderService;
import cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workorder.WorkOrderServiceReadReplyDTO;
import cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workorder.WorkOrderServiceReadRequestDTO;
import cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workrequest.WorkRequest;
import cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workrequest.WorkRequestService;
import cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workrequest.WorkRequestServiceReadReplyDTO;
import cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workrequest.WorkRequestServiceReadRequestDTO;
import cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.ews.service.connectivity.OperationContext;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.xml.ws.Binding;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.Handler;

@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
public class RmesDataEllipseSOAPBean implements IRmesDataEllipseSOAPLocal {

    private static final transient ILogger LOG = new LoggerWrapper(RmesDataEllipseSOAPBean.class);

    @Override
    public boolean initConnection(String host, String port, String user, String password, String distrito) throws Exception {
        boolean isAvailable = false;

        if (!port.trim().isEmpty()) {
            port = ":" + port;
        }

        String urlStr = host + port;

        LOG.info("Conectando a EllipseSOAP [" + urlStr + "] ...");

        URL url = new URL(urlStr);
        HttpURLConnection httpUrlConn = (HttpURLConnection) url.openConnection();
        // Asks the server to close the connection after replying, so the probe leaves no
        // persistent connection open.
        httpUrlConn.setRequestProperty("Connection", "close");
        // This limits only establishing the connection; no read timeout is set for the response.
        httpUrlConn.setConnectTimeout(10 * 1000); // 10 seg timeout
        httpUrlConn.connect();

        // Any other status, including redirects, gives false; an unreachable host or a timeout
        // throws out of the method instead.
        isAvailable = (httpUrlConn.getResponseCode() == HttpURLConnection.HTTP_OK);

        if (isAvailable) {
            LOG.info("\tConexion establecida: [" + urlStr + "]");
        } else {
            LOG.info("\tNo se pudo realizar la conexion: [" + urlStr + "]");
        }

        return isAvailable;
    }

    @Override
    public WorkRequestServiceReadReplyDTO readWorkRequest(WorkRequestServiceReadRequestDTO dtoWorkRequest, String user, String password, String distrito) throws Exception {
        
        LOG.info("entrando para leer work request");

        LOG.info("Web Service readWorkRequest");
        LOG.info("_________________________________________________________________________________");

        // A new service client and port are built on every call, so the handler added below
        // affects only this request.
        WorkRequestService servicio = new WorkRequestService();
        WorkRequest port = servicio.getWorkRequestServiceHttpPort();

        BindingProvider provAviso = (BindingProvider) port;
        Binding binding = provAviso.getBinding();
        // Agrega las credenciales en la cabecera SOAP
        List<Handler> handlerChain = binding.getHandlerChain();
        handlerChain.add(new SOAPHeaderHandler(user, password));
        binding.setHandlerChain(handlerChain);

        // The district travels in the OperationContext passed as the first argument of read.
        OperationContext context = new OperationContext();
        context.setDistrict(distrito);
        
        // Post the DTO object
        WorkRequestServiceReadReplyDTO resultado = port.read(context, dtoWorkRequest);

        // The reply is returned unchecked; SOAP faults and transport errors propagate through the
        // throws Exception clause.
        return resultado;
    }

    @Override
    public WorkOrderServiceReadReplyDTO readWorkOrder(WorkOrderServiceReadRequestDTO dtoWorkOrder, String user, String password, String distrito) throws Exception {
        LOG.info("entrando para leer work order");

        LOG.info("Web Service readWorkOrder");
        LOG.info("_________________________________________________________________________________");

        // Same sequence as readWorkRequest, using the work order service, port and DTO types.
        WorkOrderService servicio = new WorkOrderService();
        WorkOrder port = servicio.getWorkOrderServiceHttpPort();

        BindingProvider provAviso = (BindingProvider) port;
        Binding binding = provAviso.getBinding();
        // Agrega las credenciales en la cabecera SOAP
        List<Handler> handlerChain = binding.getHandlerChain();
        // The copied chain gets the credential handler appended and is set back, as in
        // readWorkRequest.
        handlerChain.add(new SOAPHeaderHandler(user, password));
        binding.setHandlerChain(handlerChain);

        OperationContext context = new OperationContext();
        context.setDistrict(distrito);

        // Post the DTO object
        WorkOrderServiceReadReplyDTO resultado = port.read(context, dtoWorkOrder);

        // The work order reply is returned as received from read.
        return resultado;
    }
}
