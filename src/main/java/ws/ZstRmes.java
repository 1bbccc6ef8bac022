package ws;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ZstRmes complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ZstRmes">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ModoFalla" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Elemento" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Sintoma" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Costo" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Observacion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstRmes", propOrder =
{ "modoFalla", "elemento", "sintoma", "costo", "observacion" })

public class ZstRmes
{
	// The propOrder above fixes the element order on the wire: ModoFalla, Elemento, Sintoma,
	// Costo, Observacion.
	@XmlElement(name = "ModoFalla", required = true)
	protected String modoFalla;
	@XmlElement(name = "Elemento", required = true)
	protected String elemento;
	@XmlElement(name = "Sintoma", required = true)
	protected String sintoma;
	// The decimal is kept as BigDecimal, so values such as 200.01 keep their exact scale.
	@XmlElement(name = "Costo", required = true)
	protected BigDecimal costo;
	@XmlElement(name = "Observacion", required = true)
	protected String observacion;

	/**
	 * Gets the value of the modoFalla property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getModoFalla()
	{
		return modoFalla;
	}

	/**
	 * Sets the value of the modoFalla property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setModoFalla(String value)
	{
		this.modoFalla = value;
	}

	/**
	 * Gets the value of the elemento property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getElemento()
	{
		return elemento;
	}

	/**
	 * Sets the value of the elemento property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setElemento(String value)
	{
		this.elemento = value;
	}

	/**
	 * Gets the value of the sintoma property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSintoma()
	{
		return sintoma;
	}

	/**
	 * Sets the value of the sintoma property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setSintoma(String value)
	{
		this.sintoma = value;
	}

	/**
	 * Gets the value of the costo property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getCosto()
	{
		return costo;
	}

	/**
	 * Sets the value of the costo property.
	 * 
	 * @param value allowed object is {@link BigDecimal }
	 * 
	 */
	public void setCosto(BigDecimal value)
	{
		this.costo = value;
	}

	/**
	 * Gets the value of the observacion property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getObservacion()
	{
		return observacion;
	}

	/**
	 * Sets the value of the observacion property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setObservacion(String value)
	{
		this.observacion = value;
	}

}
