/*
 * SOAP endpoint contract for the zws_interfaz_rmes service, with one operation that takes an Aviso
 * string and returns a ZesRmesOrden.
 */
package ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", name = "ZWS_INTERFAZ_RMES")
@XmlSeeAlso(
{ ObjectFactory.class })
public interface ZWSINTERFAZRMES
{

	/**
	 * Request información de orden
	 * 
	 * @param aviso
	 * @return returns ws.ZesRmesOrden
	 */
	@WebMethod(operationName = "ZrfcSapRmesInfor")
	@WebResult(targetNamespace = "", name = "Response")
	@RequestWrapper(localName = "ZrfcSapRmesInfor", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "cgs.sap.ws.ZrfcSapRmesInfor")
	@ResponseWrapper(localName = "ZrfcSapRmesInforResponse", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "cgs.sap.ws.ZrfcSapRmesInforResponse")
	public ZesRmesOrden zrfcSapRmesInfor(
			@WebParam(name = "Aviso", targetNamespace = "")
			String aviso );

}
