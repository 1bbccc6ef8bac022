/*
 * Wraps a DOM element together with a class name and an object reference, and reads property
 * values from descendant tags by tag name. getAttributeAsText finds the single matching tag and
 * returns the value of its first child. The typed getters pass that text to a FormatterManager and
 * substitute a fixed default when no text is found. fillGroup collects one parsed value per text
 * child of the elements under a single group tag.
 */
package cl.cgs.rmes.converter.xml;

import cl.cgs.rmes.converter.formaters.FormatterManager;

import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlNode {

    private String className;
    private String objectRef;
    private Element element;

    public XmlNode(String className, String objectRef, Element element) {

        this.className = className;
        this.objectRef = objectRef;
        this.element = element;
    }

    public String getClassName() {

        return className;
    }

    public Element getElement() {

        return element;
    }

    public String getObjectRef() {

        return objectRef;
    }

    /**
     * getElementsByTagName searches all descendants, not just direct children. No match gives
     * null. One match gives its first child's node value, which is "5" for <a>5</a> but null when
     * that first child is an element or missing. Two or more matches throw.
     */
    public String getAttributeAsText(String property) {

        NodeList propertyNodeList = element.getElementsByTagName(property);

        if (propertyNodeList.getLength() == 0) {
            return null;
        } else if (propertyNodeList.getLength() == 1) {
            Element item = (Element) propertyNodeList.item(0);
            NodeList childNodes = item.getChildNodes();
            Node itemText = childNodes.item(0);
            return itemText != null ? itemText.getNodeValue() : null;
        }
        throw new RuntimeException(
                "La Propiedad no es unica y posee varios tags");
    }

    /**
     * A missing or empty tag gives 0.0. formatterManager must have a parser registered for
     * Double.class, because the parsed result is unboxed with doubleValue.
     */
    public Double getAttributeAsDouble(String property,
            FormatterManager formatterManager) {

        String text = getAttributeAsText(property);
        return text != null ? formatterManager
                .parse(Double.class, text)
                .doubleValue()
                : 0.0;
    }

    /**
     * A missing or empty tag gives 0.0F. A parser must be registered for Float.class, because the
     * result is unboxed with floatValue.
     */
    public Float getAttributeAsFloat(String property,
            FormatterManager formatterManager) {

        String text = getAttributeAsText(property);
        return text != null ? formatterManager
                .parse(Float.class, text)
                .floatValue()
                : 0.0F;
    }

    /**
     * A missing or empty tag gives 0. A parser must be registered for Integer.class, because the
     * result is unboxed with intValue.
     */
    public Integer getAttributeAsInt(String property,
              FormatterManager formatterManager) {

        String text = getAttributeAsText(property);
        return text != null ? formatterManager
                .parse(Integer.class, text)
                .intValue()
                : 0;
    }

    /**
     * A missing or empty tag gives the current time rather than null. Other text goes to whatever
     * parser is registered for Date.class; DateParser, for example, reads it as epoch
     * milliseconds.
     */
    public Date getAttributeAsDate(String property,
            FormatterManager formatterManager) {

        String text = getAttributeAsText(property);
        return text != null ? formatterManager
                .parse(Date.class, text)
                : new Date();
    }

    /**
     * A missing or empty tag defaults to true, unlike the zero defaults of the numeric getters. A
     * parser must be registered for Boolean.class.
     */
    public Boolean getAttributeAsBoolean(String property,
          FormatterManager formatterManager) {

        String text = getAttributeAsText(property);
        return text != null ? formatterManager
                .parse(Boolean.class, text)
                .booleanValue()
                : true;
    }

    /**
     * Adds to the list one parsed value for each child node with non-blank text of each element
     * directly under the single group tag.
     */
    public <T> void fillGroup (String groupName, List<T> list,
            Class<T> classType, FormatterManager formatterManager){

        // The list must arrive non-null and empty, so that afterwards it holds only this group's
        // values.
        if (list == null) {
            throw new RuntimeException("La lista no debe ser nula");
        }

        if (!list.isEmpty()) {
            throw new RuntimeException("La lista debe venir vacia");
        }

        // Zero group tags, or several of them anywhere below the element, make the call a silent
        // no-op, whereas getAttributeAsText throws on duplicates.
        NodeList propertyNL = element.getElementsByTagName(groupName);
        if (propertyNL == null || propertyNL.getLength() != 1) {
            return;
        }

        Element group = (Element) propertyNL.item(0);


        NodeList aliasNL = group.getChildNodes();
        if (aliasNL == null || aliasNL.getLength() <= 0) {
            return;
        }

        for (int i = 0; i < aliasNL.getLength(); i++) {
            Node item = aliasNL.item(i);

            // Only element children of the group are read; text, whitespace and comment nodes
            // directly under the group are skipped.
            if (item.getNodeType() == Node.ELEMENT_NODE) {
                NodeList childrenNL = item.getChildNodes();
                if (childrenNL == null || childrenNL.getLength() <= 0) {
                    continue;
                }

                for (int j = 0; j < childrenNL.getLength(); j++) {
                    Node child = childrenNL.item(j);
                    // Element children have a null node value and whitespace text holds no entry,
                    // so both are skipped.
                    String nodeValue = child.getNodeValue();
                    if (nodeValue == null || nodeValue.trim().length() == 0) {
                        continue;
                    }

                    // The untrimmed text goes to the parser, and each non-blank child adds one
                    // entry, so <g><a>x</a><a>y</a></g> adds two. If classType has no registered
                    // parser, a null entry is added.
                    T object = formatterManager.parse(classType, nodeValue);
                    list.add(object);
                }
            }
        }
    }
}
