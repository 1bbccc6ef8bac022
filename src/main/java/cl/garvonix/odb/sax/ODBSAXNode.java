/*
 * Holds one node of the parsed document tree: a name, an ordered list of attribute key/value
 * pairs, a parent link, its children in insertion order, and an optional text value. addNode sets
 * the child's parent at the moment it appends the child, so the links in both directions stay
 * consistent.
 */
package cl.garvonix.odb.sax;

import java.util.LinkedList;
import java.util.List;

public class ODBSAXNode {

    private String name;
    /**
     * Each entry is a two-element array with the key at index 0 and the value at index 1.
     */
    private LinkedList<String[]> atts;
    private ODBSAXNode parent;
    private LinkedList<ODBSAXNode> childs;
    private String value;

    public ODBSAXNode(String name, LinkedList<String[]> atts) {
        this(name, atts, 10);
    }

    public ODBSAXNode(String name, LinkedList<String[]> atts, int childCount) {
        this.name = name;
        this.atts = atts;
        this.parent = null;
        this.childs = new LinkedList<ODBSAXNode>();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ODBSAXNode getParent() {
        return parent;
    }

    public void setParent(ODBSAXNode parent) {
        this.parent = parent;
    }

    /**
     * Children keep insertion order. Code that reads the tree relies on this, for example
     * ODBSAXElement taking the first child.
     */
    public void addNode(ODBSAXNode child) {
        this.childs.add(child);
        child.setParent(this);
    }

    /**
     * Scans the attributes linearly and returns the value of the first matching key. It returns
     * null when no key matches, so for a duplicated key only the first value is ever seen.
     */
    public String getAttValue(String attKey) {
        for (int i = 0; i < atts.size(); i++) {
            String[] att = atts.get(i);
            String key = att[0];
            if (key.equals(attKey)) {
                return att[1];
            }
        }
        return null;
    }

    public int getAttSize() {
        return this.atts.size();
    }

    /**
     * Returns the internal list itself, so the caller sees later additions and any change the
     * caller makes alters this node.
     */
    public List<ODBSAXNode> getChilds() {
        return this.childs;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
