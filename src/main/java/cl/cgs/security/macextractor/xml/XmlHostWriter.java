/*
 * Serializes a Host to an XML file that XmlHostReader reads back by position. The file has a Host
 * root with HostName then Adapters, and one Adapter per entry holding AdapterName,
 * AdapterDisplayName, AdapterMac and AdapterActive in that order. The document is built in memory
 * and written in one pass by an identity Transformer. Every failure becomes XmlHostWriteException,
 * whose message carries the target path.
 */
package cl.cgs.security.macextractor.xml;

import cl.cgs.security.macextractor.core.Adapter;
import cl.cgs.security.macextractor.core.Host;
import cl.cgs.security.macextractor.core.HostExtractor;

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

public class XmlHostWriter {

	private static XmlHostWriter instance;
	
	private XmlHostWriter() {
	}
	
	public static XmlHostWriter getInstance() {
		instance = instance == null ?  new XmlHostWriter() : instance; 
		return instance;
	}
	
	public void write(Host host, File file) throws XmlHostWriteException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.newDocument();
			Element root = doc.createElement("Host");
			doc.appendChild(root);
			Element hostName = doc.createElement("HostName");
			hostName.appendChild(doc.createTextNode(host.getName()));
			root.appendChild(hostName);
			Element adapters = doc.createElement("Adapters");
			List<Adapter> adaptherList = host.getAdapterList();
			// With no adapters an empty Adapters element is written, and the reader then loops
			// zero times.
			for(Adapter a : adaptherList) {
				Element adapter = doc.createElement("Adapter");
				// Child order is the reader's contract: reordering or inserting elements here
				// breaks XmlHostReader.read.
				Element adapterName = doc.createElement("AdapterName");
				adapterName.appendChild(doc.createTextNode(a.getName()));
				adapter.appendChild(adapterName);
				Element adapterDisplayName = doc.createElement("AdapterDisplayName");
				adapterDisplayName.appendChild(doc.createTextNode(a.getDisplayName()));
				adapter.appendChild(adapterDisplayName);
				Element adapterMac = doc.createElement("AdapterMac");
				// toString gives the dash form, for example 14-d6-4d-3a-69-25, which
				// MACAddressFormatter.parse accepts when reading back.
				adapterMac.appendChild(doc.createTextNode(a.getMac().toString()));
				adapter.appendChild(adapterMac);
				Element adapterActive = doc.createElement("AdapterActive");
				adapterActive.appendChild(doc.createTextNode(Boolean.toString(a.isUp())));
				adapter.appendChild(adapterActive);
				adapters.appendChild(adapter);
			}
			// Appended after HostName so that Adapters is the root's second child, as the reader
			// expects.
			root.appendChild(adapters);
			Source source = new DOMSource(doc);
			Result result = new StreamResult(file); 
			// No output properties are set, so nothing is indented and no whitespace text nodes
			// appear to shift the reader's positions.
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.transform(source, result);
		} catch (Throwable t) {
			throw new XmlHostWriteException("Error al escribir fichero: " + file.getAbsolutePath(), t); 
		}
	}
	
	/**
	 * Extracts the local host and writes it to a fixed path, printing any failure instead of
	 * rethrowing it.
	 */
	public static void main(String[] args) {
		
		try {
			Host host = HostExtractor.getHost();
			XmlHostWriter.getInstance().write(host, new File("D:\\test.xml"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
