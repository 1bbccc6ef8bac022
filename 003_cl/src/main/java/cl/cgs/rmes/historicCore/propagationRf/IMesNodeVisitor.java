package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

/**
 * Visitor over MES nodes that throws no checked exceptions.
 */
public interface IMesNodeVisitor<A extends IMesNode> {

	public void visit(A mesNode);
	
}
