/*
 * Collects the equipment under subsystems and builds, for each equipment, the list of tuples that
 * touch a date interval. getEquipmentList walks the subsystem tree depth-first to reach the
 * equipment nodes. getEquipmentDataList combines each equipment's own Mc and Mp tuples with the Mp
 * tuples of its ancestors and wraps the sorted list in an EpmPreData.
 */
package cl.cgs.rmes.calculators.epm;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class EpmUtils {

    public static List<Equipment> getEquipmentList(Subsystem ss) {

	List<Equipment> eqList = new ArrayList<>();
	addRecursiveEquipmentList(eqList, ss);

	return eqList;
    }

    public static List<Equipment> getEquipmentList(List<Subsystem> ssList) {

	List<Equipment> eqList = new ArrayList<>();

	// Equipment reached from more than one listed subsystem is added once per subsystem, since
	// duplicates are not removed.
	for (Subsystem ss : ssList) {
	    addRecursiveEquipmentList(eqList, ss);
	}

	return eqList;
    }

    /**
     * Depth-first: an equipment node is added and not descended into, and any other node
     * contributes its children's equipment in child order.
     */
    public static void addRecursiveEquipmentList(List<Equipment> eqList, Subsystem ss) {

	if (ss.isEquipment()) {
	    eqList.add((Equipment) ss);
	} else {
	    List<Subsystem> childs = ss.getChilds();
	    for (Subsystem child : childs) {
		addRecursiveEquipmentList(eqList, child);
	    }

	}

    }

    public static List<EpmPreData> getEquipmentDataList(List<Equipment> eqList, IInterval interval) {
	// This overload and the two-date one pass no ancestor limit, so parent tuples are gathered all
	// the way to the root.
	return getEquipmentDataList(eqList, interval.getFromAsDate(), interval.getToAsDate(), null);
    }

    public static List<EpmPreData> getEquipmentDataList(List<Equipment> eqList, Date fromDate, Date toDate) {
	return getEquipmentDataList(eqList, fromDate, toDate, null);
    }

    public static List<EpmPreData> getEquipmentDataList(List<Equipment> eqList, Date fromDate, Date toDate, Subsystem ancientOne) {

	List<EpmPreData> histogramList = new ArrayList<>();

	for (Equipment eq : eqList) {
	    List<Tuple> tuples = new ArrayList<>();
	    List<Tuple> eqTuples = eq.getTuples();
	    if (eqTuples != null) {
		for (Tuple eqTuple : eqTuples) {
		    // A tuple is kept only when IntervalUtilities.cut returns a non-null result for it and
		    // [fromDate, toDate].
		    if (IntervalUtilities.cut(eqTuple.getFromAsDate(), eqTuple.getToAsDate(), fromDate, toDate) != null) {
			TupleType tt = eqTuple.getTupleType();
			if (tt.isMc() || tt.isMp()) {
			    tuples.add(eqTuple);
			}
		    }
		}
	    }

	    List<Subsystem> path = getParentPath(eq, ancientOne);
	    for (Subsystem ss : path) {
		List<Tuple> ssTuples = ss.getTuples();
		if (ssTuples != null) {
		    for (Tuple ssTuple : ssTuples) {
			if (IntervalUtilities.cut(ssTuple.getFromAsDate(), ssTuple.getToAsDate(), fromDate, toDate) != null) {
			    TupleType tt = ssTuple.getTupleType();
			    // From ancestors only Mp tuples are taken; Mc tuples count only when they sit on
			    // the equipment itself.
			    if (tt.isMp()) {
				tuples.add(ssTuple);
			    }
			}
		    }
		}
	    }

	    // Own and inherited tuples are sorted together by Tuple's natural order; equipment with no
	    // matching tuples still gets an entry with an empty list.
	    Collections.sort(tuples);
	    histogramList.add(new EpmPreData(eq, tuples));

	}

	return histogramList;
    }

    /**
     * Padres de ss, desde el inmediato hasta antes de ancientOne.
     *
     * @param ancientOne Último padre, excluido; con null se recorre hasta la raíz
     */
    private static List<Subsystem> getParentPath(Subsystem ss, Subsystem ancientOne) {

	Subsystem parent;
	List<Subsystem> parentList = new ArrayList<>();

	// Reference comparison: the loop stops when the next parent is ancientOne itself, which relies
	// on ss descending from it, or, with null, on reaching a node whose parent is null.
	while (ss.getParent() != ancientOne) {

	    parent = ss.getParent();
	    parentList.add(parent);
	    ss = parent;

	}

	return parentList;
    }

}
