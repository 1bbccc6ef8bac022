/*
 * Holds the messages SAP returns with a change reply; JAXB fills the field directly.
 */
package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Registro de mensajes de una respuesta de SAP.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Log implements Serializable {

    private static final long serialVersionUID = 1L;
    protected List<LogItem> item;

    /**
     * Never returns null: a reply with no messages yields an empty list, created and kept on first
     * call.
     */
    public List<LogItem> getItem() {
        if (item == null) {
            item = new ArrayList<LogItem>();
        }
        return item;
    }
}
