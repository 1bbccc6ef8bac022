package com.garvonix.licensegenerator.mac.xml;

import com.garvonix.licensegenerator.mac.core.Adapter;
import com.garvonix.licensegenerator.mac.core.Host;
import com.garvonix.licensegenerator.mac.core.HostExtractor;

import java.io.File;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Clase para escribir informacion de un host en un fichero xml.
 * 
 */
public class XmlHostWriter {

	/**
	 * Unica instancia de esta clase.
	 */
	private static XmlHostWriter instance;

	/**
	 * Constructor privado
	 */
	private XmlHostWriter() {
	}

	/**
	 * Obtener la unica instancia de esta clase..
	 * 
	 * @return ver descripcion.
	 */
	public static XmlHostWriter getInstance() {
		instance = (instance == null) ? new XmlHostWriter() : instance;
		return instance;
	}

	/**
	 * Guarda la informacion de un host en un fichero.
	 * 
	 * @param host
	 *            el host a guardar.
	 * @param file
	 *            el fichero XML.
	 * @throws XmlHostWriteException
	 */
	public void write(Host host, File file) throws XmlHostWriteException {
		try {
			//Obtener document
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.newDocument();

			//Agregar los nodos.
			Element root = doc.createElement("Host");
			doc.appendChild(root);

			Element hostName = doc.createElement("HostName");
			// A null name makes the text node hold null, which the reader cannot read back.
			hostName.appendChild(doc.createTextNode(host.getName()));
			root.appendChild(hostName);

			Element adapters = doc.createElement("Adapters");
			Element adapter;
			Element adapterName;
			Element adapterDisplayName;
			Element adapterMac;
			Element adapterActive;
			List<Adapter> adaptherList = host.getAdapterList();
			for (Adapter a : adaptherList) {
				adapter = doc.createElement("Adapter");

				// Nombre
				adapterName = doc.createElement("AdapterName");
				adapterName.appendChild(doc.createTextNode(a.getName()));
				adapter.appendChild(adapterName);

				// DisplayName
				adapterDisplayName = doc.createElement("AdapterDisplayName");
				adapterDisplayName.appendChild(doc.createTextNode(a.getDisplayName()));
				adapter.appendChild(adapterDisplayName);

				// Mac
				adapterMac = doc.createElement("AdapterMac");
				// The MAC is stored in the "-" separated form, which parse accepts again.
				adapterMac.appendChild(doc.createTextNode(a.getMac().toString()));
				adapter.appendChild(adapterMac);

				// Activo
				adapterActive = doc.createElement("AdapterActive");
				adapterActive.appendChild(doc.createTextNode(Boolean.toString(a
						.isUp())));
				adapter.appendChild(adapterActive);

				adapters.appendChild(adapter);
			}
			root.appendChild(adapters);
			
			//Guardar los datos
			Source source = new DOMSource(doc);
			Result result = new StreamResult(file);
			
			// Default transformer output has no indentation, which the reader depends on.
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.transform(source, result);
		} catch (Throwable t) {
			throw new XmlHostWriteException("Error al escribir fichero: "
					+ file.getAbsolutePath(), t);
		}
	}

	/**
	 * Metodo de prueba
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			Host host = HostExtractor.getHost();
			XmlHostWriter.getInstance().write(host, new File("D:\\test.xml"));
		}catch(Exception ex){
		 ex.printStackTrace();
		}
			
	}
}
