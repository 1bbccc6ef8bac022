/*
 * A JAXB-bound type for the work order read request, mapped by field and named
 * WorkOrderServiceReadRequestDTO in the work order namespace.
 */
package cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workorder;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Solicitud de lectura de un WorkOrder de Ellipse.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WorkOrderServiceReadRequestDTO", namespace = "http://workorder.ellipse.enterpriseservice.mincom.com")
public class WorkOrderServiceReadRequestDTO implements Serializable {

    /**
     * Static, so JAXB ignores it under field access; it only fixes the Java serialization version.
     */
    private static final long serialVersionUID = 1L;
}
