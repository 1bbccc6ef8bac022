/*
 * Rebuilds a Host from an XML file in the layout XmlHostWriter produces, finding each value by
 * child position rather than by tag name. The root's first child is the host name and its second
 * holds the adapters, each with name, display name, MAC and active flag as children 0 to 3. Any
 * failure, including a MAC that MACAddressFormatter rejects, is wrapped in XmlHostReaderException.
 */
package cl.cgs.security.macextractor.xml;

import cl.cgs.security.macextractor.core.Adapter;
import cl.cgs.security.macextractor.core.Host;
import cl.cgs.security.macextractor.core.MACAddressFormatter;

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
		instance = instance == null ?  new XmlHostReader() : instance; 
		return instance;
	}
	
	public Host read(File file) throws XmlHostReaderException {
		
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Los ficheros generados no usan DOCTYPE; se rechaza para evitar entidades externas
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(file);
			Element root = doc.getDocumentElement();
			NodeList childNodes = root.getChildNodes();
			Host host = new Host();
			String hostName = getValue(childNodes.item(0));
			host.setName(hostName);
			// Positions hold only when no whitespace text sits between elements, as in the
			// unindented output of XmlHostWriter; indentation would shift every index.
			NodeList adaptersNodes = childNodes.item(1).getChildNodes();
			int n = adaptersNodes.getLength();
			for(int i = 0; i < n; i++) {
				Node adapterNode = adaptersNodes.item(i);
				NodeList adapterChilds = adapterNode.getChildNodes();
				Adapter adapter = new Adapter();
				String adapterName = getValue(adapterChilds.item(0));
				String adapterDisplayName = getValue(adapterChilds.item(1));
				String adapterMac = getValue(adapterChilds.item(2));
				String adapterActive = getValue(adapterChilds.item(3));
				adapter.setName(adapterName);
				adapter.setDisplayName(adapterDisplayName);
				adapter.setMac(MACAddressFormatter.getInstance().parse(adapterMac));
				// parseBoolean yields true only for "true" in any case; any other text, including
				// a misspelling, becomes false.
				adapter.setUp(Boolean.parseBoolean(adapterActive));
				host.addAdapter(adapter);
			}
			return host;
		} catch (Throwable t) {
			throw new XmlHostReaderException("Error al leer fichero: " + file.getAbsolutePath(), t); 
		}
	}
	
	/**
	 * Reads the text of the element's first child; an empty element has no child, so getFirstChild
	 * is null and the call fails.
	 */
	private String getValue(Node node) {
		return node.getFirstChild().getNodeValue();
	}
	
	public static void main(String[] args) throws XmlHostReaderException {
		
		File file = new File("D:\\test.xml");
		Host host = XmlHostReader.getInstance().read(file);
		host.print();
	}
}
