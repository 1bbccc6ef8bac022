package cl.cgs.rmes.historicCore;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

/**
 * Interfaz para Visitor. Da acceso a un Nodo para que realice su implementación
 * sobre él.
 * 
 * @param <A>
 */
public interface IMesNodeVisitor<A extends IMesNode> {
    /**
     * Called once per node by the traversal that owns this visitor; the node type is fixed by the
     * type parameter.
     */
    void visit(A node);
}
