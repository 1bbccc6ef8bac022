package cl.garvonix.odb.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers of the XML platform. An attribute of an element is stored as a child element
 * holding a text node; only direct children are searched.
 */
public final class XMLHelper {

    private XMLHelper() {
    }

    /**
     * Creates an element named name holding the text value.
     */
    public static Element createTextElement(Document document, String name, String value) {
        Element e = document.createElement(name);
        // The value is stored raw, and markup characters are escaped when the document is
        // serialized.
        e.appendChild(document.createTextNode(value));
        return e;
    }

    /**
     * First child element of parent named name, or null.
     */
    public static Element getElement(Element parent, String name) {
        // Text and comment children are skipped. Only the first match counts, so a repeated child
        // name reads the first one.
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(name)) {
                return (Element) node;
            }
        }
        return null;
    }

    /**
     * First child element of parent, or null.
     */
    public static Element getFirstElement(Element parent) {
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) node;
            }
        }
        return null;
    }

    /**
     * Child elements of parent, in document order; none when parent is missing.
     */
    public static List<Element> getChildElements(Element parent) {
        List<Element> list = new ArrayList<Element>();
        // Only this overload and the named one accept a null parent. getElement and getTextValue
        // dereference it.
        if (parent == null) {
            return list;
        }
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                list.add((Element) node);
            }
        }
        return list;
    }

    /**
     * Child elements of parent named name, in document order.
     */
    public static List<Element> getChildElements(Element parent, String name) {
        List<Element> list = new ArrayList<Element>();
        for (Element e : getChildElements(parent)) {
            if (e.getNodeName().equals(name)) {
                list.add(e);
            }
        }
        return list;
    }

    /**
     * Text of the element, or null when it holds no text.
     */
    public static String getTextValue(Element e) {
        // getTextContent joins the text of all descendants. Only an empty result becomes null;
        // whitespace such as " " is kept.
        String text = e.getTextContent();
        return (text == null || text.isEmpty()) ? null : text;
    }

    /**
     * Text of the child element named name; null when the child is missing or empty.
     */
    public static String getTextValue(Element parent, String name) {
        Element e = getElement(parent, name);
        return e != null ? getTextValue(e) : null;
    }

    /**
     * Text of the child element named name; null when the child is missing. A child that is
     * present but empty gives null if nullIfFoundAndEmpty is set, and "" otherwise.
     */
    public static String getTextValueAux(Element parent, String name, boolean nullIfFoundAndEmpty) {
        Element e = getElement(parent, name);
        if (e == null) {
            return null;
        }
        String text = getTextValue(e);
        if (text == null) {
            return nullIfFoundAndEmpty ? null : "";
        }
        return text;
    }

    /**
     * Value of the attribute, "" when absent.
     */
    public static String getAttribute(Element e, String name) {
        return e.getAttribute(name);
    }
}
