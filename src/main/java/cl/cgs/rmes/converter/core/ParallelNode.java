/*
 * Represents a parallel, never-root branch of the tree that adds nothing to RmesNode's XML fields
 * and reports a minimum-working count of 0.
 */
package cl.cgs.rmes.converter.core;

import cl.cgs.rmes.converter.formaters.FormatterManager;
import cl.cgs.rmes.converter.xml.XmlNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

public class ParallelNode extends RmesNode {

	public ParallelNode(XmlNode node, FormatterManager formatter) {
		super(node, formatter, false);
	}

	@Override
	public boolean isLeaf() {
		return false;
	}

	@Override
	public MesNodeType getMesNodeType() {
		return MesNodeType.PARALLEL;
	}

	@Override
	public int getMinToWork() {
		return 0;
	}
}
