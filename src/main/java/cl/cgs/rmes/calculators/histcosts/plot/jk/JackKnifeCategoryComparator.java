/*
 * Orders jack-knife categories by ascending priority, handing out one lazily created shared
 * instance.
 */
package cl.cgs.rmes.calculators.histcosts.plot.jk;

import cl.cgs.rmes.calculators.jackknife.JackKnifeCategory;

import java.util.Comparator;

public class JackKnifeCategoryComparator implements Comparator<JackKnifeCategory>{
    
    private static JackKnifeCategoryComparator instance;
    
    public static JackKnifeCategoryComparator getInstance(){
        instance = instance == null? new JackKnifeCategoryComparator() : instance;
        return instance;
    }    

    @Override
    public int compare(JackKnifeCategory o1, JackKnifeCategory o2) {
        // The result is negative when o1 has the smaller priority, so sorting puts lower
        // priorities first.
        return o1.getPriority() - o2.getPriority();
    }
    
}
