/*
 * Decides whether each ControlledAction is enabled. The action's getName string is matched against
 * a fixed list and mapped to the copy, read-only or diagram configuration flags; unlisted names
 * are enabled. The three flags are read from MainConfig once, when this class is initialized, so
 * later configuration changes are not seen here.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.main.core.MainConfig;

public class ActionsController {

	/**
	 * Static initializers run on first use of this class, so MainConfig must be ready before any
	 * ControlledAction asks isEnabled.
	 */
	private static boolean COPY_PERMIT = MainConfig.getInstance().getCopyPermit();
	private static boolean READ_ONLY = MainConfig.getInstance().getReadOnly();
	private static boolean DIAGRAM_PERMITS = MainConfig.getInstance().getDiagramPermit();

	/**
	 * Names are compared with equals, so they must match getName exactly, case included, as in
	 * "standBy". Diagram-editing names need both getReadOnly and getDiagramPermit to be true.
	 */
	public static boolean isEnabled(ControlledAction action) {
		//SYSTEM
		if( action.getName().equals( "createWorkspace" ) ) {
			return READ_ONLY;
		}
		if( action.getName().equals( "createSubsystem" ) ) {
			return READ_ONLY && DIAGRAM_PERMITS;
		}
		if( action.getName().equals( "save" ) ) {
			return READ_ONLY;
		}
		if( action.getName().equals( "export" ) ) {
			return READ_ONLY;
		}
		if( action.getName().equals( "save2" ) ) {
			return READ_ONLY;
		}

		//INFO
		if( action.getName().equals( "parallel" ) ) {
			return READ_ONLY && DIAGRAM_PERMITS;
		}
		if( action.getName().equals( "linear" ) ) {
			return READ_ONLY && DIAGRAM_PERMITS;
		}
		if( action.getName().equals( "fraction" ) ) {
			return READ_ONLY && DIAGRAM_PERMITS;
		}
		if( action.getName().equals( "redundant" ) ) {
			return READ_ONLY && DIAGRAM_PERMITS;
		}
		if( action.getName().equals( "standBy" ) ) {
			return READ_ONLY && DIAGRAM_PERMITS;
		}
		if( action.getName().equals( "break" ) ) {
			return READ_ONLY && DIAGRAM_PERMITS;
		}
		if( action.getName().equals( "replace" ) ) {
			return READ_ONLY;
		}
		if( action.getName().equals( "delete" ) ) {
			return READ_ONLY && DIAGRAM_PERMITS;
		}
		//PROPERTIES
		if( action.getName().equals( "apply" ) ) {
			return READ_ONLY;
		}
		if( action.getName().equals( "refresh" ) ) {
			return READ_ONLY;
		}
		if( action.getName().equals( "okButton" ) ) {
			return READ_ONLY;
		}
		if( action.getName().equals( "acceptInvestment" ) ) {
			return READ_ONLY;
		}
		if( action.getName().equals( "applyButtonOk" ) ) {
			return READ_ONLY;
		}

		if( action.getName().equals( "critical" ) ) {
			return READ_ONLY;
		}
		//CALCULATE
		if( action.getName().equals( "detention" ) ) {
			return READ_ONLY;
		}
		//ANALYSIS
		if( action.getName().equals( "compare" ) ) {
			return READ_ONLY && DIAGRAM_PERMITS;
		}
		//PROPERTIES
		if( action.getName().equals( "machineProps" ) ) {
			return READ_ONLY;
		}
		if( action.getName().equals( "systemProps" ) ) {
			return READ_ONLY;
		}
		if( action.getName().equals( "investmentProps" ) ) {
			return READ_ONLY;
		}
		//APPEARANCE
		if( action.getName().equals( "distributeX" ) ) {
			return READ_ONLY;
		}
		if( action.getName().equals( "distributeY" ) ) {
			return READ_ONLY;
		}
		//COPY AND PASTE
		if( action.getName().equals( "copy" ) ) {
			// Copy and paste depend only on getCopyPermit, whatever the other two flags are.
			return COPY_PERMIT;
		}
		if( action.getName().equals( "paste" ) ) {
			return COPY_PERMIT;
		}
		if( action.getName().equals( "repository" ) ) {
			return READ_ONLY && DIAGRAM_PERMITS;
		}
		// Reached by names such as "about" and "licenseconfiguration", which are not listed above.
		return true;
	}

}
