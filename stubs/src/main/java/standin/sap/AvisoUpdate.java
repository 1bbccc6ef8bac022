/* Stand-in for the SAP PI web services (SI_AvisoMantenimientoUpdate_Out): changes a notice kept by the stand-in SAP. */
package standin.sap;

import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAvisoRes;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.DtUpdateAviso;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.Log;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.LogItem;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.MaintenanceRequestChangeConfirmationMessageSync;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.MaintenanceRequestID;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.SIAvisoMantenimientoUpdateOut;

import java.util.Collections;

import javax.jws.WebService;

/**
 * The fields given overwrite the kept ones (the positions and their causes in order); SAP answers
 * the notice and a log "Aviso N grabado", or only a log when there is no such notice.
 */
@WebService(endpointInterface = "cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.SIAvisoMantenimientoUpdateOut",
        targetNamespace = "http://sap.com/xi/EA-APPL/SE/Global", serviceName = "BS_RMES_SI_AvisoMantenimientoUpdate_Out",
        portName = "HTTP_Port")
public class AvisoUpdate implements SIAvisoMantenimientoUpdateOut {

    private final SAPStandIn sap;

    public AvisoUpdate(SAPStandIn sap) {
        this.sap = sap;
    }

    @Override
    public MaintenanceRequestChangeConfirmationMessageSync siAvisoMantenimientoUpdateOut(DtUpdateAviso request) {
        String numero = (String) SAPStandIn.get(request, "numeroAviso");
        MaintenanceRequestChangeConfirmationMessageSync res = new MaintenanceRequestChangeConfirmationMessageSync();
        DtReadAvisoRes aviso = sap.aviso(numero);
        LogItem item = SAPStandIn.set(new LogItem(), "severityCode", aviso == null ? "E" : "S");
        SAPStandIn.set(item, "note", aviso == null ? "Aviso " + numero + " no existe" : "Aviso " + numero + " grabado");
        SAPStandIn.set(res, "log", SAPStandIn.set(new Log(), "item", Collections.singletonList(item)));
        if (aviso != null) {
            SAPStandIn.merge(request, aviso);
            MaintenanceRequestChangeConfirmationMessageSync.MaintenanceRequest mr = new MaintenanceRequestChangeConfirmationMessageSync.MaintenanceRequest();
            SAPStandIn.set(res, "maintenanceRequest", SAPStandIn.set(mr, "ID", SAPStandIn.set(new MaintenanceRequestID(), "value", numero)));
        }
        return res;
    }
}
