/* Stand-in for the SAP PI web services (SI_AvisoMantenimientoRead_Out): reads a notice kept by the stand-in SAP. */
package standin.sap;

import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAviso;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAvisoRes;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.SIAvisoMantenimientoReadOut;

import javax.jws.WebService;

/** An unknown number reads as a notice without number, as SAP answers it. */
@WebService(endpointInterface = "cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.SIAvisoMantenimientoReadOut",
        targetNamespace = "urn:cdch:ERP:AVISO_READ", serviceName = "BS_RMES_SI_AvisoMantenimientoRead_Out",
        portName = "HTTP_Port")
public class AvisoRead implements SIAvisoMantenimientoReadOut {

    private final SAPStandIn sap;

    public AvisoRead(SAPStandIn sap) {
        this.sap = sap;
    }

    @Override
    public DtReadAvisoRes siAvisoMantenimientoReadOut(DtReadAviso request) {
        DtReadAvisoRes aviso = sap.aviso(request.getNumeroAviso());
        return aviso == null ? new DtReadAvisoRes() : aviso;
    }
}
