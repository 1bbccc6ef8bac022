/*
 * Holds one element of a parsed XML tree: its local name, attribute map, parent link and ordered
 * children, so a reader can build the tree downward and climb back up on end tags.
 */
package cl.cgs.rmes.test.jsx;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class JsxNode {
	private String name;
	private Map<String, String> atts;
	private JsxNode parent;
	private List<JsxNode> childs;

	public JsxNode(String name, Map<String, String> atts) {
		this.name = name;
		this.atts = atts;
		this.parent = null;
		this.childs = new LinkedList<JsxNode>();
	}

	public String getName() {
		return name;
	}

	public Map<String, String> getAtts() {
		return atts;
	}

	/**
	 * Also sets the child's back link, so getParent on it returns this node.
	 */
	public void addNode(JsxNode node) {
		this.childs.add(node);
		node.setParent(this);
	}

	public void setParent(JsxNode parent) {
		this.parent = parent;
	}

	public JsxNode getParent() {
		return this.parent;
	}

	public List<JsxNode> getChilds() {
		return this.childs;
	}

	public boolean isObjet() {
		return this.name.equals("object");
	}

}
