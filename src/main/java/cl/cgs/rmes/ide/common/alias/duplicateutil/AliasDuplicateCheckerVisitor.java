/*
 * Visitor that collects every visited node whose alias list holds the same string more than once.
 * Each node is cast to Subsystem. The getter returns the collecting list itself.
 */
package cl.cgs.rmes.ide.common.alias.duplicateutil;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AliasDuplicateCheckerVisitor implements IMesNodeVisitor<IMesNode>{
	
	List<IMesNode>nodesWithDuplicatesAlias;
	
	public AliasDuplicateCheckerVisitor(){
		nodesWithDuplicatesAlias=new ArrayList<>();
	}
	
	public List<IMesNode> getNodesWithDuplicatesAlias() {
		return nodesWithDuplicatesAlias;
	}


	@Override
	public void visit(IMesNode nodo) 
	{
		Subsystem ss = (Subsystem)nodo;
		List<String> aliasList=ss.getAlias();
		Set<String>set = new HashSet<String>();
		for(String alias:aliasList)
		{
			//Try to add it, and Set will return false if the element already existed (which means it's a dup).
			if(!set.add(alias))
			{
				nodesWithDuplicatesAlias.add(nodo);
				System.out.println("Alis"+alias+" repetido para "+nodo.getName());
				// Stops at the first repeat, so each visit adds its node at most once.
				return;
			}
			
		}
		
		
	}
	
}
