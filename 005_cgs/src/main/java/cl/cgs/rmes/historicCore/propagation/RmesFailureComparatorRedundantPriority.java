/*
 * Orders RmesFailureComposite objects by the FailureType each holds, using a rank table built once
 * in the constructor. Lower ranks sort first.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class RmesFailureComparatorRedundantPriority implements Comparator<RmesFailureComposite> {

    private Map<String, Integer> prioritiesMap;

    /**
     * Ranks count up from 0 over the FailureType values in reverse declaration order, skipping
     * types flagged isMc or isMp; MC and MP then take the two highest ranks. For declared values
     * A, B, C where B is mc, C gets 0, A gets 1, MC gets 2 and MP gets 3.
     */
    public RmesFailureComparatorRedundantPriority() {
        prioritiesMap = new HashMap<>();
        int priority = 0;
        FailureType[] fts = FailureType.values();
        for (int i=(fts.length-1);i>=0;i--){
            FailureType ft = fts[i];
            if (ft.isMc() || ft.isMp()) {
                continue;
            }
            prioritiesMap.put(ft.name(), priority++);
        }
        prioritiesMap.put("MC", priority++);
        prioritiesMap.put("MP", priority++);
    }

    @Override
    public int compare(RmesFailureComposite o1, RmesFailureComposite o2) {
        FailureType ft1 = o1.getType();
        FailureType ft2 = o2.getType();
        // Two mc types are ordered between themselves by their own getPriority rather than by the
        // table.
        if (ft1.isMc() && ft2.isMc()) {
            return ft1.getPriority() - ft2.getPriority();
        }

        // A single mc type collapses to the shared MC rank. A name not in the table, such as an
        // isMp type not named MP, gets Integer.MAX_VALUE and sorts last. Because every rank is
        // non-negative, the subtraction cannot overflow.
        String n1 = ft1.isMc() ? "MC" : ft1.name();
        String n2 = ft2.isMc() ? "MC" : ft2.name();
        Integer p1 = prioritiesMap.get(n1);
        p1 = (p1 == null) ? Integer.MAX_VALUE : p1;
        Integer p2 = prioritiesMap.get(n2);
        p2 = (p2 == null) ? Integer.MAX_VALUE : p2;
        return p1 - p2;
    }

}
