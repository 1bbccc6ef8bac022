/*
 * Keeps copied subsystems and hands back fresh copies for pasting into a workspace, in two
 * independent modes. In the first mode, copy stores the subsystems and paste clones them. In the
 * second, copyStructure records each tree as SubsystemStructure nodes and pasteStructure builds
 * new subsystems from those nodes. Both paste paths then walk every result post-order with a
 * renaming visitor, and all those visitors share the nickname map of the workspace chain. So a
 * pasted subsystem never keeps a nickname already in that map or taken earlier in the same paste.
 */
package cl.cgs.rmes.main;

import cl.cgs.rmes.actions.SubsystemStructure;
import cl.cgs.rmes.common.ChainHelper;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * <p> Proporciona un clipboard para copiar subsistemas
 * al espacio de trabajo</p>
 * 
 */
public class RmesClipboard {

	private static final Logger LOG = Logger.getLogger(RmesClipboard.class);
	
	private List<Subsystem> references = null;
	private List<SubsystemStructure> structures = null;
	
	public RmesClipboard() {
	}
	
	public void copy( List<Subsystem> ssList ) {
		// Copies the list itself, so later changes to the caller's list don't alter the clipboard;
		// the subsystems stay shared until paste clones them.
		references = new ArrayList<Subsystem>( ssList );
	}
	
	
	public List<Subsystem> paste( Workspace ws ) 
	throws RmesClipboardException {

		if( ws == null ) throw new RmesClipboardException( 
				Keys.Sin_espacio_de_trabajo );

		// Returns null rather than an empty list when nothing was copied, so callers must check.
		if( !gotData() ) return null;

		// Cloning on every paste lets the same copied subsystems be pasted repeatedly as separate
		// objects.
		List<Subsystem> clons = createClones( references );

		Map<String, Subsystem> nicksMap = ChainHelper.getInstance().getNickMap( ws.getChain() );
		
		for( Subsystem ss : clons ) {
			ss.postOrden( new FixPastedObjectsNamesVisitor( nicksMap ) );
		}

		return clons;

	}

	private List<Subsystem> createClones( List<Subsystem> references ) 
	throws RmesClipboardException {

		if( references == null || references.isEmpty() ) return null;

		List<Subsystem> clons = new ArrayList<Subsystem>( references.size() );

		for( Subsystem ss : references ) {
			try {
				clons.add( ( Subsystem ) ss.clone() );
			} catch (CloneNotSupportedException ex) {
				LOG.error( ex );
				// One failed clone aborts the whole paste; the message carries the subsystem's
				// name.
				throw new RmesClipboardException( Keys.get2( "Error al clonar subsistema" ) 
						+ ": " + ss.getName(), ex );
				
			}

		}

		return clons;
	}
	
	public boolean gotData() {
		return references != null && !references.isEmpty();
	}
	
	/**
	 * Only drops the subsystem from the copy list; recorded structures are kept.
	 */
	public void remove( Subsystem ss ) {
		if( references != null ) {
			references.remove( ss );
		}
	}
	
	public void copyStructure( List<Subsystem> ssList ) {
		// Replaces any previous structures; the list from copy stays untouched.
		structures = new ArrayList<SubsystemStructure>();
		for( Subsystem ss : ssList ) {
			SubsystemStructure sss = new SubsystemStructure( ss );
			recursiveCopy( ss, sss );
			structures.add( sss );
		}
	}
	
