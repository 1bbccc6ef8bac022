/*
 * Server-side implementation of ZWSINTERFAZRMES, published under the service and port name
 * zws_interfaz_rmes. Its operation logs the call at INFO level and writes the received aviso to
 * standard output.
 */
package ws;

import java.util.logging.Logger;

import javax.jws.WebService;

@WebService(serviceName = "zws_interfaz_rmes", portName = "zws_interfaz_rmes", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", wsdlLocation = "file:/C:/DOCUME~1/ADMINI~1/CONFIG~1/Temp/tempdir8721826034541628558.tmp/RMES-DEV_1.wsdl", endpointInterface = "ws.ZWSINTERFAZRMES")
public class ZWSINTERFAZRMESImpl implements ZWSINTERFAZRMES
{

	/**
	 * JDK logger named after this class.
	 */
	private static final Logger LOG = Logger.getLogger(ZWSINTERFAZRMESImpl.class.getName());

	/*
	 * (non-Javadoc)
	 * 
	 * @see ws.ZWSINTERFAZRMES#zrfcSapRmesInfor(java.lang.String)
	 */
	@Override
	public ZesRmesOrden zrfcSapRmesInfor(String aviso)
	{
		LOG.info("Executing operation zrfcSapRmesInfor");
		System.out.println(aviso);
		ZesRmesOrden _return = null;
		return _return;
	}

}
