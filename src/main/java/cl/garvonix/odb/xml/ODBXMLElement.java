/*
 * Backs an ODB element with a DOM Element. Each value set is appended as a child element named
 * after it, and getters find that child through XMLHelper and parse its text with the shared
 * ODBConverter. Dates are stored as their millisecond count, and references as an empty child that
 * holds a "ref" attribute. Groups and maps are separate DOM subtrees appended as children.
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

public class ODBXMLElement extends ODBAbstractElement {
    private Document document;
    private Element element;
    private ODBConverter converter;
    
    /**
     * Creates a new element owned by doc but attached to no parent; it stays detached until some
     * caller appends getXML() to a node.
     */
    public ODBXMLElement(Document doc, String name, ODBConverter c) {
        this.document = doc;
        this.element = document.createElement(name);
        this.converter = c;
    }
    
    /**
     * Wraps an existing element and takes the document from its owner, so later setters create
     * nodes in that same document.
     */
    public ODBXMLElement(Element e, ODBConverter converter) {
        this.element = e;
        this.document = e.getOwnerDocument();
        this.converter = converter;
    }
    
    @Override
    public Object getAttribute(String name) {
        return null;
    }
    
    @Override
    public <T> void addGroup(ODBGroup<T> group) {
        // The group must be an ODBXMLGroup, or the cast throws ClassCastException. Its element is
        // appended as a child, and under DOM rules appending a node that already has a parent
        // moves it.
        ODBXMLGroup<T> xmlGroup = (ODBXMLGroup) group;
        Element e = xmlGroup.getXML();
        element.appendChild(e);
    }
    
    @Override
    public <K, T> void addMap(ODBMap<K, T> map) {
        ODBXMLMap<K, T> xmlMap = (ODBXMLMap) map;
        Element e = xmlMap.getXML();
        element.appendChild(e);
    }
    
    @Override
    public String getAttribute(String name, String defaultValue) {
        // Only a null text from XMLHelper selects the default; any other string is returned
        // unchanged.
        String s = XMLHelper.getTextValue(element, name);
        if (s == null) {
            return defaultValue;
        }
        return s;
    }
    
    @Override
    public String getAttributeAux(String name, String defaultValue, boolean nullIfFoundAndEmpty) {
        // nullIfFoundAndEmpty is passed unchanged to XMLHelper, and the default is returned
        // whenever the helper yields null.
        String s = XMLHelper.getTextValueAux(element, name, nullIfFoundAndEmpty);
        if (s == null) {
            return defaultValue;
        }
        return s;
    }
    
    @Override
    public boolean getAttributeAsBoolean(String name, boolean defaultValue) {
        String s = XMLHelper.getTextValue(element, name);
        if (s == null) {
            return defaultValue;
        }
        // The default is used only when the text is null; any non-null text, whatever its content,
        // goes to the converter.
        return converter.parse(Boolean.class, s);
    }
    
    @Override
    public char getAttributeAsChar(String name, char defaultValue) {
        String s = XMLHelper.getTextValue(element, name);
        if (s == null) {
            return defaultValue;
        }
        return converter.parse(Character.class, s);
    }
    
    @Override
    public double getAttributeAsDouble(String name, double defaultValue) {
        String s = XMLHelper.getTextValue(element, name);
        if (s == null) {
            return defaultValue;
        }
        return converter.parse(Double.class, s);
    }
    
    @Override
    public float getAttributeAsFloat(String name, float defaultValue) {
        String s = XMLHelper.getTextValue(element, name);
        if (s == null) {
            return defaultValue;
        }
        return converter.parse(Float.class, s);
    }
    
    @Override
    public int getAttributeAsInt(String name, int defaultValue) {
        String s = XMLHelper.getTextValue(element, name);
        if (s == null) {
            return defaultValue;
        }
        return converter.parse(Integer.class, s);
    }
    
    @Override
    public long getAttributeAsLong(String name, long defaultValue) {
        String s = XMLHelper.getTextValue(element, name);
        if (s == null) {
            return defaultValue;
        }
        return converter.parse(Long.class, s);
    }
    
    @Override
    public Date getAttributeAsDate(String name, Date defaultValue) {
        String s = XMLHelper.getTextValue(element, name);
        if (s == null) {
            return defaultValue;
        }
        // setAttribute(String, Date) stores the long from getTime(), so this text is parsed back
        // as milliseconds. For example, an epoch date is stored as 0 and is read back as new
        // Date(0).
        long t = converter.parse(Long.class, s);
        return new Date(t);
    }
    
    @Override
    public <T> ODBGroup<T> getGroup(String name) throws ODBException {
        Element eGroup = XMLHelper.getElement(element, name);
        // The existence test uses getElementsByTagName, which matches elements with this tag at
        // any depth below this one. When none exist, the method returns null instead of throwing.
        NodeList elements = element.getElementsByTagName(name);
        if (elements == null || elements.getLength() == 0) {
            return null;
        }

        ODBXMLGroup<T> xmlGroup = new ODBXMLGroup<T>(eGroup, converter);
        return xmlGroup;
    }
    
    @Override
    public <K, T> ODBMap<K, T> getMap(String name) {
        Element eMap = XMLHelper.getElement(element, name);
        ODBXMLMap<K, T> xmlMap = new ODBXMLMap<K, T>(eMap, converter);
        return xmlMap;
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
    
    @Override
    public String getName() {
        // This is the tag name given at construction, or the name of the wrapped element.
        return element.getNodeName();
    }
    
    @Override
    public long getReference(String name) throws ODBException {
        Element node = XMLHelper.getElement(element, name);
        if (node == null) {
            throw new ODBNotFoundException("Atributo '" + name + "' no existe en el elemento actual");
        }
        // DOM getAttribute returns an empty string, not null, when the attribute is absent, so the
        // isEmpty test is what catches a child without "ref".
        String attValue = node.getAttribute("ref");
        if (attValue == null || attValue.isEmpty()) {
            throw new ODBNotFoundException("El elemento '" + name + "' no es una referencia valida");
        }
        
        long ref = converter.parse(Long.class, attValue);
        return ref;
    }
    
    @Override
    public void setAttribute(String name, int value) {
        // Each call appends a new child, so setting the same name twice leaves two children
        // instead of replacing the first.
        element.appendChild(XMLHelper.createTextElement(document, name, converter.format(value)));
    }
    
    @Override
    public void setAttribute(String name, long value) {
        element.appendChild(XMLHelper.createTextElement(document, name, converter.format(value)));
    }
    
    @Override
    public void setAttribute(String name, float value) {
        element.appendChild(XMLHelper.createTextElement(document, name, converter.format(value)));
    }
    
    @Override
    public void setAttribute(String name, double value) {
        element.appendChild(XMLHelper.createTextElement(document, name, converter.format(value)));
    }
    
    @Override
    public void setAttribute(String name, char value) {
        element.appendChild(XMLHelper.createTextElement(document, name, converter.format(value)));
    }
    
    @Override
    public void setAttribute(String name, boolean value) {
        element.appendChild(XMLHelper.createTextElement(document, name, converter.format(value)));
    }
    
    @Override
    public void setAttribute(String name, String value) {
        Element e;
        // A null value is written as an empty child element, so the name is still present in the
        // output.
        if (value != null) {
            e = XMLHelper.createTextElement(document, name, value);
        } else {
            // crea un elemento vacio
            e = document.createElement(name);
        }
        element.appendChild(e);
    }
    
    @Override
    public void setAttribute(String name, Date value) {
        if (value != null) {
            setAttribute(name, value.getTime());
        } else {
            // crea un elemento vacio
            Element e = document.createElement(name);
            element.appendChild(e);
        }
    }
    
    @Override
    public void setReference(String name, long ref) {
        Element node = document.createElement(name);
        // The reference is kept as a "ref" attribute on an otherwise empty child, which is the
        // form getReference parses.
        node.setAttribute("ref", converter.format(ref));
        element.appendChild(node);
    }
    
    @Override
    public String getFilenameOfSerialGroup(String groupName) {
        Element gElement = XMLHelper.getElement(element, groupName);
        // Returns the group child's "fileRef" attribute, or an empty string when no child with
        // that name is found.
        return gElement != null ? XMLHelper.getAttribute(gElement, "fileRef") : "";
    }
    
    /**
     * The live element is returned, so a parent can attach it by appending it, as addGroup and
     * addMap do with their arguments.
     */
    public Element getXML() {
        return element;
    }
}
