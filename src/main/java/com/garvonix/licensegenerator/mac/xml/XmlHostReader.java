/*
 * Rebuilds a Host from an XML file by position rather than by tag name. The root's first child
 * holds the host name, its second holds one child per adapter, and each adapter's children hold
 * name, display name, MAC text and active flag in that order. MAC text goes through the formatter,
 * so it must have six hex groups. Any failure, including a malformed layout, is wrapped in
 * XmlHostReaderException.
 */
package com.garvonix.licensegenerator.mac.xml;

import com.garvonix.licensegenerator.mac.core.Adapter;
import com.garvonix.licensegenerator.mac.core.Host;
import com.garvonix.licensegenerator.mac.core.MACAddressFormatter;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlHostReader {

	private static XmlHostReader instance;

	private XmlHostReader() {
	}
	
	public static XmlHostReader getInstance() {
		instance = (instance == null) ? new XmlHostReader() : instance;
		return instance;
	}



	public Host read(File file) throws XmlHostReaderException {
		try {
			// Obtener doc del fichero xml
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// No resolver entidades externas
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setXIncludeAware(false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(file);
			Element root = doc.getDocumentElement();
			// Child indices count every node, so whitespace text between elements would shift
			// them; the file must have no indentation.
			NodeList childNodes = root.getChildNodes();

			// Obtener host del doc
			Host host = new Host();
			String hostName = getValue(childNodes.item(0));
			host.setName(hostName);

			NodeList adaptersNodes = childNodes.item(1).getChildNodes();
			int n = adaptersNodes.getLength();
			Node adapterNode;
			NodeList adapterChilds;
			for (int i = 0; i < n; i++) {
				adapterNode = adaptersNodes.item(i);
				adapterChilds = adapterNode.getChildNodes();

				Adapter adapter = new Adapter();
				String adapterName = getValue(adapterChilds.item(0));
				String adapterDisplayName = getValue(adapterChilds.item(1));
				String adapterMac = getValue(adapterChilds.item(2));
				String adapterActive = getValue(adapterChilds.item(3));

				adapter.setName(adapterName);
				adapter.setDisplayName(adapterDisplayName);
				adapter.setMac(MACAddressFormatter.getInstance().parse(adapterMac));
				// Only the text "true", in any case, gives true; anything else reads as inactive.
				adapter.setUp(Boolean.parseBoolean(adapterActive));
				
				host.addAdapter(adapter);
			}

			return host;
		} catch (Throwable t) {
			throw new XmlHostReaderException("Error al escribir fichero: "
					+ file.getAbsolutePath(), t);
		}
	}

	
	/**
	 * Takes the text of the element's first child; an empty element has none, and the resulting
	 * exception is wrapped by read.
	 */
	private String getValue(Node node){
		return node.getFirstChild().getNodeValue();
	}
	
	
	/**
	 * Metodo de prueba
	 * 
	 * @param args
	 * @throws XmlHostReaderException
	 */
	public static void main(String[] args) throws XmlHostReaderException {
		File file = new File("D:\\test.xml");
		Host host = XmlHostReader.getInstance().read(file);
		host.print();
	}
}
