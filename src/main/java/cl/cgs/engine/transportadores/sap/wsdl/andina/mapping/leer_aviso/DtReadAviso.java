/*
 * Request body for reading one aviso: only the aviso number, set through setNumeroAviso before the
 * call.
 */
package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Solicitud de lectura de un aviso de mantenimiento en SAP.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DtReadAviso implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Sent as element numeroAviso, taken from the field name; a null value leaves the element out.
     */
    protected String numeroAviso;

    public String getNumeroAviso() {
        return numeroAviso;
    }

    public void setNumeroAviso(String value) {
        this.numeroAviso = value;
    }
}
