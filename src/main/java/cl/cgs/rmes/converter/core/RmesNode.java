/*
 * Forms the base of the restored node tree: the constructor reads the attributes shared by every
 * node type from one XML element, while subclasses supply the type, leaf flag and minimum-working
 * count. Children are attached with add, which also sets the child's parent. The tree is walked
 * recursively in pre- or post-order, handing each node to a visitor. TreeNode-style index and
 * enumeration queries are answered from the same child list.
 */
package cl.cgs.rmes.converter.core;

import cl.cgs.rmes.converter.formaters.FormatterManager;
import cl.cgs.rmes.converter.xml.XmlNode;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

public abstract class RmesNode implements IMesNode {
	/**
	 * Children in insertion order; every traversal and index lookup reads this list.
	 */
	private List<RmesNode> childs;
	private boolean root;
	private RmesNode parent;
	private String name;
	private String nick;
	private String dataSource;
	private double impact;
	private boolean importedDataChecked;
	private double productionRate;
	private double capex;
	private double opexFixed;
	private double opexVariable;
	private double indiceEscalamiento;
	private double capacidadProductiva;
	private List<String> alias;

	private DisplayDataRestored ddr;

	public RmesNode(XmlNode node, FormatterManager formatter, boolean root) {
		this.root = root;
		// The child list starts empty, and the root flag is fixed here with no setter to change
		// it.
		childs = new ArrayList<RmesNode>();
		
		name = node.getAttributeAsText("name");
		nick = node.getAttributeAsText("nickname");
		dataSource = node.getAttributeAsText("dataSource");
		impact = node.getAttributeAsDouble("impact", formatter);
		importedDataChecked = node.getAttributeAsBoolean(
				"importedDataChecked", formatter);
		productionRate = node.getAttributeAsDouble("productionRate", formatter);
		alias = new ArrayList<String>();
		// Entries of the aliasGroup group are appended to the fresh alias list as strings.
		node.fillGroup("aliasGroup", alias, String.class, formatter);

		capex = node.getAttributeAsDouble("capex", formatter);
		opexFixed = node.getAttributeAsDouble("opexFijo", formatter);
		opexVariable = node.getAttributeAsDouble("opexVariable", formatter);
		indiceEscalamiento = node.getAttributeAsDouble("indiceEscalamiento",
				formatter);
		capacidadProductiva = node.getAttributeAsDouble("capacidadProductiva",
				formatter);
	}

	/**
	 * This node is visited first, then each child's subtree in order.
	 */
	@Override
	public void preOrden(IMesNodeVisitor visitor) {
		visitor.visit(this);
		for (RmesNode child : childs) child.preOrden(visitor);
	}

	@Override
	public void preOrdenSafe(IMesNodeSafeVisitor visitor) throws VisitException {
		visitor.visit(this);
		for (RmesNode child : childs) child.preOrdenSafe(visitor);
	}

	/**
	 * Same full span as preOrden, with each child's subtree visited before this node.
	 */
	@Override
	public void postOrden(IMesNodeVisitor visitor) {
		for (RmesNode child : childs) child.postOrden(visitor);
		visitor.visit(this);
	}

	@Override
	public void postOrdenSafe(IMesNodeSafeVisitor visitor) throws VisitException {
		for (RmesNode child : childs) child.postOrdenSafe(visitor);
		visitor.visit(this);
	}

	@Override
	public boolean isRoot() {
		return root;
	}

	@Override
	public int getChildCount() {
		return childs.size();
	}

	@Override
	public List<? extends IMesData> getTuples() {
		// Always null for these restored nodes, so callers must not iterate the result.
		return null;
	}

	@Override
	public double getImpact() {
		return impact;
	}

	@Override
	public String getNickname() {
		return nick;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public RmesNode getChildAt(int childIndex) {
		// An index outside 0 to getChildCount()-1 throws IndexOutOfBoundsException from the list.
		return childs.get(childIndex);
	}

	@Override
	public int getIndex(TreeNode node) {
		// Uses equals on the child list and returns -1 for a node that is not a direct child.
		return childs.indexOf(node);
	}

	@Override
	public boolean getAllowsChildren() {
		// Returns false even when children are present.
		return false;
	}

	@Override
	public Enumeration children() {
		return Collections.enumeration(childs);
	}

	@Override
	public RmesNode getParent() {
		return parent;
	}

	@Override
	public List<RmesNode> getChilds() {
		// Returns the live list, so children added through it get no parent set, unlike add.
		return childs;
	}

	/**
	 * Appends without checking for duplicates or a previous parent, so adding a node twice makes
	 * it appear twice in traversals.
	 */
	public void add(RmesNode child) {
		childs.add(child);
		child.setParent(this);
	}

	public void setParent(RmesNode parent) {
		this.parent = parent;
	}

	public boolean isEquipment() {
		return getMesNodeType().isEquipment();
	}

	public List<String> getAlias() {
		return alias;
	}

	public double getCapacidadProductiva() {
		return capacidadProductiva;
	}

	public double getCapex() {
		return capex;
	}

	public String getDataSource() {
		return dataSource;
	}

	public boolean isImportedDataChecked() {
		return importedDataChecked;
	}

	public double getIndiceEscalamiento() {
		return indiceEscalamiento;
	}

	public String getNick() {
		return nick;
	}

	public double getOpexFixed() {
		return opexFixed;
	}

	public double getOpexVariable() {
		return opexVariable;
	}

	public double getProductionRate() {
		return productionRate;
	}

	public DisplayDataRestored getDiplayDataRestored() {
		// Null until setDiplayDataRestored is called; the constructor does not read display data.
		return ddr;
	}

	public void setDiplayDataRestored(DisplayDataRestored ddr){
		this.ddr = ddr;
	}
}
