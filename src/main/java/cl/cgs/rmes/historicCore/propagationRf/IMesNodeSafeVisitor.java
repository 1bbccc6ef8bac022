package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

/**
 * Interfaz principal para visitas seguras sobre nodos.
 * El prefijo Safe es para distinguir de los demás visitor
 * y poder emplear diferentes estrategias de recorrido:
 * preOrden, postOrden, etc.
 *
 * Es el mismo visitor que {@link cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor}.
 *
 * @param <A> Tipo de nodo a visitar
 */
public interface IMesNodeSafeVisitor<A extends IMesNode> extends cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor<A> {
	
	/**
	 * May throw VisitException to stop the traversal.
	 */
	public void visit(A node) throws VisitException;
}
