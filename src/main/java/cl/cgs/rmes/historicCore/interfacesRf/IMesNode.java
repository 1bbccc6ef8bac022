/*
 * A node of the tree, extending Swing's TreeNode, that exposes its tuples, node type, impact,
 * minimum to work, names and children. Traversal comes in pre-order and post-order forms. The Safe
 * variants take an IMesNodeSafeVisitor whose visit may throw VisitException, and they declare that
 * exception to their caller.
 */
package cl.cgs.rmes.historicCore.interfacesRf;

import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.ex.VisitException;

import java.util.List;

import javax.swing.tree.TreeNode;

public interface IMesNode extends TreeNode  {
	
	public void preOrden (IMesNodeVisitor visitor);
	public void preOrdenSafe(IMesNodeSafeVisitor visitor) throws VisitException ;
	public void postOrden (IMesNodeVisitor visitor);
	public void postOrdenSafe(IMesNodeSafeVisitor visitor) throws VisitException ;
	
	public boolean isRoot();
	public List<? extends IMesData> getTuples();	
	public MesNodeType getMesNodeType();
	
	public double getImpact();
	public int getMinToWork() ;

	
	public String getNickname();
	public String getName();
	public List<? extends IMesNode> getChilds();
}
