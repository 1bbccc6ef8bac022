/*
 * Keeps ten FieldSource columns, indexed 0 to 9, and presents them as a grid for FieldTableModel.
 * Column 0 gives field labels, row 0 of the other columns gives the join field, and the remaining
 * cells tell whether that field is ticked for the source. Each cell read or write goes to the
 * FieldSource at the column index. The list is deep-cloned for editing and persisted as a group of
 * references.
 */
package cl.cgs.rmesdata.transform.preferences.fieldsource.base;

import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.List;

public class FieldSourceList implements ODBPersistent, Cloneable {

	private List<FieldSource> list;

	public FieldSourceList() {
		
		// Each position holds the source whose index equals the position; getSourcesCount and
		// clone rely on exactly ten entries.
		list = new ArrayList<FieldSource>(10);

		list.add(0, new FieldSource(0));
		list.add(1, new FieldSource(1));
		list.add(2, new FieldSource(2));
		list.add(3, new FieldSource(3));
		list.add(4, new FieldSource(4));
		list.add(5, new FieldSource(5));
		list.add(6, new FieldSource(6));
		list.add(7, new FieldSource(7));
		list.add(8, new FieldSource(8));
		list.add(9, new FieldSource(9));

	}
	
	public List<FieldSource> getList(){
		return list;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {

		FieldSourceList cloned = new FieldSourceList();
		List<FieldSource> cList = cloned.getList();
		
		// The constructor already filled ten fresh sources; they are cleared so that clones of
		// this list's sources take their places in the same order.
		cList.clear();
		
		for (int index = 0; index < 10; index++) {
			FieldSource cFieldSource = (FieldSource) list.get(index).clone();
			cList.add(index, cFieldSource);
		}

		return cloned;
	}

	public FieldSource get(int index) {
		return list.get(index);
	}

	public int getFieldsCount() {
		return StopModeManager.NUMBER_OF_FIELDS_VISIBLE + 1; // +1 para incluir campo join
	}

	public int getSourcesCount() {
		return 10;
	}
	
	/**
	 * Counts the sources that have both fields and a join set.
	 */
	public int getSourcesApplyCount() {
		int cont = 0;
		for (FieldSource fieldSource : list) {
			if (fieldSource.applies()) {
				cont++;
			}
		}
		return cont;
	}

	private FieldSource getSource(int indexSource) {
		return list.get(indexSource);
	}

	public List<Integer> getFieldsFromSource(int sourceIndex) {
		return list.get(sourceIndex).getFields();
	}

	public int getJoinFromSource(int sourceIndex) {
		return list.get(sourceIndex).getJoin();
	}

	/**
	 * Column 0 always reads from source 0 to get the row label. For example, row 0 in column 3
	 * returns the join key of source 3 (or the not-configured text), and row 4 in column 3 returns
	 * whether field index 3 is ticked.
	 */
	public Object getValueAt(int row, int column) {

		if (column == 0) {
			return getSource(column).getField(row);
		}

		if (row == 0) {
			return getSource(column).getJoinField();
		} else {
			return getSource(column).containsField(row);
		}

	}

	public void setValueAt(Object value, int row, int column) {
		getSource(column).setField(value, row);
	}

	@Override
	public ODBElement persist(ODBContext odbc) throws ODBException {

		ODBElement element = odbc.createElement(getDescriptorName());
		element.addReferencesGroup("list", "source", list, odbc);
		return element;

	}

	@Override
	public String getDescriptorName() {
		return "SourceList";
	}

	@Override
	public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
		// Restored sources replace entries position by position; if fewer than ten were stored,
		// the later positions keep the defaults from the constructor.
		List<FieldSource> listOr = new ArrayList<FieldSource>();
		odbe.getReferencesGroup("list", listOr, odbc);
		
		for (int i=0; i<listOr.size(); i++){
			list.remove(i);
			list.add(i, listOr.get(i));
		}
	}
}
