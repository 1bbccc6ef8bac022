/*
 * Presents one parsed object node as a read-only element whose properties are looked up by name.
 * The constructor takes the node's first child and indexes that child's own children by name. Each
 * getter finds a property and converts its text with the shared converter, or returns the caller's
 * default when the name is absent. References, groups and maps come from the same index. Every
 * setter and add method throws UnsupportedOperationException.
 */
package cl.garvonix.odb.sax;

import cl.garvonix.odb.core.ODBAbstractElement;
import cl.garvonix.odb.core.ODBConverter;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBGroup;
import cl.garvonix.odb.core.ODBMap;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ODBSAXElement extends ODBAbstractElement {

    /**
     * The object node this element wraps; getName reports its name, not the name of the inner
     * child whose properties are indexed.
     */
    private ODBSAXNode node;
    private ODBConverter conv;
    /**
     * Property nodes keyed by name. They are filled once in the constructor and only read
     * afterwards.
     */
    private Map<String, ODBSAXNode> properties;

    public ODBSAXElement(ODBSAXNode node, ODBConverter conv) {
        this.node = node;
        this.conv = conv;
        this.properties = new HashMap<String, ODBSAXNode>();
        // The node must have at least one child, or get(0) throws. Only this first child's
        // children become properties, so any further children of the node are ignored.
        ODBSAXNode theObj = node.getChilds().get(0);
        List<ODBSAXNode> childs = theObj.getChilds();
        // When two children share a name, the later one replaces the earlier, so the last
        // occurrence wins.
        for (ODBSAXNode child : childs)
            properties.put(child.getName(), child);
    }

    public String getName() {
        return node.getName();
    }

    /**
     * A property that is present but has no text passes a null value to the converter; only
     * getAttributeAsDate and getAttributeAux treat that case on their own.
     */
    public int getAttributeAsInt(String name, int defaultValue) {
        ODBSAXNode nodeAtt = properties.get(name);
        return (nodeAtt == null ? defaultValue : conv.parse(Integer.class, nodeAtt.getValue()));
    }

    public long getAttributeAsLong(String name, long defaultValue) {
        ODBSAXNode nodeAtt = properties.get(name);
        return (nodeAtt == null ? defaultValue : conv.parse(Long.class, nodeAtt.getValue()));
    }

    public float getAttributeAsFloat(String name, float defaultValue) {
        ODBSAXNode nodeAtt = properties.get(name);
        return (nodeAtt == null ? defaultValue : conv.parse(Float.class, nodeAtt.getValue()));
    }

    public double getAttributeAsDouble(String name, double defaultValue) {
        ODBSAXNode nodeAtt = properties.get(name);
        return (nodeAtt == null ? defaultValue : conv.parse(Double.class, nodeAtt.getValue()));
    }

    public char getAttributeAsChar(String name, char defaultValue) {
        ODBSAXNode nodeAtt = properties.get(name);
        return (nodeAtt == null ? defaultValue : conv.parse(Character.class, nodeAtt.getValue()));
    }

    public boolean getAttributeAsBoolean(String name, boolean defaultValue) {
        ODBSAXNode nodeAtt = properties.get(name);
        return (nodeAtt == null ? defaultValue : conv.parse(Boolean.class, nodeAtt.getValue()));
    }

    public Date getAttributeAsDate(String name, Date defaultValue) {
        ODBSAXNode nodeAtt = properties.get(name);
        // A null date is written as an empty element, read back as the default like the DOM reader does
        return (nodeAtt == null || nodeAtt.getValue() == null ? defaultValue : conv.parse(Date.class, nodeAtt.getValue()));
    }

    public String getAttribute(String name, String defaultValue) {
        ODBSAXNode nodeAtt = properties.get(name);
        return (nodeAtt == null ? defaultValue : conv.parse(String.class, nodeAtt.getValue()));
    }

    /**
     * Gives three outcomes. An absent name returns defaultValue. A property with text returns the
     * converted text. A property with no text returns null if nullIfFoundAndEmpty is true,
     * otherwise "". For example, an empty property read with the flag false yields "", not the
     * default.
     */
    public String getAttributeAux(String name, String defaultValue, boolean nullIfFoundAndEmpty) {
        ODBSAXNode nodeAtt = properties.get(name);
        if (nodeAtt != null) {
            String value = nodeAtt.getValue();
            return value != null ? conv.parse(String.class, value) : (nullIfFoundAndEmpty ? null : "");
        } else {
            return defaultValue;
        }
    }

    /**
     * The reference is read from the property's "ref" attribute, not from its text. Both guards
     * run before parsing, for a missing property and for a missing or empty attribute, and they
     * report the problem through ODBSAXUtils.
     */
    public long getReference(String name) throws ODBException {
        ODBSAXNode nodeRef = properties.get(name);
        ODBSAXUtils.throwNotFoundEx(nodeRef == null, "Atributo '" + name + "' no existe en el elemento actual");
        String strValue = nodeRef.getAttValue("ref");
        ODBSAXUtils.throwNotFoundEx(strValue == null || strValue.isEmpty(), "El elemento '" + name + "' no es una referencia valida");
        long ref = conv.parse(Long.class, strValue);
        return ref;
    }

    /**
     * An absent name gives null. Otherwise the property node is wrapped with this element's
     * converter, and its children are read through ODBSAXGroup.
     */
    public <T> ODBGroup<T> getGroup(String name) throws ODBException {
        ODBSAXNode nodeGrp = properties.get(name);
        if (nodeGrp != null) {
            ODBSAXGroup<T> xmlGroup = new ODBSAXGroup<T>(nodeGrp, conv);
            return xmlGroup;
        } else {
            return null;
        }
    }

    /**
     * Wraps the node looked up under the name in an ODBSAXMap that shares this element's
     * converter.
     */
    public <K, T> ODBMap<K, T> getMap(String name) {
        ODBSAXNode nodeMap = properties.get(name);
        ODBSAXMap<K, T> xmlMap = new ODBSAXMap<K, T>(nodeMap, conv);
        return xmlMap;
    }

    @Deprecated
    public Set<String> getAttributeNames() {
        return null;
    }

    @Deprecated
    public Set<String> getGroupNames() {
        return null;
    }

    @Deprecated
    public Set<String> getMapNames() {
        return null;
    }

    @Deprecated
    public Object getAttribute(String name) {
        return null;
    }

    @Deprecated
    public Set<String> getReferenceNames() {
        return null;
    }

    public void setAttribute(String name, int value) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setAttribute(String name, long value) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setAttribute(String name, float value) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setAttribute(String name, double value) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setAttribute(String name, char value) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setAttribute(String name, boolean value) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setAttribute(String name, String value) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setAttribute(String name, Date value) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setReference(String name, long ref) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public <T> void addGroup(ODBGroup<T> group) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public <K, T> void addMap(ODBMap<K, T> map) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * An absent name returns "". A property without a "fileRef" attribute returns null, because
     * getAttValue returns null when no key matches.
     */
    public String getFilenameOfSerialGroup(String group) {
        ODBSAXNode nodeAtt = properties.get(group);
        return nodeAtt != null ? nodeAtt.getAttValue("fileRef") : "";
    }

}
