/*
 * Represents a redundant branch of the tree, reading the common RmesNode fields plus a minimum
 * number of working parts from the minToWork attribute, returned unchanged by getMinToWork.
 */
package cl.cgs.rmes.converter.core;

import cl.cgs.rmes.converter.formaters.FormatterManager;
import cl.cgs.rmes.converter.xml.XmlNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

public class RedundantNode extends RmesNode {
	private int minToWork;

	public RedundantNode(XmlNode node, FormatterManager formatter) {
		super(node, formatter, false);
		minToWork = node.getAttributeAsInt("minToWork", formatter);
	}

	@Override
	public boolean isLeaf() {
		return false;
	}

	@Override
	public MesNodeType getMesNodeType() {
		return MesNodeType.REDUNDANT;
	}

	@Override
	public int getMinToWork() {
		return minToWork;
	}
}
