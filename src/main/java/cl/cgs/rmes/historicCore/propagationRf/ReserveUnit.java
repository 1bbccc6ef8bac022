/*
 * Wraps a failure's interval as a DDL FailureUnit with impact 1.0, no node and Integer.MIN_VALUE
 * as its date.
 */
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;

public class ReserveUnit extends FailureUnit {

	ReserveUnit(IFailure fail) {
		super(Integer.MIN_VALUE, 
			  fail.getInterval(),
			  FailureType.DDL,
			  1.0,
			  null);	
	}	
}
