package cl.cgs.rmes.historicCore.propagationScope;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.util.PropagationLinearHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PropagationVisitorScopedLinearHelperV3 implements PropagationLinearHelper {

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
	 * Divide las fallas en secciones, agrupa por seccion las fallas del tipo de la seccion
	 * y devuelve un composite con el impacto sumado por tipo.
	 */
	@Override
	public IFailure process( List<IFailure> fails ) {
		if( fails == null || fails.isEmpty() ) {
			return null;
		}
		
		if( fails.size() == 1 ) {
			return fails.get( 0 );
		}
		
		// The section processor splits the failures into time sections; getUnit(i, j) returns
		// failure i's part in section j, or null when it has none.
		PropagationVisitorScopedSectionProcessor processor = new PropagationVisitorScopedSectionProcessor( fails );
		
		processor.process();	

		// from and to are taken from the first failure, so the generated units assume every
		// failure shares that slice.
		int from = fails.get( 0 ).getFrom();
		int to = fails.get( 0 ).getTo();
		int n = fails.size();
		int m = processor.getSectionCount();

		CompositeFailureScope composite = new CompositeFailureScope();
		for( int j = 0; j < m; j++ ) {			
			FailureType sectionType = processor.getSectionType( j );
			List<IFailure> filterUnitsByType = new ArrayList<>( n );

			for( int i = 0; i < n; i++ ) {
				IFailure unit = processor.getUnit( i, j );
				if( unit == null )  {
					continue;
				}

				// An MC section collects every MC-type unit, not only those of exactly the
				// section's type.
				if( sectionType.isMc() ) {
					if( unit.getType().isMc() ) {
						filterUnitsByType.add( unit );
					}
					continue;
				}

				if( sectionType == unit.getType() ) {
					filterUnitsByType.add( unit );
				}
			}

			if( filterUnitsByType.size() == 1 ) {
				composite.addElement( filterUnitsByType.get( 0 ) );
				continue;
			}

			// HAY VARIAS DETENCIONES DEL TIPO DE LA SECCION
			// SI EL TIPO DE LA SECCION ES MC Y LAS DETENCIONES TIENEN TIPOS MC DISTINTOS, EL TIPO ES MCG
			
			double impact = filterUnitsByType.get( 0 ).getImpact();
			FailureType ftAux = sectionType;
			if( sectionType.isMc() ) {
				for( IFailure fut : filterUnitsByType ) {
					FailureType ft2 = fut.getType();
					if( ftAux.equals( ft2 ) ) {
						continue;
					}
					
					// SE ENCONTRO UN TIPO QUE NO ES EL DE LA SECCION
					ftAux = FailureType.MCG;
					break;
				}

			}
			// The first constructor argument is to, not from, both here and at line 695.
			composite.addElement( new FailureUnitScope( to, from, to, ftAux, impact ) );
		}
		
		// The final result has one unit per failure type, with impacts added across sections.
		Map<FailureType, Double> map = new HashMap<>();
		for( IFailure unit : composite.getElements() ) {
			FailureType ft = unit.getType();
			Double accumulated = map.get( ft ) == null ? 0d : map.get( ft );
			map.put(  ft, accumulated + unit.getImpact() );
		}
		
		CompositeFailureScope response = new CompositeFailureScope();
		Set<Map.Entry<FailureType, Double>> entrySet = map.entrySet();
		for( Map.Entry<FailureType, Double> e : entrySet ) {
			response.addElement(  new FailureUnitScope( to, from, to, e.getKey(), e.getValue() ) );
		}
		
		return response;
	}
	
}
