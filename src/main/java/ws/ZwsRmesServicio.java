/*
 * JAX-WS Service subclass through which ZwsInterfazRmes_Client gets a ZWSINTERFAZRMES proxy. The
 * constructors choose a WSDL URL, a service QName and optional WebServiceFeatures. Any value left
 * out falls back to WSDL_LOCATION and SERVICE.
 */
package ws;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "zws_interfaz_rmes", wsdlLocation = "file:/./wsdl/RMES.wsdl", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style")
public class ZwsRmesServicio extends Service
{

	public final static URL WSDL_LOCATION;
	static
	{
		// Resolved from the classpath once, when the class is loaded. Class.getResource yields
		// null if the resource is not found.
		URL url = ZwsRmesServicio.class.getResource("/wsdl/RMES-DEV.xml");
		WSDL_LOCATION = url;
	}

	public final static QName SERVICE = new QName("urn:sap-com:document:sap:soap:functions:mc-style",
			"zws_interfaz_rmes");
	/**
	 * The port QName has the same namespace and local part as SERVICE.
	 */
	public final static QName ZwsInterfazRmes = new QName("urn:sap-com:document:sap:soap:functions:mc-style",
			"zws_interfaz_rmes");

	public ZwsRmesServicio(URL wsdlLocation)
	{
		super(wsdlLocation, SERVICE);
	}

	public ZwsRmesServicio(URL wsdlLocation, QName serviceName)
	{
		super(wsdlLocation, serviceName);
	}

	public ZwsRmesServicio()
	{
		super(WSDL_LOCATION, SERVICE);
	}

	public ZwsRmesServicio(WebServiceFeature... features)
	{
		super(WSDL_LOCATION, SERVICE, features);
	}

	public ZwsRmesServicio(URL wsdlLocation, WebServiceFeature... features)
	{
		super(wsdlLocation, SERVICE, features);
	}

	public ZwsRmesServicio(URL wsdlLocation, QName serviceName, WebServiceFeature... features)
	{
		super(wsdlLocation, serviceName, features);
	}

	/**
	 * 
	 * @return returns ZWSINTERFAZRMES
	 */
	@WebEndpoint(name = "zws_interfaz_rmes")
	public ZWSINTERFAZRMES getZwsInterfazRmes()
	{
		// Asks the underlying Service for a dynamic proxy bound to the zws_interfaz_rmes port and
		// the ZWSINTERFAZRMES interface.
		return super.getPort(ZwsInterfazRmes, ZWSINTERFAZRMES.class);
	}

	/**
	 * 
	 * @param features A list of {@link javax.xml.ws.WebServiceFeature} to
	 *        configure on the proxy. Supported features not in the
	 *        <code>features</code> parameter will have their default values.
	 * @return returns ZWSINTERFAZRMES
	 */
	@WebEndpoint(name = "zws_interfaz_rmes")
	public ZWSINTERFAZRMES getZwsInterfazRmes(WebServiceFeature... features)
	{
		// The features apply to this proxy only; features not given keep their defaults.
		return super.getPort(ZwsInterfazRmes, ZWSINTERFAZRMES.class, features);
	}

}
