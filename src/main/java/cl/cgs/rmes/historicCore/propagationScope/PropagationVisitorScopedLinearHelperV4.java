/*
 * Builds a composite failure for a linear node by summing impacts per failure type across all
 * child failures, ignoring when each applied. Each type becomes one unit spanning the first
 * failure's from and to. The units are sorted by FailureComparatorPriorityDefault, and the
 * composite takes them in that order until the total impact reaches 1, trimming the unit that
 * crosses it. A null or empty list gives null, and a single failure is returned unchanged, without
 * summing or trimming. The node and ODC settings have no effect on the result.
 */
package cl.cgs.rmes.historicCore.propagationScope;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.util.FailureComparatorPriorityDefault;
import cl.cgs.rmes.historicCore.util.PropagationLinearHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PropagationVisitorScopedLinearHelperV4 implements PropagationLinearHelper {
	
	public PropagationVisitorScopedLinearHelperV4() {
	}

	@Override
	public void setOdcActive( boolean odcActive ) {
		// no hace nada
	}

	@Override
	public void setNode( IMesNode node ) {
		// no hace nada
	}

	/*
	 * Genera un composite: suma los motivos por tipo sin importar el periodo de aplicación (no hay secciones de tiempo).
	 * Estos tipos son ordenados segun prioridad y se toman los 
	 * motivos hasta completar un impacto total de 1.
	 */
	@Override
	public IFailure process( List<IFailure> fails ) {
		
		if( fails == null || fails.isEmpty() ){
			return null;
		}
		
		if( fails.size() == 1 ) {
			return fails.get( 0 );
		}
		
		int from = fails.get( 0 ).getFrom();
		int to = fails.get( 0 ).getTo();
		
		Map<FailureType, Double> map = new HashMap<>();
		for (IFailure f : fails ) {
			// Each failure is expanded into its elements, so composites are summed element by
			// element.
			int n = f.getElementCount();
			for( int i = 0; i < n; i++ ) {
				IFailure unit = f.getElementAt( i );
				FailureType ft = unit.getType();
				
				Double actual = map.get( ft );
				if( actual == null ) {
					actual = 0d;
					map.put( ft, actual );
				}				
				actual = actual + unit.getImpact();	
				map.put( ft, actual );
			}			
		}
		
		List<IFailure> units = new ArrayList<>();
		Set<Map.Entry<FailureType, Double>> entrySet = map.entrySet();
		for( Map.Entry<FailureType, Double> e : entrySet ) {
			FailureType type = e.getKey();
			Double impact = e.getValue();
			
			units.add( new FailureUnitScope( from, from, to, type, impact ) );			
		}
		
		// HashMap iteration order is arbitrary, so this sort alone fixes the order in which units
		// are taken.
		Collections.sort( units, FailureComparatorPriorityDefault.getInstance() );
		
		double candidateSum;
		double sum = 0d;
		CompositeFailureScope composite = new CompositeFailureScope();
		for( IFailure unit : units ) {
			candidateSum = sum + unit.getImpact();
			// Example: priority-ordered impacts 0.5, 0.4 and 0.3. 0.5 and then 0.9 stay below 1
			// and are added in full. 1.2 does not, so the third unit is cut to 0.1, added, and the
			// loop stops.
			if( candidateSum < 1d ) {
				composite.addElement( unit );
				sum = sum + unit.getImpact();
				continue;
			}
			
			// A unit that brings the sum to exactly 1 also lands here and keeps its full impact.
			// Any units after it are dropped.
			double diff = 1d - sum;
			unit.setImpact( diff );
			composite.addElement( unit );			
			break;
		}
		
		return composite;
	}
	
}
