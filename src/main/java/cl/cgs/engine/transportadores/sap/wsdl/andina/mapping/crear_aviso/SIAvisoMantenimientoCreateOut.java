/*
 * Declares the single SOAP operation that creates an aviso: a DtCrearAviso request goes out as the
 * MT_CrearAviso body part and the reply comes back as MaintenanceRequestCreateConfirmation_sync.
 */
package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Interfaz del servicio web SAP de creación de avisos.
 */
@WebService(name = "SI_AvisoMantenimientoCreate_Out", targetNamespace = "http://sap.com/xi/EA-APPL/SE/Global")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface SIAvisoMantenimientoCreateOut {

    /**
     * BARE style sends the request object as the whole body element, so these names and namespaces
     * must match the service's WSDL.
     */
    @WebMethod(operationName = "SI_AvisoMantenimientoCreate_Out")
    @WebResult(name = "MaintenanceRequestCreateConfirmation_sync", targetNamespace = "http://sap.com/xi/EA-APPL/SE/Global", partName = "MaintenanceRequestCreateConfirmation_sync")
    MaintenanceRequestCreateConfirmationMessageSync siAvisoMantenimientoCreateOut(
            @WebParam(name = "MT_CrearAviso", targetNamespace = "http://sap.com/xi/EA-APPL/SE/Global", partName = "MT_CrearAviso") DtCrearAviso request);
}
