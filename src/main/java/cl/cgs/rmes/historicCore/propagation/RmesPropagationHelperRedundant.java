/*
 * Picks one failure composite to stand for a redundant node.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

import java.util.List;

public interface RmesPropagationHelperRedundant {

	RmesFailureComposite process(List<RmesFailureComposite> fails, IMesNode node, int failBreakCount);

}
