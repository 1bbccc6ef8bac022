/*
 * Lazily created shared comparator that orders FailureType values by their own natural ordering.
 */
package cl.cgs.rmes.utilities.historic;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;

import java.util.Comparator;

public final class FailureTypeComparator implements Comparator<FailureType>{
    
    
    private static FailureTypeComparator instance;
    
    private FailureTypeComparator(){}
    
    public static FailureTypeComparator getInstance(){
        // The first call stores the instance and later calls reuse it. The comparator keeps no
        // state.
        instance = instance == null ? new FailureTypeComparator() : instance;
        return instance;
    }

    @Override
    public int compare(FailureType o1, FailureType o2) {
       // Delegates directly to FailureType.compareTo.
       return o1.compareTo(o2);
    }


}
