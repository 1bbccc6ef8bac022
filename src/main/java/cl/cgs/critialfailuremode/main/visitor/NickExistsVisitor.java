package cl.cgs.critialfailuremode.main.visitor;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;

/**
 * Walks a subsystem tree and records whether any visited subsystem has exactly the given nickname.
 */
public class NickExistsVisitor implements ISubsystemVisitor {

	private boolean nickExists = false;
	private String nick = "";
	
	public NickExistsVisitor( String nick ) {
		this.nick = nick;
	}

	/**
	 * Marks the nick as existing when the visited subsystem has it.
	 * @param subsystemToAdd visited {@link Subsystem}.
	 */
	public void visit( Subsystem subsystemToAdd ) {
		// Comparison is exact and case-sensitive; the caller trims the nick first.
		if( subsystemToAdd.getNickname().equals( nick ) )nickExists = true; 
	}

	/**
	 * @return true if the nick was found at least once.
	 */
	public boolean nickExists(){
		return nickExists;
	}

}
