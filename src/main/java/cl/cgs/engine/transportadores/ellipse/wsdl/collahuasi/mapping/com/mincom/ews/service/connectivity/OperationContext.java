package cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.ews.service.connectivity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Contexto de una operación de los servicios Ellipse: el distrito sobre el que se opera.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OperationContext", namespace = "http://connectivity.service.ews.mincom.com")
public class OperationContext implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * With FIELD access JAXB reads this protected field directly, so it is written as the district
     * element even without a getter.
     */
    protected String district;

    public void setDistrict(String value) {
        this.district = value;
    }
}
