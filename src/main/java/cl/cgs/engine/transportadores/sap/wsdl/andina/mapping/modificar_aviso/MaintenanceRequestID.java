/*
 * Wraps the aviso number of a change reply as text in value, which JAXB sets directly; it is
 * distinct from the create package's class.
 */
package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Número del aviso de mantenimiento en SAP.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MaintenanceRequestID implements Serializable {

    private static final long serialVersionUID = 1L;
    protected String value;

    public String getValue() {
        return value;
    }
}
