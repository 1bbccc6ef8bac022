/*
 * Picks the failure that represents a redundant node once enough children fail at full impact,
 * choosing the comparator from the global configuration's propagation version.
 */
package cl.cgs.rmes.historicCore.propagationScope;

import cl.cgs.rmes.historicCore.PropagationVersion;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.util.FailureComparatorPriorityRedundant;
import cl.cgs.rmes.historicCore.util.FailureComparatorPriorityRedundantV10;
import cl.cgs.rmes.properties.Configuration;

import java.util.Collections;
import java.util.List;

public class PropagationVisitorScopedRedundantHelper {
    //Procesa el arreglo units para seleccionar la falla representativa para el nodo.
    public IFailure process(List<IFailure> units, int failCount, int fbc) {
        int impInt;
        int acum = 0;
        IFailure fSel = null;

        for (int i = 0; i < failCount; i++) {
            IFailure fail = units.get(i);
            impInt = fail.getImpactInt();
            if (impInt == IFailure.IMPACT_INT_LIMIT) {
                ++acum;
                // Once fbc units at IMPACT_INT_LIMIT have been seen, the whole list is sorted in
                // place, not just the limit ones, and its head is returned; with fewer, the result
                // is null. Example: fbc 2 with impacts LIMIT, 40, LIMIT selects at the third unit.
                if (acum >= fbc) {
                    PropagationVersion version =  Configuration.getInstance().getConfigurationPropagation().getPropagationVersion();
                    if ( version == PropagationVersion.V10 ) {
                        Collections.sort( units, FailureComparatorPriorityRedundantV10.getInstance() );
                    } else {
                        Collections.sort( units, FailureComparatorPriorityRedundant.getInstance() );
                    }
                    fSel = units.get(0);
                    break;
                }
            }
        }
        return fSel;
    }
}
