package ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Response" type="{urn:sap-com:document:sap:soap:functions:mc-style}ZesRmesOrden"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "response" })
@XmlRootElement(name = "ZrfcSapRmesInforResponse")
public class ZrfcSapRmesInforResponse
{

	// Response is required by the schema. It is sent unqualified because its namespace is "".
	@XmlElement(name = "Response", required = true)
	protected ZesRmesOrden response;

	/**
	 * Gets the value of the response property.
	 * 
	 * @return possible object is {@link ZesRmesOrden }
	 * 
	 */
	public ZesRmesOrden getResponse()
	{
		return response;
	}

	/**
	 * Sets the value of the response property.
	 * 
	 * @param value allowed object is {@link ZesRmesOrden }
	 * 
	 */
	public void setResponse(ZesRmesOrden value)
	{
		this.response = value;
	}

}
