package cl.cgs.rmes.converter.converter;

import cl.cgs.rmes.converter.ConverterException;
import cl.cgs.rmes.converter.core.WorkspaceRestore;
import cl.cgs.rmes.converter.formaters.BooleanFormater;
import cl.cgs.rmes.converter.formaters.CharFormater;
import cl.cgs.rmes.converter.formaters.DateParser;
import cl.cgs.rmes.converter.formaters.DoubleFormater;
import cl.cgs.rmes.converter.formaters.FloatFormater;
import cl.cgs.rmes.converter.formaters.FormatterManager;
import cl.cgs.rmes.converter.formaters.IntegerFormater;
import cl.cgs.rmes.converter.formaters.LongFormater;
import cl.cgs.rmes.converter.formaters.StringFormater;
import cl.cgs.rmes.converter.xml.XmlNode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Base de los conversores de archivos rmes de versiones anteriores. Lee el documento ODB guardado
 * en la entrada "mes" del archivo, indexa por su referencia los objetos de las clases que el
 * conversor necesita y deja a la subclase la construcción del espacio de trabajo.
 */
public abstract class AConverter implements IRmesPersistentConverter {

	/**
	 * Name of the zip entry that holds the XML document. A file without it is rejected as an
	 * unrecognised format.
	 */
	private static final String DOCUMENT_ENTRY = "mes";

	/**
	 * Lectores de los valores guardados como texto.
	 */
	FormatterManager fm;
	/**
	 * Referencia de objeto -> nodo del objeto, sólo para las clases de
	 * {@link #getVeryImportantClassesList()}.
	 */
	Map<String, XmlNode> refToObject;
	/**
	 * First object of the chain class and of the workspace class, or null when none was found.
	 */
	XmlNode chainXmlNode;
	XmlNode workspaceXmlNode;

	/**
	 * Clases cuyos objetos se indexan.
	 */
	abstract List<String> getVeryImportantClassesList();

	abstract String getChainClassName();

	abstract String getWorkspaceClassName();

	/**
	 * Construye el espacio de trabajo a partir de los objetos indexados.
	 */
	abstract WorkspaceRestore constructWorkspace() throws ConverterException;

	@Override
	public WorkspaceRestore convert(File rmesFile) throws ConverterException {
		// All state is reset on each call, so nothing from a previously read file remains.
		fm = createFormatterManager();
		refToObject = new HashMap<>();
		chainXmlNode = null;
		workspaceXmlNode = null;
		Document doc = readDocument(rmesFile);
		index(doc.getDocumentElement());
		// Only a missing chain is rejected here; workspaceXmlNode may still be null when
		// constructWorkspace runs.
		if (chainXmlNode == null) {
			throw new ConverterException("Cadena no encontrada en: " + rmesFile.getName());
		}
		return constructWorkspace();
	}

	/**
	 * Primer elemento descendiente con ese nombre.
	 * 
	 * @throws ConverterException si no existe.
	 */
	Element getExistentElement(Element element, String tagName) throws ConverterException {
		// Searches all descendants in document order, so the first match may be nested below a
		// direct child.
		NodeList list = element.getElementsByTagName(tagName);
		if (list.getLength() == 0) {
			throw new ConverterException("Elemento no encontrado: " + tagName);
		}
		return (Element) list.item(0);
	}

	/**
	 * Registers one parser for each value type the nodes read through XmlNode.
	 */
	private FormatterManager createFormatterManager() {
		FormatterManager manager = new FormatterManager();
		manager.registerFormater(Boolean.class, new BooleanFormater());
		manager.registerFormater(Character.class, new CharFormater());
		manager.registerFormater(Date.class, new DateParser());
		manager.registerFormater(Double.class, new DoubleFormater());
		manager.registerFormater(Float.class, new FloatFormater());
		manager.registerFormater(Integer.class, new IntegerFormater());
		manager.registerFormater(Long.class, new LongFormater());
		manager.registerFormater(String.class, new StringFormater());
		return manager;
	}

	private Document readDocument(File rmesFile) throws ConverterException {
		// Both the zip and the entry stream are closed by try-with-resources, also when reading
		// fails.
		try (ZipFile zip = new ZipFile(rmesFile)) {
			ZipEntry entry = zip.getEntry(DOCUMENT_ENTRY);
			if (entry == null) {
				throw new ConverterException("Formato no reconocido: " + rmesFile.getName());
			}
			try (InputStream in = zip.getInputStream(entry)) {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// External entities, external DTDs and XInclude are turned off, so parsing reads
				// only the entry's own content.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				factory.setXIncludeAware(false);
				factory.setExpandEntityReferences(false);
				return factory.newDocumentBuilder().parse(in);
			}
		} catch (IOException | ParserConfigurationException | SAXException ex) {
			// I/O, parser setup and XML syntax errors become ConverterException with the original
			// as cause. The missing-entry ConverterException passes through unchanged.
			throw new ConverterException("Error al leer: " + rmesFile.getName(), ex);
		}
	}

	/**
	 * Los objetos son los elementos "object" de la raíz; su clase se indica con "classRef" (una
	 * clave de la lista "classes") o directamente con "class".
	 */
	private void index(Element root) {
		// The first pass collects all class keys, so an object may refer to a class listed after
		// it.
		Map<String, String> classRefs = new HashMap<>();
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeName().equals("classes")) {
				for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
					if (c.getNodeName().equals("class")) {
						Element classElement = (Element) c;
						// A repeated key keeps the last name.
						classRefs.put(classElement.getAttribute("key"), classElement.getAttribute("name"));
					}
				}
			}
		}
		List<String> vic = getVeryImportantClassesList();
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!n.getNodeName().equals("object")) {
				continue;
			}
			Element objectElement = (Element) n;
			// An unknown classRef gives null, and the object is skipped.
			String className = objectElement.hasAttribute("classRef")
					? classRefs.get(objectElement.getAttribute("classRef"))
					: objectElement.getAttribute("class");
			if (className == null || !vic.contains(className)) {
				continue;
			}
			// Objects sharing a key replace earlier ones in the map.
			String ref = objectElement.getAttribute("key");
			XmlNode xmlNode = new XmlNode(className, ref, getDataElement(objectElement));
			refToObject.put(ref, xmlNode);
			// Only the first object of each class becomes the chain or workspace node.
			if (chainXmlNode == null && className.equals(getChainClassName())) {
				chainXmlNode = xmlNode;
			}
			if (workspaceXmlNode == null && className.equals(getWorkspaceClassName())) {
				workspaceXmlNode = xmlNode;
			}
		}
	}

	/**
	 * Los datos del objeto son su primer elemento hijo.
	 */
	private Element getDataElement(Element objectElement) {
		// Skips text and whitespace nodes. An object with no child element is used as its own data
		// element.
		for (Node n = objectElement.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) n;
			}
		}
		return objectElement;
	}
}
