/*
 * Holds a propagation-tree node built by copying the descriptive fields of another IMesNode, with
 * ids taken from a static counter. Children are linked by addChild, which also sets the back-link,
 * and the traversals walk that list recursively but never descend below an equipment node. persist
 * and restore save only the id, descriptive attributes and child references. Tuples, directory,
 * context and the production and operation data are transient and exist only in memory.
 */
package cl.cgs.rmes.historicCore.propagationDisk;

import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.interfacesRf.PropagationContext;
import cl.cgs.rmes.historicCore.propagationRf.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

public class PropagationNodeImpl implements PropagationNode {
	
	/**
	 * Shared by all instances; each constructor reads the value and then increments it, so nodes
	 * built in sequence get ids 0, 1, 2 and so on.
	 */
	public static long NODE_AUTOID = 0L;
	
	private long id;
	private String name;
	private String nick;
	private MesNodeType type;
	private int minToWork;
	private double impact;
	
	//PADRE
	private PropagationNode parent;
	//HIJOS
	private List<PropagationNode> childs;
	
	/**
	 * Copied by reference from the source node and never written by persist, so a restored node
	 * has null tuples.
	 */
	private transient List<? extends IMesData> tuples;
	
	//FICHEROS
	private transient File dir;
	private transient PropagationContextImpl context;
	
	/**
	 * Leaves childs null; only restore creates the list, so addChild on a node from this
	 * constructor needs restore first.
	 */
	public PropagationNodeImpl() {
		this.id = NODE_AUTOID++;
	}

	public PropagationNodeImpl(IMesNode node) {
		this.id = NODE_AUTOID++;
		this.name = node.getName();
		this.nick = node.getNickname();
		this.type = node.getMesNodeType();
		this.minToWork = node.getMinToWork();
		this.impact = node.getImpact();
		this.tuples = node.getTuples();
		this.childs = new ArrayList<>();
	}
	
	/**
	 * Appends the child and points its parent back here, so getParent and isRoot stay consistent
	 * with the child list.
	 */
	public void addChild(PropagationNode child){
		childs.add(child);
		child.setParent(this);
	}
	
	@Override
	public void setParent(PropagationNode parent) {
		this.parent = parent;
		
	}
	

	@Override
	public long getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getNickname() {
		return nick;
	}

	@Override
	public MesNodeType getMesNodeType() {
		return type;
	}

	@Override
	public double getImpact() {
		return impact;
	}

	@Override
	public int getMinToWork() {
		return minToWork;
	}
	
	public List<PropagationNode> getChilds() {
		return childs;
	}
	@Override
	public List<PropagationNode> getChildren() {
		return childs;
	}

		// TREE NODE //
	
	@Override
	public PropagationNode getChildAt(int childIndex) {
		return childs.get(childIndex);
	}

	@Override
	public int getChildCount() {
		return childs.size();
	}

	@Override
	public PropagationNode getParent() {
		return parent;
	}

	@Override
	public int getIndex(TreeNode node) {
		return childs.indexOf(node);
	}

	@Override
	public boolean getAllowsChildren() {
		return false;
	}

	/**
	 * Leaf status comes from the node type, not the child count, so an equipment node reports
	 * itself as a leaf even if childs is not empty.
	 */
	@Override
	public boolean isLeaf() {
		return type.isEquipment();
	}

	@Override
	public Enumeration children() {
		return Collections.enumeration(childs);
	}

	// FIN TREE NODE //

	
	@Override
	public void preOrden(IMesNodeVisitor visitor) {
		// Visits this node before its subtree; an equipment node's children are never reached.
		visitor.visit(this);
		
		if(!getMesNodeType().isEquipment()){
			for (PropagationNode child : childs) {
				child.preOrden(visitor);
			}		
		}
	}
	
	@Override
	public void preOrdenSafe(IMesNodeSafeVisitor visitor)
			throws VisitException {
		
		visitor.visit(this);

		if(!getMesNodeType().isEquipment()){
			for (PropagationNode child : childs) {
				child.preOrdenSafe(visitor);
			}
		}
	}
	
	@Override
	public void postOrden(IMesNodeVisitor visitor) {

		// Children are visited before the parent. For root A with children B and C, the visitor
		// sees B's subtree, C's subtree, then A.
		if(!getMesNodeType().isEquipment()){
			for (PropagationNode child : childs) {
				child.postOrden(visitor);
			}		
		}
		visitor.visit(this);

	}

	@Override
	public void postOrdenSafe(IMesNodeSafeVisitor visitor)
			throws VisitException {
		
		if(!getMesNodeType().isEquipment()){
			for (PropagationNode child : childs) {
				child.postOrdenSafe(visitor);
			}
		}
		visitor.visit(this);
	}
	
	@Override
	public boolean isRoot() {
		// Only the absence of a parent link makes a node root; setParent or addChild on another
		// node changes it.
		return parent==null;
	}

	@Override
	public List<? extends IMesData> getTuples() {
		return tuples;
	}

	@Override
	public void setDir(File dir) {
		this.dir = dir;
	}
	
	public File getDir(){
		return dir;
	}

	public PropagationContext getContext() {
		return context;
	}
	
	@Override
	public void setContext(PropagationContextImpl context) {
		this.context = context;
	}

	@Override
	public String getDescriptorName() {
		return PropagationNodeImpl.class.getName();
	}

	@Override
	public ODBElement persist(ODBContext ctx) throws ODBException {
		// type.name() needs a non-null type. Parent, tuples, dir, context and both data sets are
		// not written, and parents are only implied by the children references.
		ODBElement e = ctx.createElement(getDescriptorName());
		e.setAttribute("id", id);
		e.setAttribute("name", name);
		e.setAttribute("nick", nick);
		e.setAttribute("type", type.name());
		e.setAttribute("minToWork", minToWork);
		e.setAttribute("impact", impact);
		e.addReferencesGroup("childs", "child", childs, ctx);
		return e;
	}

	@Override
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
		// Missing attributes give id -1, empty name and nick, null type, minToWork 0 and impact
		// 1.0. An unknown type name makes valueOf throw IllegalArgumentException. The child list
		// is always rebuilt from scratch.
		this.id = e.getAttributeAsLong("id",-1);
		this.name = e.getAttribute("name","");
		this.nick = e.getAttribute("nick","");
		String typeName = e.getAttribute("type","");
		this.type = !typeName.isEmpty()?MesNodeType.valueOf(typeName):null;
		this.minToWork = e.getAttributeAsInt("minToWork", 0);
		this.impact = e.getAttributeAsDouble("impact", 1.0);
		this.childs = new ArrayList<>();
		e.getReferencesGroup("childs", childs, ctx);
	}

	@Override
	public PropagationData getProductionData() {
		return production;
	}

	@Override
	public PropagationData getOperationData() {
		return operation;
	}

	
	/**
	 * Set only through the setters below and not persisted, so they start null after construction
	 * or restore.
	 */
	private transient PropagationData production;
	private transient PropagationData operation;
	
	@Override
	public void setProductionData(PropagationData data){
		this.production = data;
	}
	@Override
	public void setOperationData(PropagationData data){
		this.operation = data;
	}
	
	

}
