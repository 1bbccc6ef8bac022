/*
 * Declares the one SOAP operation that lists avisos: DTListarAvisosRequest goes out as
 * MT_ListarAvisosRequest and DTListarAvisosResponse returns as MT_ListarAvisosResponse.
 */
package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Interfaz del servicio web SAP de lista de avisos.
 */
@WebService(name = "SI_ListarAvisos", targetNamespace = "urn:cdch:ERP:Listar_Avisos:INTELATRAC")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface SIListarAvisos {

    /**
     * BARE style makes these element names and the urn:cdch:ERP:Listar_Avisos:INTELATRAC namespace
     * the whole body, so both must match the service.
     */
    @WebMethod(operationName = "SI_ListarAvisos")
    @WebResult(name = "MT_ListarAvisosResponse", targetNamespace = "urn:cdch:ERP:Listar_Avisos:INTELATRAC", partName = "MT_ListarAvisosResponse")
    DTListarAvisosResponse siListarAvisos(
            @WebParam(name = "MT_ListarAvisosRequest", targetNamespace = "urn:cdch:ERP:Listar_Avisos:INTELATRAC", partName = "MT_ListarAvisosRequest") DTListarAvisosRequest request);
}
