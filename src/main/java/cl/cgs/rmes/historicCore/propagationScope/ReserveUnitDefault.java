/*
 * A reserve failure that copies only the interval of a given failure, with type DDL, impact
 * IMPACT_INT_LIMIT and Integer.MIN_VALUE as the first argument.
 */
package cl.cgs.rmes.historicCore.propagationScope;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IReserveUnit;

public class ReserveUnitDefault extends FailureUnitScope implements IReserveUnit {

    static final long serialVersionUID = 1L;


    public ReserveUnitDefault( IFailure fail ) {
        super(Integer.MIN_VALUE, fail.getFrom(), fail.getTo(), FailureType.DDL, IMPACT_INT_LIMIT);
    }
}
