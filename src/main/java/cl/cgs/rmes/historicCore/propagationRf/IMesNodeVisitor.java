package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

/**
 * Visitor over MES nodes that throws no checked exceptions; the same visitor as
 * {@link cl.cgs.rmes.historicCore.IMesNodeVisitor}, under the name this package uses.
 */
public interface IMesNodeVisitor<A extends IMesNode> extends cl.cgs.rmes.historicCore.IMesNodeVisitor<A> {

	public void visit(A mesNode);
	
}
