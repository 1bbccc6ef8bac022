/*
 * Represents a linear branch of the tree and is the only node type whose constructor lets the
 * caller mark it as the root, which WorkspaceRestore then stores through setRootNode.
 */
package cl.cgs.rmes.converter.core;

import cl.cgs.rmes.converter.formaters.FormatterManager;
import cl.cgs.rmes.converter.xml.XmlNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

public class LinearNode extends RmesNode {

	public LinearNode(XmlNode node, FormatterManager formatter) {
		this(node, formatter, false);
	}

	public LinearNode(XmlNode node, FormatterManager formatter, boolean root) {
		super(node, formatter, root);
	}

	@Override
	public boolean isLeaf() {
		return false;
	}

	@Override
	public MesNodeType getMesNodeType() {
		return MesNodeType.LINEAR;
	}

	@Override
	public int getMinToWork() {
		return 0;
	}
}
