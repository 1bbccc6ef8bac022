/*
 * Picks the failure a linear node propagates, like V1 but with a merge rule. After sorting with
 * FailureComparatorLinear, if the top two failures share a type according to sameType, a new
 * FailureUnitScope is returned in place of the first failure. It copies the first failure's times
 * and impact, and its type becomes MCG when the first type is MC. Otherwise the first sorted
 * failure is returned unchanged. The sort reorders the caller's list in place.
 */
package cl.cgs.rmes.historicCore.propagationScope;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.util.FailureComparatorLinear;
import cl.cgs.rmes.historicCore.util.PropagationLinearHelper;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PropagationVisitorScopedLinearHelperV2 implements PropagationLinearHelper {
	
	private final FailureComparatorLinear comparatorLinear = new FailureComparatorLinear();

	private boolean odcActive = false;

	private IMesNode node = null;

	@Override
	public void setOdcActive( boolean odcActive ) {
		this.odcActive = odcActive;

	}

	@Override
	public void setNode( IMesNode node ) {
		this.node = node;
	}

	/*
	 * "Si se propaga más de un motivo, el motivo propagado se determina según el siguiente criterio:		
	  	A) El motivo con mayor impacto.
	  	B) El motivo con mayor prioridad.
	  	C) La más antigua."	  	
	 */
	@Override
	public IFailure process( List<IFailure> fails ) {
		if( fails == null || fails.isEmpty() ) {
			return null;
		}
		
		if( fails.size() == 1 ) {
			return fails.get( 0 );
		}
		
		comparatorLinear.setOdcActive( odcActive );
		comparatorLinear.setNode( node );
		Collections.sort( fails, comparatorLinear );

		
		// The size checks above guarantee at least two elements, so both next calls succeed.
		Iterator<IFailure> iterator = fails.iterator();
		IFailure first = iterator.next();
		IFailure second = iterator.next();
		if( first.getType().sameType( second.getType() ) ) {
			FailureType type = first.getType().isMc() ? FailureType.MCG : first.getType();			
			// The merged unit takes only the first failure's impact; the second failure's impact
			// is not added.
			FailureUnitScope unit = new FailureUnitScope( first.getFrom(), first.getFrom(), first.getTo(), type, first.getImpact() );
			return unit;

		}

		return first;
	}
	
}
