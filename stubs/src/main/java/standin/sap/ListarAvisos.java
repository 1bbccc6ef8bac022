/* Stand-in for the SAP PI web services (SI_ListarAvisos): lists a notice kept by the stand-in SAP with its order and cost. */
package standin.sap;

import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos.DTListarAvisosRequest;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos.DTListarAvisosResponse;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos.SIListarAvisos;

import javax.jws.WebService;

/**
 * The stand-in SAP plans no orders, so a kept notice is listed without order and cost; an unknown
 * number gives an empty list.
 */
@WebService(endpointInterface = "cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos.SIListarAvisos",
        targetNamespace = "urn:cdch:ERP:Listar_Avisos:INTELATRAC", serviceName = "BS_RMES_SI_ListarAvisos",
        portName = "HTTP_Port")
public class ListarAvisos implements SIListarAvisos {

    private final SAPStandIn sap;

    public ListarAvisos(SAPStandIn sap) {
        this.sap = sap;
    }

    @Override
    public DTListarAvisosResponse siListarAvisos(DTListarAvisosRequest request) {
        DTListarAvisosResponse.TNOTIFLIST list = new DTListarAvisosResponse.TNOTIFLIST();
        String numero = (String) SAPStandIn.get(request, "NROAVISO");
        if (sap.aviso(numero) != null) {
            list.getAVISO().add(SAPStandIn.set(new DTListarAvisosResponse.TNOTIFLIST.AVISO(), "NROAVISO", numero));
        }
        return SAPStandIn.set(new DTListarAvisosResponse(), "TNOTIFLIST", list);
    }
}
