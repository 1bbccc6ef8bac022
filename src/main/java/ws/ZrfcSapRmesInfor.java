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
 *         &lt;element name="Aviso" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
{ "aviso" })
@XmlRootElement(name = "ZrfcSapRmesInfor")
public class ZrfcSapRmesInfor
{

	// Aviso is required by the schema, but a null value is not rejected by this setter.
	@XmlElement(name = "Aviso", required = true)
	protected String aviso;

	/**
	 * Gets the value of the aviso property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAviso()
	{
		return aviso;
	}

	/**
	 * Sets the value of the aviso property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setAviso(String value)
	{
		this.aviso = value;
	}

}
