/*
 * Request body for the aviso list service, with two write-only fields set before the call.
 */
package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Solicitud de la lista de avisos de SAP.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DTListarAvisosRequest implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Uppercase field names are sent verbatim as the element names, so they must keep this exact
     * case.
     */
    protected String NROAVISO;
    protected String CHECKCOSTO;

    public void setNROAVISO(String value) {
        this.NROAVISO = value;
    }

    public void setCHECKCOSTO(String value) {
        this.CHECKCOSTO = value;
    }
}
