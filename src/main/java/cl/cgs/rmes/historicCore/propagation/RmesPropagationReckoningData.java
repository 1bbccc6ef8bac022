/*
 * Holds the metrics computed for one subsystem, one IMetric per interval, together with the full
 * interval and the sub-interval list that give the integer indexes their meaning. Metrics are
 * stored and read either by interval object or by index. An index selects a sub-interval by list
 * position and a negative index the full interval. The whole object is written and read back
 * through the ODB persistence calls.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RmesPropagationReckoningData implements ODBPersistent {
	
	private IInterval fullInterval;

	private List<IInterval> intervals;

	/**
	 * Lookups go through the keys' equals and hashCode, so an interval is found only if it matches
	 * the one used in setMetric.
	 */
	private Map<IInterval, IMetric> intervalToMetric;
	
	
	public RmesPropagationReckoningData(IInterval fullInterval) {
	    // With the empty list any non-negative index throws IndexOutOfBoundsException, leaving
	    // only the full interval reachable by index.
	    this(fullInterval, Collections.<IInterval> emptyList());
	}
	
	public RmesPropagationReckoningData(IInterval fullInterval, List<IInterval> intervals) {
	    
	    this.fullInterval = fullInterval;
	    // The list is kept as given, not copied.
	    this.intervals = intervals;

	    intervalToMetric = new HashMap<IInterval, IMetric>();
	}
    
	public IInterval getFullInterval() { return fullInterval; }
	
	public List<IInterval> getIntervals() { return intervals; }

	
	public IMetric getMetric(IInterval interval) {

	    return intervalToMetric.get(interval);
	}
	
	// a negative index selects the full interval
	public IMetric getMetric(int intvIndex) {
	    
	    // With three sub-intervals, index 2 gives the third and index -1 the full interval; an
	    // index of 3 or more throws.
	    IInterval intv = intvIndex >= 0 ? intervals.get(intvIndex) : fullInterval;
	    return intervalToMetric.get(intv);
	}
	
	public void setMetric(IInterval interval, IMetric metric) { 
	    
	    intervalToMetric.put(interval, metric); 
	}
	
	public void setMetric(int intvIndex, IMetric metric) { 
	    
	    IInterval intv = intvIndex >= 0 ? intervals.get(intvIndex ) : fullInterval;
	    intervalToMetric.put(intv, metric); 
	}
	
    /**
     * Returns the map itself, so changes made by a caller change this object.
     */
    public Map<IInterval, IMetric> getIntervalToMetric() {
        
        return intervalToMetric;
    }

    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        
        e.setReference("fullInterval", fullInterval, ctx);
        e.addReferencesGroup("intervals", "interval", intervals, ctx);
        e.addRefMap("intervalToMetric", intervalToMetric, ctx);
        
        return e;
    }

    @Override
    public String getDescriptorName() {
        
        return getClass().getName();
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        
        fullInterval = (IInterval)e.getReference("fullInterval", ctx, true);
        intervals = new ArrayList<IInterval>();
        e.getReferencesGroup("intervals", intervals, ctx);
        
        intervalToMetric = new HashMap<IInterval, IMetric>();
        e.getRefMap("intervalToMetric", intervalToMetric, ctx);
    }
}
