/*
 * Picks the single failure a linear node propagates. It returns null for a null or empty list and
 * the only element for a one-element list. Otherwise it returns the first element after sorting
 * with FailureComparatorLinear, which is configured with the node and ODC flag. The sort reorders
 * the caller's list in place.
 */
package cl.cgs.rmes.historicCore.propagationScope;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.util.FailureComparatorLinear;
import cl.cgs.rmes.historicCore.util.PropagationLinearHelper;

import java.util.Collections;
import java.util.List;

public class PropagationVisitorScopedLinearHelperV1 implements PropagationLinearHelper {
	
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

	@Override
	public IFailure process( List<IFailure> fails ) {
		if( fails == null || fails.isEmpty() ) {
			return null;
		}
		
		if( fails.size() == 1 ) {
			return fails.get( 0 );
		}
		
		// The comparator is set up on every call because the same helper serves different nodes.
		comparatorLinear.setOdcActive( odcActive );
		comparatorLinear.setNode( node );
		Collections.sort( fails, comparatorLinear );  
		
		return fails.get( 0 );
	}

}
