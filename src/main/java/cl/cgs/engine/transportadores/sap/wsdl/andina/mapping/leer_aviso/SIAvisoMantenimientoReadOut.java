/*
 * Declares the SOAP operation that reads one aviso: a DtReadAviso goes out as MT_ReadAviso and a
 * DtReadAvisoRes comes back as MT_ReadAvisoRes, both in the urn:cdch:ERP:AVISO_READ namespace.
 */
package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Interfaz del servicio web SAP de lectura de avisos.
 */
@WebService(name = "SI_AvisoMantenimientoRead_Out", targetNamespace = "urn:cdch:ERP:AVISO_READ")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface SIAvisoMantenimientoReadOut {

    /**
     * With BARE style these names are the body elements and must match the service.
     */
    @WebMethod(operationName = "SI_AvisoMantenimientoRead_Out")
    @WebResult(name = "MT_ReadAvisoRes", targetNamespace = "urn:cdch:ERP:AVISO_READ", partName = "MT_ReadAvisoRes")
    DtReadAvisoRes siAvisoMantenimientoReadOut(
            @WebParam(name = "MT_ReadAviso", targetNamespace = "urn:cdch:ERP:AVISO_READ", partName = "MT_ReadAviso") DtReadAviso request);
}
