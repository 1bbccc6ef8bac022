/*
 * Tree node built while parsing XML. It holds an element name, its attribute map as given, a text
 * value and an ordered child list. addNode links both directions so that parent and child stay
 * consistent.
 */
package cl.garvonix.odb.sax;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ODBSAXNode {
    private String name;
    private Map<String,String> atts;
    private ODBSAXNode parent;
    private List<ODBSAXNode> childs;
    private String value;

    public ODBSAXNode(String name, Map<String,String> atts) {
        this.name = name;
        // atts must be non-null, because getAttValue and getAttSize dereference it.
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

    public void addNode(ODBSAXNode child) {
        this.childs.add(child);
        // Setting the back link here is what lets getParent walk up the tree from any node added
        // through addNode.
        child.setParent(this);
    }

    public String getAttValue(String attKey) {
        return this.atts.get(attKey);
    }

    public int getAttSize() {
        return this.atts.size();
    }

    public List<ODBSAXNode> getChilds() {
        // Returns the live list, so anything added through it skips the parent link that addNode
        // sets.
        return this.childs;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
