/*
 * Represents a fraction branch of the tree, reading from its XML element the common RmesNode
 * fields plus the minimum number of working parts, which getMinToWork returns unchanged.
 */
package cl.cgs.rmes.converter.core;

import cl.cgs.rmes.converter.formaters.FormatterManager;
import cl.cgs.rmes.converter.xml.XmlNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

public class FractionNode extends RmesNode {

	private int minToWork;

	public FractionNode(XmlNode node, FormatterManager formatter) {
		super(node, formatter, false);
		minToWork = node.getAttributeAsInt("minToWork", formatter);
	}

	@Override
	public boolean isLeaf() {
		return false;
	}

	@Override
	public MesNodeType getMesNodeType() {
		return MesNodeType.FRACTION;
	}

	@Override
	public int getMinToWork() {
		return minToWork;
	}
}
