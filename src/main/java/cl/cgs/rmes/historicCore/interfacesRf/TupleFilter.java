/*
 * Contract for accepting or rejecting data tuples, with a node that can be set on it.
 */
package cl.cgs.rmes.historicCore.interfacesRf;

public interface TupleFilter {
    boolean accept(IMesData data);
    void setNode(IMesNode node);
}
