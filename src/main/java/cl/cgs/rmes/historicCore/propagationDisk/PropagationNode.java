/*
 * Declares a propagation-tree node that the ODB layer can persist, with a numeric id, production
 * and operation data, parent and child links, and a working directory and context.
 */
package cl.cgs.rmes.historicCore.propagationDisk;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.garvonix.odb.core.ODBPersistent;

import java.io.File;
import java.util.List;

public interface PropagationNode extends IMesNode,ODBPersistent{

	/**
	 * Ids are what the data files store to refer to nodes, and a missing node is written as -1.
	 */
	long getId();
	
	PropagationData getProductionData();
	PropagationData getOperationData();
	void setProductionData(PropagationData data);
	void setOperationData(PropagationData data);
	

	void addChild(PropagationNode node);
	void setParent(PropagationNode parent);

	List<PropagationNode> getChildren();
	
	void setDir(File dir);
	void setContext(PropagationContextImpl context);

}
