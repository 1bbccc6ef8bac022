/*
 * Reads and writes one stored object as a DOM element. Primitive, string and date attributes
 * become child elements named after the attribute, each holding text produced by the converter.
 * References become child elements that carry a "ref" attribute, and groups and maps are attached
 * as the child elements built by ODBXMLGroup and ODBXMLMap. One constructor creates a new element
 * for writing, and the other wraps an existing element for reading. Each typed getter looks up the
 * child text by name and returns the caller's default when there is none; otherwise it parses the
 * text through the converter.
 */
package cl.garvonix.odb.xml;

import cl.garvonix.odb.core.ODBAbstractElement;
import cl.garvonix.odb.core.ODBConverter;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBGroup;
import cl.garvonix.odb.core.ODBMap;
import cl.garvonix.odb.core.ODBNotFoundException;

import java.util.Date;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Representa un Elemento de un objeto guardado en XML.
 * 
 *
 */
public class ODBXMLElement extends ODBAbstractElement {
	/**
	 * Owner document used to create every child node this instance appends.
	 */
	private Document document;
	private Element element;
	private ODBConverter converter;

	
	/**
	 * Creates a new element that has no parent yet; the caller attaches it through getXML.
	 */
	public ODBXMLElement(Document doc, String name, ODBConverter c) {
		this.document = doc;
		this.element = document.createElement(name);
		this.converter = c;
	}


	/**
	 * Wraps an existing element for reading. The document is taken from the element, so the
	 * setAttribute, setReference and map writers can also be used on this instance.
	 */
	public ODBXMLElement(Element e, ODBConverter converter) {
		this.element = e;
		this.document = e.getOwnerDocument();
		this.converter = converter;
	}


	/**
	 * Only ODBXMLGroup instances are accepted; any other ODBGroup fails the cast. Its element is
	 * appended as a child, so the group must come from the same document.
	 */
	@Override
	public <T> void addGroup(ODBGroup<T> group) {
		ODBXMLGroup<T> xmlGroup = (ODBXMLGroup<T>) group;
		Element e = xmlGroup.getXML();
		element.appendChild(e);
	}

	/**
	 * Same contract as addGroup: the map must be an ODBXMLMap built on this document.
	 */
	@Override
	public <K, T> void addMap(ODBMap<K, T> map) {
		ODBXMLMap<K, T> xmlMap = (ODBXMLMap<K, T>) map;
		Element e = xmlMap.getXML();
		element.appendChild(e);
	}

	/**
	 * Every getter follows this pattern: a missing child text gives the default, and anything else
	 * is returned or parsed by the converter.
	 */
	@Override
	public String getAttribute(String name, String defaultValue) {
		String s = XMLHelper.getTextValue(element, name);
		if (s == null) {
			return defaultValue;
		}
		else {
			return s;
		}
	}

	@Override
	public boolean getAttributeAsBoolean(String name, boolean defaultValue) {
		String s = XMLHelper.getTextValue(element, name);
		if (s == null) {
			return defaultValue;
		}
		else {
			return converter.parse(Boolean.class, s);
		}
	}

	@Override
	public char getAttributeAsChar(String name, char defaultValue) {
		String s = XMLHelper.getTextValue(element, name);
		if (s == null) {
			return defaultValue;
		}
		else {
			return converter.parse(Character.class, s);
		}
	}

	@Override
	public double getAttributeAsDouble(String name, double defaultValue) {
		String s = XMLHelper.getTextValue(element, name);
		if (s == null) {
			return defaultValue;
		}
		else {
			return converter.parse(Double.class, s);
		}
	}

	@Override
	public float getAttributeAsFloat(String name, float defaultValue) {
		String s = XMLHelper.getTextValue(element, name);
		if (s == null) {
			return defaultValue;
		}
		else {
			return converter.parse(Float.class, s);
		}
	}

	@Override
	public int getAttributeAsInt(String name, int defaultValue) {
		String s = XMLHelper.getTextValue(element, name);
		if (s == null) {
			return defaultValue;
		}
		else {
			return converter.parse(Integer.class, s);
		}
	}

