/*
 * Inserts tuples into a list kept sorted by a comparator and merges those that overlap in time.
 * addTuple has createOverlapList pull the new tuple's overlapping neighbours out of the list. If
 * any were found, the group goes through AutoIntersectionFilter and each resulting tuple is put
 * back at its sorted position. Two tuples overlap when the later one starts before the earlier one
 * ends, or within the configured tolerance after it.
 */
package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.filter.AutoIntersectionFilter;
import cl.cgs.rmes.imported.filter.IITDateComparator;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicTuple;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.DurationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class OverlapFilter {

	public static boolean addTuple(Tuple iit, List<Tuple> tuples) {
		return addTuple(iit, tuples, IITDateComparator.getInstance());
	}
	
	public static boolean addTuple(Tuple iit, List<Tuple> tuples,
			Comparator<Tuple> comparator) {
		List<Tuple> overlapList = createOverlapList(iit, tuples, comparator);
		// Returns true only when at least one neighbour was merged. The list must already be
		// sorted by the comparator and must allow removal and insertion by index.
		if (overlapList.size() > 1) {
			List<Tuple> filterList = AutoIntersectionFilter.getInstance()
					.applyFilter(overlapList, true);
			for (Tuple t : filterList) {
				int idx = Collections.binarySearch(tuples, t, comparator);
				// binarySearch returns -(insertion point) - 1 when the tuple is absent, so a
				// result of -3 becomes index 2.
				idx = (idx < 0) ? -(idx + 1) : idx;
				tuples.add(idx, t);
			}
			return true;
		}
		int idx = Collections.binarySearch(tuples, iit, comparator);
		idx = (idx < 0) ? -(idx + 1) : idx;
		tuples.add(idx, iit);
		return false;
	}

	private static List<Tuple> createOverlapList(Tuple iit, List<Tuple> tuples,
			Comparator<Tuple> comparator) {
		int idx = Collections.binarySearch(tuples, iit, comparator);
		idx = (idx < 0) ? -(idx + 1) : idx;
		List<Tuple> overlapList = new ArrayList<Tuple>();
		// Only the single predecessor is tested. After it is removed, i points at the element that
		// followed it, which is where the forward scan starts.
		int i = idx - 1;
		if (i >= 0) {
			Tuple tuple = tuples.get(i);
			if (overlap(tuple, iit)) {
				overlapList.add(tuple);
				tuples.remove(i);
			} else {
				i++;
			}
		} else {
			i++;
		}
		overlapList.add(iit);
		if (i >= 0) {
			boolean isOverlap = true;
			// Stops at the first later tuple that starts beyond iit's end plus the tolerance;
			// removals shift the next candidate into index i.
			while (isOverlap && i < tuples.size()) {
				Tuple tuple = tuples.get(i);
				if (overlap(iit, tuple)) {
					overlapList.add(tuple);
					tuples.remove(i);
				} else {
					isOverlap = false;
				}
			}
		}
		return overlapList;
	}
	
	public static boolean overlap(BasicTuple prev, BasicTuple next){
		Date prevEndDate = prev.getEndDate(); 
		Date nextBeginDate = next.getDate();
		return overlap(prevEndDate, nextBeginDate); 
	}
	
	public static boolean overlap(Tuple prev, Tuple next){
		Date prevEndDate = prev.getToAsDate(); 
		Date nextBeginDate = next.getFromAsDate();
		return overlap(prevEndDate, nextBeginDate); 
	}
	
	private static boolean overlap(Date prevEndDate, Date nextBeginDate){
		long prevEndDateTime = prevEndDate.getTime(); 
		long nextBeginDateTime = nextBeginDate.getTime();
		// Traer tolerancia
		double ovTol = Configuration.getInstance().getOverlapTolerance();
		long ovTolInMills = DurationUtil.getHoursToMillis(ovTol);
		long diff = nextBeginDateTime - prevEndDateTime;
		// A gap of zero, or one exactly equal to the tolerance, still counts as overlap.
		if(diff < 0 ){
			return true;
		}
		return diff <= ovTolInMills;
	}
	
}
