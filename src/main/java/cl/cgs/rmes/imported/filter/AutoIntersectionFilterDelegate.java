/*
 * Declares the three filtering operations that AutoIntersectionFilter forwards to; the default and
 * Pro classes implement them with different strategies.
 */
package cl.cgs.rmes.imported.filter;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;

import java.util.List;

public interface AutoIntersectionFilterDelegate {

    public List<Tuple> applyFilter(List<Tuple> tuples, boolean mustApplyFilter);

    public List<Tuple> applyFilter(List<Tuple> tuples, Subsystem ss);

    public List<Tuple> censuratedFilter(List<Tuple> tuples);

}
