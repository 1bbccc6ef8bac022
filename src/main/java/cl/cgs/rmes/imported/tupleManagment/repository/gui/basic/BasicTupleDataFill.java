/*
 * Presents an already imported Tuple through the IBasicTuple view used for CSV rows, so code
 * written against that interface can read stored data too. Values come straight from the Tuple's
 * getters. The conflict and warning methods keep no state, so every such query answers false, null
 * or an empty list.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.basic;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.conflict.Conflict;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.warning.Warning;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BasicTupleDataFill implements IBasicTuple {

	private Tuple tuple;

	public BasicTupleDataFill(Tuple tuple) {
		this.tuple = tuple;
	}

	/**
	 * Ignored, because a wrapped Tuple keeps no conflict state.
	 */
	public void addConflict(Conflict conflict) {

	}

	@Override
	public void addWarning(Warning warning) {

	}

	/**
	 * Always false, which makes getConflictForField return null and getConflicts return an empty
	 * list.
	 */
	private boolean gotConflict(Conflict c) {
		return false;
	}

	@Override
	public boolean gotWarning(Warning w) {
		return false;
	}

	public boolean gotConflicts() {
		return false;
	}

	public boolean gotWarnings() {
		return false;
	}

	@Override
	public Conflict getConflictForField(TupleField field) {
		Conflict[] posibleConflicts = Conflict.getPosibleConflictsFor(field);
		Conflict selConflict = null;
		for (Conflict c : posibleConflicts) {
			// Chequeo que el posible conflicto se encuentre activo.
			boolean checkConflict = gotConflict(c);
			if (checkConflict) {
				selConflict = c;
				break;
			}
		}
		return selConflict;
	}

	public Warning getWarningForField(TupleField field) {
		Warning[] posibleWarnings = Warning.getPosibleConflictsFor(field);
		Warning selWarning = null;
		if (posibleWarnings != null) {
			for (Warning w : posibleWarnings) {
				// Chequeo que el posible warning se encuentre activo.
				boolean check = gotWarning(w);
				if (check) {
					selWarning = w;
					break;
				}
			}
		}
		return selWarning;
	}

	public void checkField(TupleField field) {

	}

	@Override
	public List<Conflict> getConflicts() {
		Conflict[] cArray = Conflict.values();
		List<Conflict> cList = new ArrayList<Conflict>(2);
		for (Conflict c : cArray) {
			if (gotConflict(c)) {
				cList.add(c);
			}
		}
		return cList;
	}

	@Override
	public List<Warning> getWarnings() {
		Warning[] wArray = Warning.values();
		List<Warning> cList = new ArrayList<Warning>(2);
		for (Warning w : wArray) {
			if (gotWarning(w)) {
				cList.add(w);
			}
		}
		return cList;
	}

	@Override
	public int getLineNumber() {
		// A wrapped Tuple has no source line, so -1 is returned.
		return -1;
	}

	@Override
	public String getFieldValueAsString(TupleField field) {
		// There are no raw CSV values behind a wrapped Tuple, so no field text is returned.
		return "";
	}

	@Override
	public Date getDate() {
		// Returns a copy, so callers cannot change the wrapped Tuple's date; getEndDate below
		// reads that date directly.
		return new Date(tuple.getDate().getTime());
	}

	public Date getEndDate() {
		// The end is the start plus the duration in milliseconds; for example, a start at 10:00
		// with a duration of 1800000 gives 10:30.
		Date date = tuple.getDate();
		long durInMills = tuple.getDuration();
		return new Date(date.getTime() + durInMills);
	}

	@Override
	public long getDurInMills() {
		return tuple.getDuration();
	}

	@Override
	public TupleType getTupleType() {
		return tuple.getTupleType();
	}

	@Override
	public double getCost() {
		return tuple.getCost();
	}

	@Override
	public String getNick() {
		return tuple.getNickTuple();
	}

	@Override
	public String getModoFalla() {
		return tuple.getFailureModeId();
	}

	@Override
	public String getSymptom() {
		return tuple.getSymptomId();
	}

	@Override
	public String getCausa() {
		return tuple.getCauseId();
	}

	@Override
	public String getOrden() {
		return tuple.getOrder();
	}

	@Override
	public boolean getDetention() {
		return tuple.getSystemDetention();
	}

	@Override
	public String toString() {
		return tuple.toString();
	}

	@Override
	public double getImpact() {
		return tuple.getImpact();
	}

	@Override
	public Tuple create(Date date, long durInMills) {
		return new Tuple(date, durInMills);
	}

}
