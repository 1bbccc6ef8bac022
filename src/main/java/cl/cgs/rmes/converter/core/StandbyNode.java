/*
 * Represents a standby, never-root branch of the tree that reads only the common RmesNode fields
 * and fixes its minimum-working count at 0.
 */
package cl.cgs.rmes.converter.core;

import cl.cgs.rmes.converter.formaters.FormatterManager;
import cl.cgs.rmes.converter.xml.XmlNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

public class StandbyNode extends RmesNode {

	public StandbyNode(XmlNode node, FormatterManager formatter) {
		super(node, formatter, false);
	}

	@Override
	public boolean isLeaf() {
		return false;
	}

	@Override
	public MesNodeType getMesNodeType() {
		return MesNodeType.STANDBY;

	}

	@Override
	public int getMinToWork() {
		return 0;
	}
}