	/**
	 * Depth-first: each child gets its own node under its parent's node before its own children
	 * are copied.
	 */
	private void recursiveCopy( Subsystem ss, SubsystemStructure sssParent ) {
		for( Subsystem ssChild : ss.getChilds() ) {
			SubsystemStructure sssChild = new SubsystemStructure( ssChild );			
			sssParent.addChild( sssChild );
			recursiveCopy( ssChild, sssChild );			
		}
	}
	
	
	public List<Subsystem> pasteStructure( Workspace ws ) 
	throws RmesClipboardException {
		if( ws == null ) throw new RmesClipboardException( 
				Keys.Sin_espacio_de_trabajo );
		if( !gotDataStructure() ) return null;
		List<Subsystem> clons = new ArrayList<Subsystem>();
		for( SubsystemStructure sss : structures ) {			
			// Each call builds new subsystems from the recorded nodes, so a structure can be
			// pasted more than once.
			Subsystem ss = sss.toSubsystem();
			recursivePaste( ss, sss );
			clons.add( ss );			
		}
		
		Map<String, Subsystem> nicksMap = ChainHelper.getInstance().getNickMap( ws.getChain() );
		
		for( Subsystem ss : clons ) {
			ss.postOrden( new FixPastedObjectsNamesVisitor( nicksMap ) );
		}
		
		return clons;
	}
	
	private void recursivePaste( Subsystem ssParent, SubsystemStructure sss ) {
		for( SubsystemStructure sssChild : sss.getChilds() ) {
			Subsystem ssChild = sssChild.toSubsystem();
			ssParent.addSubsystem( ssChild );
			recursivePaste( ssChild, sssChild );
		}
	}

	public boolean gotDataStructure() {
		return structures != null && !structures.isEmpty();
	}
	
	private class FixPastedObjectsNamesVisitor implements ISubsystemVisitor {
			
		/**
		 * Matches a copy prefix built from the resource strings for "Copia" and "de", with one or
		 * more digits between them.
		 */
		private final String regularExpression = Utilities.getString( "Copia" ) +
			" \\d+ " + Utilities.getString( "de" ) + " ";
		
		private Map<String, Subsystem> nicksMap; 
		public FixPastedObjectsNamesVisitor( Map<String, Subsystem> nicksMap ) {
			this.nicksMap = nicksMap;
		}
		
		public void visit( Subsystem ss ) {
			// A subsystem whose nickname is free keeps its name and nickname unchanged.
			if( nicksMap.containsKey( ss.getNickname() ) ) {

				int copyNumber = 0;
				String nick = ss.getNickname();
				String name = ss.getName();

				Pattern pattern = Pattern.compile( regularExpression );
				Matcher makeMatch = pattern.matcher( nick );
				// For a nickname already marked as a copy, its number becomes the starting point
				// and the prefix is stripped; if the words resolve to "Copia" and "de", "Copia 2
				// de Pump" gives copyNumber 2 and nick "Pump", so the loop tries "Copia 3 de Pump"
				// first.
				if( makeMatch.find() ) {
					String subNick = makeMatch.group();
					pattern = Pattern.compile( "\\d+" );
					makeMatch = pattern.matcher( subNick );
					makeMatch.find();
					copyNumber = Integer.parseInt( makeMatch.group() );
					nick = nick.split( regularExpression )[ 1 ];
				}
				
				pattern = Pattern.compile( regularExpression );
				makeMatch = pattern.matcher( name );
				// The name loses its copy prefix too, but the numbering follows only the nickname.
				if( makeMatch.find() ) {
					String subName = makeMatch.group();
					pattern = Pattern.compile( "\\d+" );
					makeMatch = pattern.matcher( subName );
					makeMatch.find();
					name = name.split( regularExpression )[ 1 ];
				}

				// Numera la copia hasta dar con un apodo libre
				do{ 
					// Name and nickname get the same number, but only the nickname is checked
					// against the map.
					copyNumber++;
					ss.setName( Utilities.getString( "Copia" ) + 
							" " + copyNumber + " " + Utilities.getString( "de" ) + " " + name );
					ss.setNickname( Utilities.getString( "Copia" ) + " " + copyNumber + " " + 
							Utilities.getString( "de" ) + " " + nick );
				}while( nicksMap.containsKey( ss.getNickname() ) );

			}
			// Registers the final nickname so that subsystems visited later in this paste avoid
			// it.
			nicksMap.put( ss.getNickname(), ss );
		}
	}

	
}
