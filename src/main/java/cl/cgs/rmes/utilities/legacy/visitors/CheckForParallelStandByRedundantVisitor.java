/*
 * Marks whether any visited subsystem node has a redundant-class type, logging each match at debug
 * level.
 */
package cl.cgs.rmes.utilities.legacy.visitors;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.propagationRf.IMesNodeVisitor;

import org.apache.log4j.Logger;

public class CheckForParallelStandByRedundantVisitor implements IMesNodeVisitor<Subsystem> {
	protected static transient Logger logger = Logger.getLogger(CheckForParallelStandByRedundantVisitor.class.getName());
	private boolean redundantFound = false;
	
	public boolean isRedudantFound() {return redundantFound;}

	@Override
	public void visit(Subsystem ss) {
		if (ss.getMesNodeType().isRedundantClass()) {
			// Never reset, so one match keeps the result true for the rest of the visits.
			redundantFound = true;
			logger.debug("Se encontró un parent no compatible: " + ss.getName() + "(nick: " + ss.getNickname()+ ") - " + ss.getClass() );
		}

	}

}
