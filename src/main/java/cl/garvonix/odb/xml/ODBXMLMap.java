/*
 * Stores key/value pairs as "pair" elements, each holding a "key" and a "value" child with an
 * isRef flag, under one map element. Reading is lazy: the first getKeys call parses every pair
 * into a HashMap and sets restored. Later getKeys and getValue calls use that cached map, so
 * getKeys must run before getValue.
 */
package cl.garvonix.odb.xml;

import cl.garvonix.odb.core.ODBAbstractMap;
import cl.garvonix.odb.core.ODBConverter;
import cl.garvonix.odb.core.ODBException;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Representa un map de pares key->value en XML.
 * 
 */
public class ODBXMLMap<K, T> extends ODBAbstractMap<K, T> {
	private Document document;
	private Element element;
	private ODBConverter converter;
	// Mantener estos datos con el fin de no reproceso innecesario
	private Map<K, T> map;
	/**
	 * Set by either restoreMap; once true, no further parsing happens, even if different types are
	 * passed.
	 */
	private boolean restored = false;
	
	
	public ODBXMLMap(Document doc, String name, ODBConverter c) {
		this.document = doc;
		this.element = document.createElement(name);
		this.converter = c;
	}
	
	
	/**
	 * Wraps an existing map element for reading; no document is kept.
	 */
	public ODBXMLMap(Element group, ODBConverter c) {
		this.element = group;
		this.converter = c;
	}


	@Override
	public void addAttribute(K key, T value) {
		addAttribute(key, value, false, false);
	}


	@Override
	public void addAttribute(K key, T value, boolean keyref, boolean valref) {
		Element pairNode = document.createElement("pair");
		Element keyNode = XMLHelper.createTextElement(document, "key", converter.format(key));
		Element valueNode = XMLHelper.createTextElement(document, "value", converter.format(value));
		keyNode.setAttribute("isRef", keyref ? "true" : "false");
		valueNode.setAttribute("isRef", valref ? "true" : "false");
		pairNode.appendChild(keyNode);
		pairNode.appendChild(valueNode);
		this.element.appendChild(pairNode);
	}


	@Override
	public String getName() {
		return this.element.getNodeName();
	}


	@SuppressWarnings("unchecked")
	private void restoreMap(K defaultKey, T defaultValue) {
		Class<K> keytype = (Class<K>)defaultKey.getClass();
		Class<T> valuetype = (Class<T>)defaultValue.getClass();
		this.map = new HashMap<K, T>();
		List<Element> elements = XMLHelper.getChildElements(this.element, "pair");
		for (Element e:elements) {
			String keyText = XMLHelper.getTextValue(e, "key");
			String valueText = XMLHelper.getTextValue(e, "value");
			K key = converter.parse(keytype, keyText);
			T value = converter.parse(valuetype, valueText);
			// A duplicate key overwrites the earlier pair, so the last one in document order wins.
			map.put(key, value);
		}
		this.restored = true;
	}

	private void restoreMap(Class<K> keytype, Class<T> valuetype) {
		this.map = new HashMap<K, T>();
		List<Element> elements = XMLHelper.getChildElements(this.element, "pair");
		for (Element e:elements) {
			String keyText = XMLHelper.getTextValue(e, "key");
			String valueText = XMLHelper.getTextValue(e, "value");
			K key = converter.parse(keytype, keyText);
			T value = converter.parse(valuetype, valueText);
			map.put(key, value);
		}
		this.restored = true;
	}

	@Override
	public Collection<K> getKeys(K defaultKey, T defaultValue)  throws ODBException {	
		// Returns the HashMap key set, whose iteration order is not the document order.
		if (!this.restored) {
			restoreMap(defaultKey, defaultValue);
		}
		return this.map.keySet();
	}


	@Override
	public Collection<K> getKeys(Class<K> keytype, Class<T> valuetype) throws ODBException {
		if (!this.restored) {
			restoreMap(keytype, valuetype);
		}
		return this.map.keySet();
	}


	@Override
	public T getValue(K key) throws ODBException {
		// Fails until a getKeys overload has parsed the pairs; a key that is not present returns
		// null.
		if (!this.restored) {
			throw new ODBException("Map not initialized");
		}
		return map.get(key);
	}


	public Element getXML() {
		return this.element;
	}

}
