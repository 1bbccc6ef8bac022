/*
 * Owns the seven FieldSource entries behind the field-source table, one per column. A column
 * number is used directly as the source position. getValueAt and setValueAt turn a table cell into
 * calls on one source: row 0 maps to the join and other rows map to fields. clone copies every
 * source, and persist and restore save or load the list as references.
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

    /**
     * Each source's index equals its position, so column c of the table always edits the source
     * built with index c.
     */
    public FieldSourceList() {
        list = new ArrayList<FieldSource>(7);

        list.add(0, new FieldSource(0));
        list.add(1, new FieldSource(1));
        list.add(2, new FieldSource(2));
        list.add(3, new FieldSource(3));
        list.add(4, new FieldSource(4));
        list.add(5, new FieldSource(5));
        list.add(6, new FieldSource(6));
    }

    public List<FieldSource> getList() {
        return list;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        // The constructor's default sources are cleared and replaced with clones of this list's
        // first seven entries. The copy shares no field lists with the original.
        FieldSourceList cloned = new FieldSourceList();
        List<FieldSource> cList = cloned.getList();
        cList.clear();

        FieldSource cFieldSource;
        for (int index = 0; index < 7; index++) {
            cFieldSource = (FieldSource) this.list.get(index).clone();
            cList.add(index, cFieldSource);
        }
        return cloned;
    }

    public FieldSource get(int index) {
        return list.get(index);
    }

    public int getFieldsCount() {
        // One row per visible field plus row 0 for the join.
        return StopModeManager.NUMBER_OF_FIELDS_VISIBLE + 1;// +1 for the join row
    }

    public int getSourcesCount() {
        return 7;
    }

    /**
     * Counts only sources that have both a join and at least one field.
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
     * Column 0 uses source 0 only for labels. Row 0 of any other column returns the join key, or
     * the not-configured text. Other rows return a Boolean. For example, row 3 in column 2 asks
     * whether source 2 holds index 2.
     */
    public Object getValueAt(int row, int column) {
        if (column == 0) {
            return getSource(column).getField(row);
        } else if (row == 0) {
            return getSource(column).getJoinField();
        } else {
            return getSource(column).containsField(row);
        }
    }

    /**
     * The value's type decides the action: a String sets the join and a Boolean toggles a field.
     */
    public void setValueAt(Object value, int row, int column) {
        getSource(column).setField(value, row);
    }

    public ODBElement persist(ODBContext odbc) throws ODBException {
        ODBElement element = odbc.createElement(getDescriptorName());
        element.addReferencesGroup("list", "source", list, odbc);
        return element;
    }

    @Override
    public String getDescriptorName() {
        return "SourceList";
    }

    public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
        // The list is replaced with however many sources were stored. clone and get still read
        // positions 0 to 6, so seven entries are expected.
        this.list = new ArrayList<FieldSource>();
        odbe.getReferencesGroup("list", list, odbc);
    }
}
