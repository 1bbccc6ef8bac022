/*
 * Holds one raw CSV row as strings together with its line number, and parses fields on demand
 * through its CsvType and Tiposconf. Conflicts found while parsing and warnings found while
 * merging are stored as bit masks. checkField records a parse failure as a conflict. The typed
 * getters parse a field only when it has no recorded conflict and otherwise throw a
 * RuntimeException, so fields must be checked before their values are read.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.basic;

import cl.cgs.rmes.imported.tupleIO.CsvType;
import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.imported.tupleIO.TupleGetterException;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.conflict.Conflict;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.warning.Warning;
import cl.cgs.rmes.resources.schemas.xml.Tiposconf;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BasicTuple {

	private final String conflictErrorMessage = "El uso de este metodo solo debe realizarse con ficheros sin conflictos";
	private final String unexpectedErrorMessage = "Error inesperado. La obtencion del campo no deberia dar errores en este punto";

	private int lineNumber;
	private String[] values;
	/**
	 * Bitwise OR of the masks of the recorded conflicts; 0 means there are none.
	 */
	private int conflictMask;
	private int warningMask;
	private CsvType csvType;
	private Tiposconf tiposconf;

	public BasicTuple(int lineNumber, String[] values, CsvType csvType,
			Tiposconf tiposconf) {
		this.lineNumber = lineNumber;
		this.values = values;
		this.csvType = csvType;

		conflictMask = 0;
		warningMask = 0;

		this.tiposconf = tiposconf;
	}

	public void addConflict(Conflict conflict) {
		// OR-ing the same conflict twice changes nothing; with illustrative masks 1 and 4 the
		// field becomes 5, and both conflicts then test as present.
		conflictMask |= conflict.getMask();
	}

	public void addWarning(Warning warning) {
		warningMask |= warning.getMask();
	}

	private boolean gotConflict(Conflict c) {
		return (conflictMask & c.getMask()) > 0;
	}

	public boolean gotWarning(Warning w) {
		return (warningMask & w.getMask()) > 0;
	}

	public boolean gotConflicts() {
		return conflictMask != 0;
	}

	public boolean gotWarnings() {
		return warningMask != 0;
	}

	/**
	 * Returns the first set conflict in the order getPosibleConflictsFor lists them for the field,
	 * or null when none is set.
	 */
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
		// Unlike the conflict lookup, this one tolerates a null array of possible warnings and
		// returns null for it.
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
		try {
			// The parsed value is discarded; only a failure matters, and its Conflict is added to
			// the mask.
			csvType.getFieldValue(field, values, tiposconf);
		} catch (TupleGetterException ex) {
			Conflict c = ex.getConflict();
			addConflict(c);
		}
	}

	public List<Conflict> getConflicts() {
		Conflict[] cArray = Conflict.values();
		// Scans every Conflict constant in declaration order and keeps those whose bit is set.
		List<Conflict> cList = new ArrayList<Conflict>(2);
		for (Conflict c : cArray) {
			if (gotConflict(c)) {
				cList.add(c);
			}
		}
		return cList;
	}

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

	public int getLineNumber() {
		return lineNumber;
	}

	public String getFieldValueAsString(TupleField field) {
		// Reads raw text through the CsvType without consulting recorded conflicts;
		// BasicRepository reads the nick this way.
		return csvType.getFieldValueAsString(field, values);
	}

	public Date getDate() {
		return (Date) getFieldValue(TupleField.DATE);
	}

	public Date getEndDate() {
		// The end is the start plus the duration in milliseconds; for example, a DURATION of
		// 3600000 gives an end one hour after DATE.
		Date date = (Date) getFieldValue(TupleField.DATE);
		long durInMills = (Long) getFieldValue(TupleField.DURATION);
		return new Date(date.getTime() + durInMills);
	}

	public long getDurInMills() {
		return (Long) getFieldValue(TupleField.DURATION);
	}

	public TupleType getTupleType() {
		return (TupleType) getFieldValue(TupleField.TYPE);
	}

	public double getCost() {
		return (Double) getFieldValue(TupleField.COST);
	}

	public String getNick() {
		return (String) getFieldValue(TupleField.NICK);
	}

	public String getModoFalla() {
		return (String) getFieldValue(TupleField.FAILURE_MODE);
	}

	public String getSymptom() {
		return (String) getFieldValue(TupleField.SYMPTOM);
	}

	public String getCausa() {
		return (String) getFieldValue(TupleField.CAUSE);
	}

	public String getOrden() {
		return (String) getFieldValue(TupleField.ORDER);
	}

	public boolean getDetention() {
		return (Boolean) getFieldValue(TupleField.DETENTION);
	}

	/**
	 * Shared path for the typed getters. A conflict recorded on the field throws at once.
	 * Otherwise the field is parsed again on every call, and a parse failure here is wrapped as
	 * unexpected because checkField is expected to have found it earlier.
	 */
	private Object getFieldValue(TupleField field) {
		Conflict conflict = getConflictForField(field);
		if (conflict == null) {
			try {
				return csvType.getFieldValue(field, values, tiposconf);
			} catch (TupleGetterException ex) {
				throw new RuntimeException(unexpectedErrorMessage, ex);
			}
		} else {
			throw new RuntimeException(conflictErrorMessage);
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Every value is followed by a tab and a space, the last one included.
		for (String s : values) {
			sb.append(s);
			sb.append("\t ");
		}
		return sb.toString();
	}

	public double getImpact() {
		return (Double) getFieldValue(TupleField.IMPACT);
	}
}
