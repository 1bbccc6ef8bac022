/*
 * Builds lookup maps over a chain's subsystem tree by walking it in pre-order from the root with
 * visitors. It also finds nicknames shared by more than one subsystem. A single, lazily created
 * instance is reached through getInstance.
 */
package cl.cgs.rmes.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ChainHelper {
	private transient Logger logger = Logger.getLogger(ChainHelper.class.getName());
	
	private static transient ChainHelper instance;

	private ChainHelper() {
		
	}
	
	public static ChainHelper getInstance() {
		if (instance == null) {
			instance = new ChainHelper();
		}
		
		return instance;
	}
	
	public Map<String, List<Subsystem>> getNickAliasMap(Chain chain) {
		Map<String, List<Subsystem>> nickAliasMap = new HashMap<String, List<Subsystem>>();
		chain.getRootSubsystem().preOrden(new NickAliasVisitor(nickAliasMap));
		
		return nickAliasMap;
	}
	
	public Map<String, Subsystem> getNickMap(Chain chain) {
		Map<String, Subsystem> nickMap = new HashMap<String, Subsystem>();
		chain.getRootSubsystem().preOrden(new NickVisitor(nickMap));
		
		return nickMap;
	}
	
	/**
	 * Keeps a key only if at least two distinct subsystems have exactly that nickname, ignoring
	 * case. Example: a key whose list holds A and C with nickname "p1" and B with another nickname
	 * yields [A, C]; a key whose list holds only A is dropped.
	 */
	public Map<String, List<Subsystem>> getDuplicatedNicksMap(Chain chain) {
		Map<String, List<Subsystem>> nickAliasMap = getNickAliasMap(chain);
		Map<String, List<Subsystem>> duplicatedNicks = new HashMap<String, List<Subsystem>>();
		
		for (String nick : nickAliasMap.keySet()) {
			List<Subsystem> subsystems = nickAliasMap.get(nick);
			
			if (subsystems.size() > 1) {
				List<Subsystem> duplicatedSubsystemsList = new ArrayList<Subsystem>();
				
				for (Subsystem ss : subsystems) {
					if (ss.getNickname().equalsIgnoreCase(nick)) {
						if (!duplicatedSubsystemsList.contains(ss))
							duplicatedSubsystemsList.add(ss);
					}
				}
				
				if (duplicatedSubsystemsList.size() > 1) {
					duplicatedNicks.put(nick, duplicatedSubsystemsList);
				}
			}
		}
		
		return duplicatedNicks;
	}
}
