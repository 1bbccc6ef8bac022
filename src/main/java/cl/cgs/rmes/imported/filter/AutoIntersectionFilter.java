/*
 * Gives one shared entry point for removing overlaps among tuples. Every call is forwarded
 * unchanged to a delegate, and this class fixes that delegate to
 * AutoIntersectionFilterDelegateDefault.
 */
package cl.cgs.rmes.imported.filter;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;

import java.util.List;

import org.apache.log4j.Logger;

public class AutoIntersectionFilter {

    private static Logger logger = Logger.getLogger(AutoIntersectionFilter.class.getName());
    private static AutoIntersectionFilter instance;
    /**
     * Set once at construction and never reassigned in this class, so calls through this entry
     * point never reach the Pro strategy.
     */
    private AutoIntersectionFilterDelegate delegate = new AutoIntersectionFilterDelegateDefault();

    private AutoIntersectionFilter() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static AutoIntersectionFilter getInstance() {
        if (instance == null) {
            instance = new AutoIntersectionFilter();
        }
        return instance;
    }

    public List<Tuple> applyFilter(List<Tuple> tuples, Subsystem ss) {
        return delegate.applyFilter(tuples, ss);
    }

    public List<Tuple> applyFilter(List<Tuple> tuples, boolean mustApplyFilter) {
        return delegate.applyFilter(tuples, mustApplyFilter);

    }

    public List<Tuple> censuratedFilter(List<Tuple> tuples) {
        return delegate.censuratedFilter(tuples);
    }
}
