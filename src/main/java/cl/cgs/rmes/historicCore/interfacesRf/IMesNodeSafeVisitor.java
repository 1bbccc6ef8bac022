/*
 * Visitor for the Safe traversals of IMesNode; visit may throw VisitException.
 */
package cl.cgs.rmes.historicCore.interfacesRf;

import cl.cgs.rmes.historicCore.ex.VisitException;

public interface IMesNodeSafeVisitor<A extends IMesNode>{	
	void visit(A node) throws VisitException;
}
