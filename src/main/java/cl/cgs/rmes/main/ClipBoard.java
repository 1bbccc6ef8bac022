/*
 * Holds the objects last copied and returns fresh clones of them on each paste, so every paste
 * yields independent copies. Before returning, each pasted subsystem tree is renamed through a
 * visitor so its nicknames do not collide with those in the active workspace's chain. Each renamed
 * subsystem is then reported to the propagator.
 */
package cl.cgs.rmes.main;

import cl.cgs.rmes.common.ChainHelper;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.resources.Utilities;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/*
 * Clase que utilizaremos como Pizarra para poder copiar y pegar.
 */
public class ClipBoard {
	private static Logger logger = Logger.getLogger(ClipBoard.class.getName());

	private Object[] referencedObjects = null;
	
	public void copy(Object[] o){
		// Stores the caller's array itself, so later changes to that array are seen by the next
		// paste.
		this.referencedObjects = o;	
	}
	
	public Object[] paste() {
		Object[] copiedObjects = this.createClones(this.referencedObjects);
		Workspace ws = MainSystem.getInstance().getActiveWorkspace();
		// With no active workspace, the clones are returned without renaming or notification.
		if ( ws != null && copiedObjects != null) {
		    Map<String, Subsystem> nicksMap = ChainHelper.getInstance().getNickMap(ws.getChain());
		    
			for(int i = 0 ; i < copiedObjects.length ; i++) {
			    // Every clone is cast to Subsystem, so pasting assumes that only subsystems were
			    // copied.
			    Subsystem ss = (Subsystem)copiedObjects[i];
			    this.fixPastedObjectsNames(ss, nicksMap);
				PropagatorFactory.getPropagator().notifyChange(ss);
			}
		}
		return copiedObjects;
	}
	
	private Copyable[] createClones(Object[] o) {
		if (null != o && o.length != 0) {
		    // A first pass counts the Copyable entries to size the result. Other entries are
		    // dropped, so the result can be shorter than the input.
		    int copyables = 0;
			for (Object object : o) {
                if (object instanceof Copyable) {
                    copyables++;
                }
            }
			Copyable[] clones = new Copyable[copyables];

			int index = 0;
			for (int i = 0 ; i < o.length ; i++) {
				if (o[i] instanceof Copyable) {
				    Copyable copyableObject = (Copyable)o[i];
    					try {
    						clones[index] = (Copyable)copyableObject.clone();
    					} catch (CloneNotSupportedException cnse) {
    						logger.error(cnse);
    						clones[index] = null;
    					}
    					// The index advances even when cloning fails, leaving a null slot in place
    					// of that object.
    					index++;
				}
			}
			return clones;
		}
		// Null or empty input yields null, which paste returns as is.
		return null;
	}
	
	public boolean gotData(){
		return (this.referencedObjects != null && this.referencedObjects.length != 0);
	}
	
	private void fixPastedObjectsNames(Subsystem ss, Map<String, Subsystem> nicksMap) {
	    ss.postOrden(new FixPastedObjectsNamesVisitor(nicksMap));
	}

	private class FixPastedObjectsNamesVisitor implements ISubsystemVisitor {
	    private final String regularExpression = Utilities.getString("Copia")+" "+"\\d+"+" "+Utilities.getString("de")+" ";
	    private Map<String, Subsystem> nicksMap;
	    
	    public FixPastedObjectsNamesVisitor(Map<String, Subsystem> nicksMap) {
	        this.nicksMap = nicksMap;
	    }

		@Override
		public void visit(Subsystem ss) {
			// Only nodes whose nickname already exists get renamed. The final nickname is recorded
			// in the map either way, so later nodes in the same paste also avoid it.
			if (this.nicksMap.containsKey(ss.getNickname())) {
			    int copyNumber = 0;
				String nick = ss.getNickname();
				String name = ss.getName();
				Pattern pattern = Pattern.compile(regularExpression);
				
				Matcher makeMatch = pattern.matcher(nick);
				// If the nickname already carries the copy marker, its number becomes the starting
				// count and only the text after the marker is kept. For example, a nickname
				// reading copy 3 of P1 is reduced to P1, and the first number tried is 4.
				if (makeMatch.find()){
					String subNick = makeMatch.group();
					pattern= Pattern.compile("\\d+");
					makeMatch = pattern.matcher(subNick);
					makeMatch.find();
					copyNumber = Integer.parseInt(makeMatch.group());
					nick = nick.split(regularExpression)[1];
				}
				//buscamos el numero y lo cortamos
				 pattern = Pattern.compile(regularExpression);
				 makeMatch = pattern.matcher(name);
				 if (makeMatch.find()){
					 String subName = makeMatch.group();
					 pattern = Pattern.compile("\\d+");
					 makeMatch = pattern.matcher(subName);
					 makeMatch.find();
					 name = name.split(regularExpression)[1];
				 }
			
			// The number is raised until the new nickname is free. For example, if P1 and copy 1
			// of P1 are both taken, the result is copy 2 of P1, and the name gets the same number.
			do{
				copyNumber++;
				ss.setName(Utilities.getString("Copia") + " "+ copyNumber + " "+ Utilities.getString("de")+ " "+ name );
				ss.setNickname(Utilities.getString("Copia") +" "+ copyNumber + " "+ Utilities.getString("de") +" "+ nick);
				
		    } while(nicksMap.containsKey(ss.getNickname()));
			}
		    this.nicksMap.put(ss.getNickname(), ss);
			
		}
		
	}
	
}
