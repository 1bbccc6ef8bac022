/*
 * Models a leaf equipment node of the tree. Besides the common fields read by RmesNode, it reads
 * its reliability figures from the same XML element, and it substitutes the configured default
 * when the MTBF attribute is zero or negative.
 */
package cl.cgs.rmes.converter.core;

import cl.cgs.rmes.converter.formaters.FormatterManager;
import cl.cgs.rmes.converter.xml.XmlNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.properties.Configuration;

public class EquipNode extends RmesNode {
	private double cR;
	private double maintainability;
	private double mtbf;
	private double mtti;
	private double operationTime;

	public EquipNode(XmlNode node, FormatterManager formatter) {
		super(node, formatter, false);
		cR = node.getAttributeAsDouble("cR", formatter);
		maintainability = node.getAttributeAsDouble("maintainability",
				formatter);
		mtbf = node.getAttributeAsDouble("mtbf", formatter);
		// Non-positive MTBF falls back to the configured default
		mtbf = mtbf <= 0 ? Configuration.getInstance().getDefaultMtbf() : mtbf;
		mtti = node.getAttributeAsDouble("mtti", formatter);
		operationTime = node.getAttributeAsDouble("operationTime", formatter);
	}

	@Override
	public boolean isLeaf() {
		return true;
	}

	@Override
	public MesNodeType getMesNodeType() {
		return MesNodeType.EQUIPMENT;
	}

	/**
	 * Fixed at 0; only the fraction and redundant node types read a minimum from the XML.
	 */
	@Override
	public int getMinToWork() {
		return 0;
	}

	public double getCr() {
		return cR;
	}

	/**
	 * Returns the value read from the maintainability attribute; no separate MTTR attribute is
	 * read.
	 */
	public double getMttr() {
		return maintainability;
	}

	public double getMtbf() {
		return mtbf;
	}

	public double getMtti() {
		return mtti;
	}

	public double getOperationTime() {
		return operationTime;
	}

}
