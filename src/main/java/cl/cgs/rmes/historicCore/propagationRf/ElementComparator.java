/*
 * Orders failures by ascending type priority number, then earlier original date, then smaller
 * integer impact. One instance is created on the first getInstance call and reused afterwards.
 */
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;

import java.util.Comparator;

public class ElementComparator implements Comparator<IFailure> {

	private static transient ElementComparator instance;	
	
	private ElementComparator(){
	}
	
	public static ElementComparator getInstance(){
		if(instance==null){
			instance=new ElementComparator();
		}
		return instance;
	}
	
	public int compare(IFailure o1, IFailure o2) {		
		
		int diff = o1.getType().getPriority() - o2.getType().getPriority();
		
		if(diff==0){			
			diff = o1.getOrDate() - o2.getOrDate();						
			if(diff==0){
				diff= o1.getImpactInt() - o2.getImpactInt();			
			}
		}
		return diff;		
	}

}
