package ws;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in the ws package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: ws
	 * 
	 */
	public ObjectFactory()
	{
	}

	/**
	 * Create an instance of {@link ZrfcSapRmesInforResponse }
	 * 
	 */
	public ZrfcSapRmesInforResponse createZrfcSapRmesInforResponse()
	{
		return new ZrfcSapRmesInforResponse();
	}

	/**
	 * Create an instance of {@link ZesRmesOrden }
	 * 
	 */
	public ZesRmesOrden createZesRmesOrden()
	{
		return new ZesRmesOrden();
	}

	/**
	 * Create an instance of {@link ZrfcSapRmesInfor }
	 * 
	 */
	public ZrfcSapRmesInfor createZrfcSapRmesInfor()
	{
		return new ZrfcSapRmesInfor();
	}

	/**
	 * Create an instance of {@link ZttRmes }
	 * 
	 */
	public ZttRmes createZttRmes()
	{
		return new ZttRmes();
	}

	/**
	 * Create an instance of {@link ZstRmes }
	 * 
	 */
	public ZstRmes createZstRmes()
	{
		return new ZstRmes();
	}

}
