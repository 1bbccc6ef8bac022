/*
 * Holds the state one propagation run shares between visits: the configuration, the current
 * interval, a tuple filter, a linear helper, and a map from each node to its computed
 * PropagationData. The visitor stores each node's result through putCache, and parents later read
 * their children's results back through getCache or getData. Only option 0 writes to the map.
 * Reads throw when a node has no entry, so a node must be stored before any parent asks for it.
 * removeCache and close leave the state untouched.
 */
package cl.cgs.rmes.historicCore.propagationScope;

import cl.cgs.rmes.historicCore.interfacesRf.FractionProcessorType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.PropagationContext;
import cl.cgs.rmes.historicCore.interfacesRf.TupleFilter;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.historicCore.util.PropagationLinearHelper;
import cl.cgs.rmes.historicCore.util.TupleFilterDefault;
import cl.cgs.rmes.properties.Configuration;

import java.util.HashMap;
import java.util.Map;

public class PropagationContextDefault implements PropagationContext {

	private final Configuration conf;	

	private final TupleFilterDefault filter;

	private PropagationLinearHelper linearHelper;

	private IInterval interval;
	
	/**
	 * Keyed by IMesNode equality. Only option 0 adds entries here, but reads under every option
	 * consult this same map.
	 */
	private final Map<IMesNode, PropagationData> mapProductionData = new HashMap<>();

	public PropagationContextDefault( Configuration conf ) {
		this.conf = conf;
		this.filter = new TupleFilterDefault();
		
		// The helper is created once per context and shared by all linear nodes. The factory falls
		// back to V1 for versions it does not list.
		this.linearHelper = PropagationVisitorScopedLinearHelperFactory.get( conf.getConfigurationPropagation().getLinearHelperVersion() );
	}

	@Override
	public Configuration getConfiguration() {
		return conf;
	}

	@Override
	public IInterval getInterval() {
		return interval;
	}

	@Override
	public void setInterval( IInterval interval ) {
		this.interval = interval;
	}

	@Override
	public PropagationLinearHelper getLinearHelper() {
		return linearHelper;
	}

	@Override
	public PropagationData getCache( IMesNode node, int option ) {
		if( option == 0 ) {
			if( !mapProductionData.containsKey( node ) ) {
				throw new RuntimeException( "Data invalida! Revisar que las listas de equipos NO contengan equipos eliminados! Nodo: " + node );
			}
			
			return mapProductionData.get( node );
		}

		if( !mapProductionData.containsKey( node ) ) {
			throw new RuntimeException( "Data invalida! Revisar que las listas de equipos NO contengan equipos eliminados! Nodo: " + node );
		}
		
		return mapProductionData.get( node );
	}

	@Override
	public void putCache( IMesNode node, int option, PropagationData data ) {
		if( option == 0 ) {
			mapProductionData.put( node, data );
		}
	}

	@Override
	public PropagationData removeCache( IMesNode child, int option ) {
		// NO HACE NADA
		return null;
	}

	@Override
	public void close() {
		// NO HACE NADA
	}

	@Override
	public TupleFilter getTupleFilter() {
		return filter;
	}

	/**
	 * The ODC, fraction-processor and reserve flags are read from the configuration on each call
	 * rather than copied at construction.
	 */
	@Override
	public boolean isOdcActive() {
		return conf.getConfigurationPropagation().isOdcActive();
	}

	@Override
	public FractionProcessorType getFractionProcessorType() {
		return conf.getConfigurationPropagation().getFractionProcessorType();
	}

	@Override
	public boolean isReserveActive() {
		return conf.getConfigurationPropagation().isReserveActive();
	}

	@Override
	public PropagationData getData( IMesNode node, int option ) {
		return getCache( node, option );
	}


}
