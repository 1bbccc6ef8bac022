/*
 * Static helpers that gather tuples from the imported historic data of subsystems, keep only those
 * that overlap a date range (clipping the ones that cross its edges), and filter them by tuple
 * type. The panels use them in order: getTuples, then filterTuples.
 */
package cl.cgs.rmes.calculators.datagrid;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class DataGridUtils {
    
    /**
     * A subsystem with no imported data or a null tuple list gives an empty list, not null.
     */
    public static List<Tuple> getTuples(Subsystem ss, Date from, Date to) {
        List<Tuple> data = new ArrayList<Tuple>();
        
        IHistoricData hd = ss.getImportedData();
        if (hd != null && hd.getTuples() != null) {
            data.addAll(getDataInRange(hd.getTuples(), from, to));
        }
        return data;
    }

    /**
     * Results are appended in subsystem order with no removal of duplicates.
     */
    public static List<Tuple> getTuples(List<Subsystem> ssList, Date from, Date to) {
        List<Tuple> data = new ArrayList<Tuple>();
        for (Subsystem ss : ssList) {
            IHistoricData hd = ss.getImportedData();
            if (hd != null && hd.getTuples() != null) {
                data.addAll(getDataInRange(hd.getTuples(), from, to));
            }
        }
        return data;
    }
    
    /**
     * mttSelected must contain an entry for every tuple type that occurs: a missing key returns
     * null, and unboxing it throws a NullPointerException.
     */
    public static List<Tuple> filterTuples(List<Tuple> tuples, Map<MesTupleType, Boolean> mttSelected) {
        List<Tuple> filtered = new ArrayList<Tuple>();
        for (Tuple tuple : tuples) {
            if (mttSelected.get(tuple.getTupleType().getMesTupleType())) {
                filtered.add(tuple);
            }
        }
        return filtered;
    }
    
    /**
     * Each tuple is cut against the range; a null cut drops it, a cut with the tuple's full
     * duration keeps the same object, and otherwise a DataGridTuple carries the cut. For example,
     * a tuple of 3600 seconds whose cut keeps 1800 seconds is wrapped, while one whose cut keeps
     * all 3600 seconds is added unchanged.
     */
    public static List<Tuple> getDataInRange(List<Tuple> tuples, Date from, Date to) {
        List<Tuple> result = new ArrayList<Tuple>();
        
        if (tuples != null && !tuples.isEmpty()) {
            for (Tuple tuple : tuples) {
                IInterval cut = IntervalUtilities.cut(tuple.getFromAsDate(), tuple.getToAsDate(), from, to);
                if (cut != null) {
                    if (cut.getDurInSecs() == tuple.getDurInSecs()) {
                        result.add(tuple);
                    } else {
                        result.add(new DataGridTuple(tuple, cut));
                    }
                }
            } 
        }
        return result;
    }
}
