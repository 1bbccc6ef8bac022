/*
 * Orders failures by integer impact from lowest to highest, and on ties by type priority number
 * from highest to lowest. One instance is created on the first getInstance call and reused
 * afterwards.
 */
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;

import java.util.Comparator;

public class FractionCompositeComparator implements Comparator<IFailure>{

	private static transient FractionCompositeComparator instance;	
	
	private FractionCompositeComparator(){
	}
	
	public static FractionCompositeComparator getInstance(){
		if(instance==null){
			instance=new FractionCompositeComparator();
		}
		return instance;
	}
	
	public int compare(IFailure o1, IFailure o2) {		
		
		int diff = o1.getImpactInt() - o2.getImpactInt();					
					
		if(diff==0){
			diff = -(o1.getType().getPriority() - o2.getType().getPriority());			
		}
		return diff;		
	}

}
