/*
 * Visitor that fills a caller-supplied map from nickname to subsystem; a later subsystem with the
 * same nickname replaces the earlier entry.
 */
package cl.cgs.rmes.common;

import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;

import java.util.HashMap;
import java.util.Map;

public class NickVisitor implements ISubsystemVisitor {
	Map<String, Subsystem> map = new HashMap<String, Subsystem>();

	public NickVisitor(Map<String, Subsystem> m) {
		map = m;
	}

	@Override
	public void visit(Subsystem ss) {
		String nick = ss.getNickname();
		map.put(nick, ss);
	}

}
