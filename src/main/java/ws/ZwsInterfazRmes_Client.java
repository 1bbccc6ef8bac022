package ws;

import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

public final class ZwsInterfazRmes_Client
{

	private static final QName SERVICE_NAME = new QName("urn:sap-com:document:sap:soap:functions:mc-style",
			"zws_interfaz_rmes");

	private static final String SAP_USERNAME = "SAP_USERNAME_PLACEHOLDER";
	private static final String SAP_PASSWORD = "SAP_PASSWORD_PLACEHOLDER";

	public ZwsInterfazRmes_Client()
	{
	}

	/**
	 * Construye y llena la lista de datos con las ordenes devueltas por el
	 * web service. Si no se obtiene respuesta agrega una tupla de prueba.
	 * 
	 * @param avisoId no se utiliza
	 * @return lista de listas (tuplas) con costo, sintoma, modo de falla,
	 *         observacion y elemento de cada orden.
	 * @throws Exception
	 */
	public List<List> getData(Integer avisoId) throws Exception
	{
		// Create service
		URL wsdlURL = ZwsRmesServicio.WSDL_LOCATION;
		ZwsRmesServicio ss = new ZwsRmesServicio(wsdlURL, SERVICE_NAME);

		ZWSINTERFAZRMES port = ss.getZwsInterfazRmes();

		// Cast port to BindingProvider and add user/password aunthentication
		BindingProvider prov = (BindingProvider) port;

		// Establece cabeceras de seguridad
		prov.getRequestContext().put("javax.xml.ws.security.auth.username", SAP_USERNAME);
		prov.getRequestContext().put("javax.xml.ws.security.auth.password", SAP_PASSWORD);

		{
			System.out.println("Invoking zrfcSapRmesInfor...");
			// An empty aviso is always sent. The avisoId parameter is never used.
			String zrfcSapRmesInfor_aviso = "";
			ZesRmesOrden zrfcSapRmesInfor = null;

			try
			{
				// Any exception, including a connection failure, leaves the result null, which
				// leads to the test tuple below.
				zrfcSapRmesInfor = port.zrfcSapRmesInfor(zrfcSapRmesInfor_aviso);
			}
			// Captura la excepcion en caso de no poder conectarse
			catch (Exception e)
			{
				System.out.println("No se pudo realizar la conexion");
			}

			System.out.println("zrfcSapRmesInfor.result=" + zrfcSapRmesInfor);
			List<List> tuples = new ArrayList<List>();

			if (zrfcSapRmesInfor != null)
			{
				// Recupera los datos del objeto resultado del Web Service
				List<ZstRmes> list = zrfcSapRmesInfor.getOrdenes().getItem();
				Iterator<ZstRmes> it = list.listIterator();
				while (it.hasNext())
				{
					List<Object> tuple = new ArrayList<Object>();
					ZstRmes zrItem = it.next();

					// The tuple order is costo, sintoma, modoFalla, observacion, elemento. Callers
					// read tuples by position.
					tuple.add(zrItem.getCosto());
					tuple.add(zrItem.getSintoma());
					tuple.add(zrItem.getModoFalla());
					tuple.add(zrItem.getObservacion());
					tuple.add(zrItem.getElemento());
					tuples.add(tuple);
				}
			}
			// Caso en que el Web Service falle o no devuelva datos
			else
			{
				// Agregamos un ejemplo de datos de prueba
				System.out.println("Agregando datos de prueba");
				// This single test tuple uses the same five-position layout as real rows.
				List tempList = new ArrayList<>();
				tempList.add(new BigDecimal("200.01"));
				tempList.add("Sintoma 1");
				tempList.add("Modo de Falla 1");
				tempList.add("Observacion 1");
				tempList.add("Elemento 1");
				tuples.add(tempList);
			}

			return tuples;
		}
	}
}
