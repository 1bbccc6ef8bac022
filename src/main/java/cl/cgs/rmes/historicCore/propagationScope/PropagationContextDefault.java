/*
 * Holds the state of a propagation run: the configuration, a tuple filter built from it, the
 * current interval, and two PropagationData caches keyed by node. Option 0 selects the production
 * cache and any other option the operation cache. Data must be stored with putCache before getData
 * or getCache asks for it, since a lookup for an uncached node throws.
 */
package cl.cgs.rmes.historicCore.propagationScope;

import cl.cgs.rmes.historicCore.interfacesRf.FractionProcessorType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.PropagationContext;
import cl.cgs.rmes.historicCore.interfacesRf.TupleFilter;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.historicCore.util.TupleFilterDurationTolerance;
import cl.cgs.rmes.properties.Configuration;

import java.util.HashMap;
import java.util.Map;

public class PropagationContextDefault implements PropagationContext {

	private final Configuration conf;
	/**
	 * Built once from conf in the constructor, so getTupleFilter hands every caller this same
	 * instance.
	 */
	private final TupleFilterDurationTolerance filter;
	private IInterval interval;
	private final Map<IMesNode, PropagationData> mapProductionData;
	private final Map<IMesNode, PropagationData> mapOperationData;

	public PropagationContextDefault(Configuration conf) {
		mapProductionData = new HashMap<IMesNode, PropagationData>();
		mapOperationData = new HashMap<IMesNode, PropagationData>();
		this.conf = conf;
		this.filter = new TupleFilterDurationTolerance(conf);

	}

	@Override
	public Configuration getConfiguration() {
		return conf;
	}

	@Override
	public IInterval getInterval() {
		return interval;
	}

	/**
	 * @param interval
	 */
	@Override
	public void setInterval(IInterval interval) {
		this.interval = interval;
	}

	@Override
	public void close() {

	}

	/**
	 * @param node	 
	 * @return
	 */
	@Override
	public PropagationData getData(IMesNode node, int option) {
		return getCache(node, option);
	}

	// Cache de datos.
	/**
	 * Opción 0 usa los datos de producción; otra opción usa los de operación solo si la tolerancia de duración está activa.
	 * 
	 * @param node
	 * @return
	 */
	@Override
	public PropagationData getCache(IMesNode node, int option) {
		// Option 0 always reads production data. A non-zero option reads operation data only while
		// duration tolerance is on, and otherwise falls back to production. For example, after
		// putCache(n, 1, d) with tolerance off, getCache(n, 1) throws unless n was also stored
		// with option 0.
		if (option == 0) {
			if (!mapProductionData.containsKey(node)) {
				throw new RuntimeException(
						"Data invalida! Revisar que las listas de equipos NO contengan equipos eliminados!");
			}
			return mapProductionData.get(node);
		} else {
			if (this.isDurationToleranceActive()) {
				if (!this.mapOperationData.containsKey(node)) {
					throw new RuntimeException(
							"Data invalida! Revisar que las listas de equipos NO contengan equipos eliminados!");
				}
				return mapOperationData.get(node);
			} else {
				if (!mapProductionData.containsKey(node)) {
					throw new RuntimeException(
							"Data invalida! Revisar que las listas de equipos NO contengan equipos eliminados!");
				}
				return mapProductionData.get(node);
			}
		}
	}

	/**
	 * @param parent	 
	 * @param option	 
	 * @param data
	 */
	@Override
	public void putCache(IMesNode parent, int option, PropagationData data) {
		// No tolerance check here: every non-zero option writes to the operation map, replacing
		// any earlier entry for that node.
		if (option == 0) {
			mapProductionData.put(parent, data);
		} else {
			mapOperationData.put(parent, data);
		}
	}

	@Override
	public PropagationData removeCache(IMesNode child, int option) {
		return null;
	}
	
	

	@Override
	public TupleFilter getTupleFilter() {
		return filter;
	}

	@Override
	public boolean isDurationToleranceActive() {
		// Read from the configuration on each call, so getCache follows the flag's current value.
		return this.conf.getConfigurationPropagation().isDurationToleranceActived();
	}

	@Override
	public boolean isOdcActive() {
		return this.conf.getConfigurationPropagation().isOdcActive();
	}

	@Override
	public FractionProcessorType getFractionProcessorType() {
		return this.conf.getConfigurationPropagation().getFractionProcessorType();
	}

	@Override
	public boolean isReserveActive() {
		return this.conf.getConfigurationPropagation().isReserveActive();
	}




}
