/* Stand-in for the SAP PI web services (SI_AvisoMantenimientoCreate_Out): creates the notice in the stand-in SAP under a new number. */
package standin.sap;

import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.DtCrearAviso;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.Log;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.LogItem;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.MaintenanceRequestCreateConfirmationMessageSync;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.MaintenanceRequestID;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.SIAvisoMantenimientoCreateOut;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAvisoRes;

import java.util.Collections;

import javax.jws.WebService;

/**
 * A notice needs its technical location; without it SAP answers a log of the problem and creates
 * nothing.
 */
@WebService(endpointInterface = "cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.SIAvisoMantenimientoCreateOut",
        targetNamespace = "http://sap.com/xi/EA-APPL/SE/Global", serviceName = "BS_RMES_SI_AvisoMantenimientoCreate_Out",
        portName = "HTTP_Port")
public class AvisoCreate implements SIAvisoMantenimientoCreateOut {

    private final SAPStandIn sap;

    public AvisoCreate(SAPStandIn sap) {
        this.sap = sap;
    }

    @Override
    public MaintenanceRequestCreateConfirmationMessageSync siAvisoMantenimientoCreateOut(DtCrearAviso request) {
        MaintenanceRequestCreateConfirmationMessageSync res = new MaintenanceRequestCreateConfirmationMessageSync();
        Object ubicacion = SAPStandIn.get(request, "ubicacionTecnica");
        if (ubicacion == null || ubicacion.toString().isEmpty()) {
            LogItem item = SAPStandIn.set(SAPStandIn.set(new LogItem(), "severityCode", "E"), "note", "Ubicación técnica obligatoria");
            return SAPStandIn.set(res, "log", SAPStandIn.set(new Log(), "item", Collections.singletonList(item)));
        }
        DtReadAvisoRes aviso = SAPStandIn.merge(request, new DtReadAvisoRes());
        try {
            SAPStandIn.set(aviso, "fechahoraInicioAviso", SAPStandIn.when(SAPStandIn.get(request, "fechaAviso"), SAPStandIn.get(request, "horaAviso")));
            SAPStandIn.set(aviso, "fechahoraInicioAveria", SAPStandIn.when(SAPStandIn.get(request, "fechaInicioAveria"), SAPStandIn.get(request, "horaInicioAveria")));
            SAPStandIn.set(aviso, "fechahoraTerminoAveria", SAPStandIn.when(SAPStandIn.get(request, "fechaTerminoAveria"), SAPStandIn.get(request, "horaTerminoAveria")));
        } catch (Exception ex) {
            throw new IllegalArgumentException("Fecha no valida", ex);
        }
        MaintenanceRequestID id = SAPStandIn.set(new MaintenanceRequestID(), "value", sap.keep(aviso));
        MaintenanceRequestCreateConfirmationMessageSync.MaintenanceRequest mr = new MaintenanceRequestCreateConfirmationMessageSync.MaintenanceRequest();
        return SAPStandIn.set(res, "maintenanceRequest", SAPStandIn.set(mr, "ID", id));
    }
}
