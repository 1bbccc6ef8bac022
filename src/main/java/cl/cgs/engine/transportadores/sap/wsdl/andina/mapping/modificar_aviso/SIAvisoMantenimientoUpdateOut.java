/*
 * Declares the SOAP operation that changes an aviso: a DtUpdateAviso goes out as MT_UpdateAviso
 * and the reply returns as MaintenanceRequestChangeConfirmation_sync.
 */
package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Interfaz del servicio web SAP de modificación de avisos.
 */
@WebService(name = "SI_AvisoMantenimientoUpdate_Out", targetNamespace = "http://sap.com/xi/EA-APPL/SE/Global")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface SIAvisoMantenimientoUpdateOut {

    /**
     * BARE style makes these named parts the body elements, in the same namespace the create
     * service uses, so they must match the service exactly.
     */
    @WebMethod(operationName = "SI_AvisoMantenimientoUpdate_Out")
    @WebResult(name = "MaintenanceRequestChangeConfirmation_sync", targetNamespace = "http://sap.com/xi/EA-APPL/SE/Global", partName = "MaintenanceRequestChangeConfirmation_sync")
    MaintenanceRequestChangeConfirmationMessageSync siAvisoMantenimientoUpdateOut(
            @WebParam(name = "MT_UpdateAviso", targetNamespace = "http://sap.com/xi/EA-APPL/SE/Global", partName = "MT_UpdateAviso") DtUpdateAviso request);
}
