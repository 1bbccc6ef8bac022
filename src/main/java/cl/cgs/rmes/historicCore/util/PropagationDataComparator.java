/*
 * Checks that two PropagationData hold equal failures in the same order, throwing a
 * RuntimeException at the first difference in count or content. One shared instance holds a
 * comparator that places composites after units, compares composites element by element and units
 * field by field.
 */
package cl.cgs.rmes.historicCore.util;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.propagationRf.CompositeFailure;
import cl.cgs.rmes.historicCore.propagationRf.FailureUnit;

import java.util.Comparator;
import java.util.List;

/**
 * Comparación sencilla de PropagationData.
 */
public class PropagationDataComparator{
    private static PropagationDataComparator instance;

    private FailComparator fc;

    private PropagationDataComparator(){
        fc = new FailComparator();
    }

    static public PropagationDataComparator getInstance(){
        if(instance==null)
            instance = new PropagationDataComparator();
        return instance;
    }

    public void check(PropagationData pd1, PropagationData pd2){
        List<IFailure> fl1 = pd1.getFailures();
        List<IFailure> fl2 = pd2.getFailures();

        int n = fl1.size();
        // Sizes are checked first so the index loop can read both lists up to n.
        if(n!=fl2.size())
            throw new RuntimeException("Tamaños de fallas distintos");

        for(int i=0; i<n; i++){
            IFailure f1 = fl1.get(i);
            IFailure f2 = fl2.get(i);
            if(fc.compare(f1, f2)!=0)
                throw new RuntimeException("Fallas distintas");
        }
    }

    static private class FailComparator implements Comparator<IFailure>{
        @Override
        public int compare(IFailure o1, IFailure o2) {
            // The casts expect every composite to be a CompositeFailure and every non-composite,
            // including each composite element, to be a FailureUnit; any other class throws
            // ClassCastException.
            if(o1.isComposite()){
                if(o2.isComposite()){
                    return compareComposites((CompositeFailure)o1, (CompositeFailure)o2);
                }
                return 1;
            }
            if(o2.isComposite())
                return -1;
            return compareUnits((FailureUnit)o1, (FailureUnit)o2);
        }

        private int compareComposites(CompositeFailure o1, CompositeFailure o2){
            // Composites with different element counts differ by that count; equal counts fall
            // through to pairwise unit comparison, giving 0 when all pairs match.
            int diff = o1.getElementCount()-o2.getElementCount();
            if(diff!=0) return diff;

            int n = o1.getElementCount();
            for(int i=0; i<n; i++){
                diff = compareUnits((FailureUnit)o1.getElementAt(i), (FailureUnit)o2.getElementAt(i));
                if(diff!=0)
                    return diff;
            }
            return diff;
        }

        private int compareUnits(FailureUnit o1, FailureUnit o2){
            // Fields are compared in order original date, from, to, type, integer impact; the
            // first nonzero difference decides, e.g. equal dates and from but to 100 against 90
            // gives 10.
            int diff = o1.getOrDate()-o2.getOrDate();
            if(diff!=0) return diff;
          
            diff = o1.getFrom()-o2.getFrom();
            if(diff!=0) return diff;

            diff = o1.getTo()-o2.getTo();
            if(diff!=0) return diff;

            diff = o1.getType().compareTo(o2.getType());
            if(diff!=0) return diff;

            diff = o1.getImpactInt()-o2.getImpactInt();
            if(diff!=0) return diff;

            return diff;
        }
    }
}
