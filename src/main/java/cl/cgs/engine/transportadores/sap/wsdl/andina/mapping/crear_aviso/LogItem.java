/*
 * One create-reply log message; it has getters only, since JAXB sets the fields directly from the
 * XML.
 */
package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Mensaje del registro de una respuesta de SAP.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class LogItem implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Field names are the XML element names under field access, so renaming one stops it being
     * filled.
     */
    protected String typeID;
    protected String severityCode;
    protected String note;
    protected String webURI;

    public String getTypeID() {
        return typeID;
    }

    public String getSeverityCode() {
        return severityCode;
    }

    public String getNote() {
        return note;
    }

    public String getWebURI() {
        return webURI;
    }
}
