/*
 * Visitor that indexes subsystems by every alias and by nickname into a caller-supplied map of
 * lists, so one name can lead to several subsystems.
 */
package cl.cgs.rmes.common;

import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class NickAliasVisitor implements ISubsystemVisitor {
    private static transient Logger logger = Logger.getLogger(NickAliasVisitor.class);
	Map<String, List<Subsystem>> map = new Hashtable<String, List<Subsystem>>();

	public NickAliasVisitor(Map<String, List<Subsystem>> m) {
		map = m;
	}

	@Override
	public void visit(Subsystem ss) {

		// Copying the aliases keeps the added nickname out of the subsystem's own list; a nickname
		// that is also an alias puts the subsystem twice in that entry.
		List<String> aliases = new ArrayList<String>(ss.getAlias());
		aliases.add(ss.getNickname());
		for (String alias : aliases) {
			List<Subsystem> ssList = map.get(alias);
			if (ssList == null) {
				ssList = new ArrayList<Subsystem>();
				map.put(alias, ssList);
			}
			ssList.add(ss);
		}
	}

}
