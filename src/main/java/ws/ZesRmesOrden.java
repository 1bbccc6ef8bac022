package ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ZesRmesOrden complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ZesRmesOrden">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Ordenes" type="{urn:sap-com:document:sap:soap:functions:mc-style}ZttRmes"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZesRmesOrden", propOrder =
{ "ordenes" })
public class ZesRmesOrden
{

	// With required = true the schema expects Ordenes, but a null value is not rejected at
	// runtime.
	@XmlElement(name = "Ordenes", required = true)
	protected ZttRmes ordenes;

	/**
	 * Gets the value of the ordenes property.
	 * 
	 * @return possible object is {@link ZttRmes }
	 * 
	 */
	public ZttRmes getOrdenes()
	{
		return ordenes;
	}

	/**
	 * Sets the value of the ordenes property.
	 * 
	 * @param value allowed object is {@link ZttRmes }
	 * 
	 */
	public void setOrdenes(ZttRmes value)
	{
		this.ordenes = value;
	}

}
