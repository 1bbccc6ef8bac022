/*
 * Shared state for a propagation run: configuration, current interval, tuple filter, feature flags
 * and fraction processor type. It also holds a PropagationData cache keyed by node and an int
 * type.
 */
package cl.cgs.rmes.historicCore.interfacesRf;

import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.properties.Configuration;

public interface PropagationContext {
	
	int PRODUCTION = 0;
	int OPERATION = 1;
	
	Configuration getConfiguration();
	IInterval getInterval();
	void setInterval(IInterval interval);
	PropagationData getCache(IMesNode node, int type);
	
	void putCache(IMesNode node, int type, PropagationData data);
	PropagationData removeCache(IMesNode node, int type);
	
	TupleFilter getTupleFilter();	
	boolean isDurationToleranceActive();
	
	boolean isOdcActive();
	FractionProcessorType getFractionProcessorType();
	
	public boolean isReserveActive();
	public void close();

	PropagationData getData(IMesNode node, int mode);

}
