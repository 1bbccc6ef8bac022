/*
 * A JAXB-bound type for the work request read request, mapped by field and named
 * WorkRequestServiceReadRequestDTO in the work request namespace.
 */
package cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workrequest;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Solicitud de lectura de un WorkRequest de Ellipse.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WorkRequestServiceReadRequestDTO", namespace = "http://workrequest.ellipse.enterpriseservice.mincom.com")
public class WorkRequestServiceReadRequestDTO implements Serializable {

    /**
     * Static, so JAXB leaves it out of the XML; it only pins the Java serialization version.
     */
    private static final long serialVersionUID = 1L;
}
