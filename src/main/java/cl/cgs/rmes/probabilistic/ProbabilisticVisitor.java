/*
 * Visitor that runs calculate on each node it is given.
 */
package cl.cgs.rmes.probabilistic;

import cl.cgs.rmes.historicCore.IMesNodeVisitor;

class ProbabilisticVisitor implements IMesNodeVisitor<PSubsystem> {

	@Override
	public void visit(PSubsystem pss) {
		pss.calculate();
	}

}
