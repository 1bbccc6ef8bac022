/*
 * Extends IFailure with mutators for a failure built from child failures: add, remove by position,
 * clear, sort, set cloned node.
 */
package cl.cgs.rmes.historicCore.interfacesRf;

import java.util.Comparator;

public interface ICompositeFailure extends IFailure {	
	public void addElement(IFailure element);
	public void removeElement(int position);
	public void clear();
	public void sort(Comparator<IFailure> comparator);
	public void setNodeClon(IMesNode nodeClon);	
}
