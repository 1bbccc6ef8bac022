/*
 * Checks that two tuple lists match element by element and reports the first difference as an
 * IITCheckerException. A single lazily created instance is shared, and each pair of tuples is
 * compared by IITChecker.
 */
package cl.cgs.rmes.utilities.historic;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.filter.IITChecker;
import cl.cgs.rmes.imported.filter.IITCheckerException;

import java.util.List;

public class TupleListComparator {
    
    private static TupleListComparator instance;
    
    private TupleListComparator(){}
    
    public static TupleListComparator getInstance(){
        if( instance == null ) instance = new TupleListComparator();
        return instance;
    }
    
    /**
     * Null lists and differing sizes are rejected before any element is examined; for example,
     * sizes 3 and 4 give a message ending "3 <> 4". Elements are paired by index, so order
     * matters.
     */
    public void check(List<Tuple> toCheck, List<Tuple> expected) throws IITCheckerException{
        
        if( toCheck == null ) throw new IITCheckerException("La primera lista es nula");
        
        if( expected == null ) throw new IITCheckerException("La segunda lista es nula");
        
        if( toCheck.size() != expected.size() ){
            throw new IITCheckerException("Cantidad de Tuplas diferentes: " + toCheck.size() + " <> " + expected.size() );
        }
        
        for (int i = 0; i < toCheck.size(); i++) {
            Tuple iit1 = toCheck.get(i);
            Tuple iit2 = expected.get(i);
            IITChecker.getInstance().check(iit1, iit2);
        }
    }
    
}
