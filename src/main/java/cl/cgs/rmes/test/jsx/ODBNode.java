/*
 * Same parent and child tree node as JsxNode, with a settable name; attributes are stored but no
 * getter exposes them.
 */
package cl.cgs.rmes.test.jsx;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ODBNode {
	private String name;
	private Map<String, String> atts;
	private ODBNode parent;
	private List<ODBNode> childs;

	public ODBNode(String name, Map<String, String> atts) {
		this.name = name;
		this.atts = atts;
		this.parent = null;
		this.childs = new LinkedList<ODBNode>();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ODBNode getParent() {
		return parent;
	}

	public void setParent(ODBNode parent) {
		this.parent = parent;
	}

	/**
	 * Also sets the child's parent link, which the reader follows to climb back on end tags.
	 */
	public void addNode(ODBNode child) {
		this.childs.add(child);
		child.setParent(this);
	}

	public List<ODBNode> getChilds() {
		return this.childs;
	}

}
