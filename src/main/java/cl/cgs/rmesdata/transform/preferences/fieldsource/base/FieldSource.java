/*
 * Holds one source column of the field-source table: the index of its join field (-1 when none is
 * chosen) and the list of field indices this source supplies, and writes both to and reads them
 * from an ODB context. Table rows are shifted by one because row 0 is the join row, so row r maps
 * to field index r - 1. FieldSourceList keeps one instance per column and passes each cell read
 * and write to getField, getJoinField, containsField and setField.
 */
package cl.cgs.rmesdata.transform.preferences.fieldsource.base;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.List;

public class FieldSource implements ODBPersistent, Cloneable {

	private int index;
	/**
	 * -1 means no join field is chosen; isValid, applies and isWrong all test against this value.
	 */
	private int join = -1;
	private List<Integer> fields = new ArrayList<Integer>();

	public FieldSource() {
	}

	public FieldSource(int index) {
		this.index = index;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {

		// The copy gets its own list, so ticking fields on the clone leaves this instance
		// untouched.
		FieldSource cloned = new FieldSource(index);
		for (Integer i : fields) {
			List<Integer> cfields = cloned.getFields();
			cfields.add(i);
		}
		cloned.join = join;

		return cloned;
	}

	/**
	 * Row 0 is the join row, so row 3 asks whether field index 2 is selected.
	 */
	public boolean containsField(int row) {
		return fields.contains(row - 1);
	}

	/**
	 * Supplies the first-column label: row 0 shows the join caption, and any other row shows the
	 * key of field index row - 1.
	 */
	public String getField(int row) {
		if (row == 0) {
			return Keys.Campo_Join;
		}
		return StopModeManager.getKeyFromIndex(row - 1);
	}

	public String getJoinField() {
		if (join == -1) {
			return Keys.NO_CONFIGURADO;
		}
		return StopModeManager.getKeyFromIndex(join);
	}

	/**
	 * A Boolean comes from a checkbox row: true appends the field index, and false removes its
	 * first occurrence if it is present. A String comes from the join combo and is turned back
	 * into an index. Any other value changes nothing.
	 */
	public void setField(Object value, int row) {
		if (value instanceof Boolean) {
			if (((Boolean) value).booleanValue()) {
				fields.add(row - 1);
			} else {
				int indexRow = fields.indexOf(row - 1);
				if (indexRow != -1) {
					fields.remove(indexRow);
				}
			}
		}
		if (value instanceof String) {
			join = StopModeManager.getIndexFromKey(value.toString());
		}
	}

	public List<Integer> getFields() {
		return fields;
	}

	public void setJoin(int join) {
		this.join = join;
	}

	public void setFields(List<Integer> fields) {
		this.fields = fields;
	}

	public int getJoin() {
		return join;
	}

	public boolean fieldsValid() {

		// Checks against a StopPropertiesManager built for this source's index; the join is tested
		// first, then each field, and the first failure returns false.
		StopPropertiesManager fieldManager = new StopPropertiesManager(index);

		if (!fieldManager.isValidField(join)) {
			return false;
		}

		for (int field : fields) {
			if (!fieldManager.isValidField(field)) {
				return false;
			}
		}

		return true;

	}

	/**
	 * True when the source is either fully unused (no fields and no join) or fully set up (fields
	 * and a join); a join without fields, or fields without a join, is invalid.
	 */
	public boolean isValid() {
		return (fields.isEmpty() && join == -1) || (!fields.isEmpty() && join != -1);
	}

	public boolean applies() {
		return !fields.isEmpty() && join != -1;
	}

	/**
	 * Unlike isValid, an untouched source also counts as wrong here.
	 */
	public boolean isWrong() {
		return fields.isEmpty() || join == -1;
	}

	@Override
	public ODBElement persist(ODBContext odbc) throws ODBException {
		ODBElement e = odbc.createElement(getDescriptorName());
		e.setAttribute("index", index);
		e.setAttribute("join", join);
		e.addGroup("fieldList", "field", fields, odbc);
		return e;
	}

	@Override
	public String getDescriptorName() {
		return "Source";
	}

	@Override
	public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
		// Missing attributes fall back to 0, and the field list is rebuilt from the fieldList
		// group.
		index = odbe.getAttributeAsInt("index", 0);
		join = odbe.getAttributeAsInt("join", 0);
		fields = new ArrayList<Integer>();
		odbe.getGroup("fieldList", fields, Integer.class);
	}
}