	@Override
	public long getAttributeAsLong(String name, long defaultValue) {
		String s = XMLHelper.getTextValue(element, name);
		if (s == null) {
			return defaultValue;
		}
		else {
			return converter.parse(Long.class, s);
		}
	}

	@Override
	public Date getAttributeAsDate(String name, Date defaultValue) {
		// Dates are stored as their millisecond count by setAttribute(String, Date). For example,
		// a date at 1500 ms is written through the long overload and read back here as new
		// Date(1500).
		String s = XMLHelper.getTextValue(element, name);
		if (s == null) {
			return defaultValue;
		}
		else {
			long t = converter.parse(Long.class, s);
			return new Date(t);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> ODBGroup<T> getGroup(String name) throws ODBException {
		Element eGroup = XMLHelper.getElement(element, name);
		NodeList elements = element.getElementsByTagName(name);
		if (elements == null || elements.getLength() == 0) {
			return null;
		}
		ODBXMLGroup<T> xmlGroup = new ODBXMLGroup<T>(eGroup, this.converter);
		return xmlGroup;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <K, T> ODBMap<K, T> getMap(String name) {
		Element eMap = XMLHelper.getElement(element, name);
		ODBXMLMap<K, T> xmlMap = new ODBXMLMap<K, T>(eMap, this.converter);
		return xmlMap;
	}

	@Override
	public String getName() {
		return this.element.getNodeName();
	}

	@Override
	public long getReference(String name) throws ODBException {
		Element node = XMLHelper.getElement(element, name);
		if (node == null) {
			throw new ODBNotFoundException("Atributo '" + name + "' no existe en el elemento actual");
		}
		String attValue = node.getAttribute("ref");
		if ((attValue == null) || (attValue.isEmpty())) {
			throw new ODBNotFoundException("El elemento '" + name + "' no es una referencia valida");
		}
		long ref = converter.parse(Long.class, attValue);
		return ref;
	}

	@Override
	public void setAttribute(String name, int value) {
		this.element.appendChild(XMLHelper.createTextElement(document, name, converter.format(value)));
	}

	@Override
	public void setAttribute(String name, long value) {
		this.element.appendChild(XMLHelper.createTextElement(document, name, converter.format(value)));
	}

	@Override
	public void setAttribute(String name, float value) {
		this.element.appendChild(XMLHelper.createTextElement(document, name, converter.format(value)));
	}

	@Override
	public void setAttribute(String name, double value) {
		this.element.appendChild(XMLHelper.createTextElement(document, name, converter.format(value)));
	}

	@Override
	public void setAttribute(String name, char value) {
		this.element.appendChild(XMLHelper.createTextElement(document, name, converter.format(value)));
	}

	@Override
	public void setAttribute(String name, boolean value) {
		this.element.appendChild(XMLHelper.createTextElement(document, name, converter.format(value)));
	}

	@Override
	public void setAttribute(String name, String value) {
		Element e;
		if (value != null) {
			e = XMLHelper.createTextElement(document, name, value);
		}
		else {
			// En caso de null solo creamos el elemento
			e = document.createElement(name);
		}
		this.element.appendChild(e);
	}

	@Override
	public void setAttribute(String name, Date value) {
		// A non-null date is written as milliseconds through the long overload, and a null date
		// becomes an empty element.
		if (value != null) {
			setAttribute(name, value.getTime());
		}
		else {
			Element e = document.createElement(name);
			this.element.appendChild(e);
		}
	}

	@Override
	public void setReference(String name, long ref) {
		Element node = document.createElement(name);
		node.setAttribute("ref", converter.format(ref));
		this.element.appendChild(node);
	}

	/**
	 * Parents call this to append the finished element into their own tree.
	 */
	public Element getXML() {
		return this.element;
	}


	@Override
	public Object getAttribute(String name) {
		return null;
	}


	@Override
	public Set<String> getAttributeNames() {
		return null;
	}


	@Override
	public Set<String> getReferenceNames() {
		return null;
	}


	@Override
	public Set<String> getGroupNames() {
		return null;
	}


	@Override
	public Set<String> getMapNames() {
		return null;
	}
}
