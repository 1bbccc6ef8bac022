/*
 * Propagation context for the FC availability run. It supplies the configuration, a replaceable
 * interval and a duration-tolerance tuple filter, and it caches propagated data per subsystem in a
 * hash map. Caching works only for option 0; other options store nothing and read null. The filter
 * copies its settings once, when the context is built, while the flag getters read the
 * configuration on each call.
 */
package cl.cgs.rmes.historicCoreImpl.fc;

import cl.cgs.rmes.common.Subsystem;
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

public class FCAvailCalculatorContext implements PropagationContext {

	private IInterval interval;
	private final Configuration conf;
	private final TupleFilterDurationTolerance filter;
	private final Map<Subsystem, PropagationData> ssToData;

	public FCAvailCalculatorContext(Configuration conf, IInterval interval) {
		this.conf = conf;
		this.filter = new TupleFilterDurationTolerance(conf);
		this.interval = interval;

		this.ssToData = new HashMap<>();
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
	public void setInterval(IInterval interval) {
		this.interval = interval;
	}

	@Override
	public PropagationData getCache(IMesNode node, int option) {
		if (option == 0) {
			// For option 0 the node must be a Subsystem, or the cast throws ClassCastException.
			Subsystem ss = (Subsystem) node;

			return ssToData.get(ss);
		}

		return null;
	}

	@Override
	public void putCache(IMesNode node, int option, PropagationData data) {
		if (option == 0) {
			Subsystem ss = (Subsystem) node;

			ssToData.put(ss, data);
		}
	}

	@Override
	public PropagationData removeCache(IMesNode child, int option) {
		// Removes nothing; entries leave the cache only through removeProductionData.
		return null;
	}

	@Override
	public TupleFilter getTupleFilter() {
		return filter;
	}

	public void removeProductionData(Subsystem child) {
		ssToData.remove(child);
	}

	@Override
	public boolean isDurationToleranceActive() {
		return conf.getConfigurationPropagation().isDurationToleranceActived();
	}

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
	public void close() {
	}

	@Override
	public PropagationData getData(IMesNode node, int option) {
		// Same lookup as getCache: null for a subsystem not yet put, or for any option other than
		// 0.
		return getCache(node, option);
	}
}
