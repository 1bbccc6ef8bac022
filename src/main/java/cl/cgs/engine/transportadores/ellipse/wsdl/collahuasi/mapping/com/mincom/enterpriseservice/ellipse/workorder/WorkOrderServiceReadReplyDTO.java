/*
 * A JAXB-bound type for the work order read reply, mapped by field and named
 * WorkOrderServiceReadReplyDTO in the work order namespace.
 */
package cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workorder;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Respuesta a la lectura de un WorkOrder de Ellipse.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WorkOrderServiceReadReplyDTO", namespace = "http://workorder.ellipse.enterpriseservice.mincom.com")
public class WorkOrderServiceReadReplyDTO implements Serializable {

    /**
     * Static, so neither JAXB nor Java serialization writes it as data; it only pins the
     * serialization version.
     */
    private static final long serialVersionUID = 1L;
}
