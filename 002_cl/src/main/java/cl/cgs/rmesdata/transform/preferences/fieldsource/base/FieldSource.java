/*
 * Holds one data source's mapping: a join field index and the zero-based indices of the fields it
 * supplies. A table row is turned into a field index by subtracting one, because row 0 is the join
 * row. The class converts between indices and key strings through StopModeManager, checks whether
 * the join and fields are set, and saves or loads both values through the ODB persistence
 * interface.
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

    /**
     * -1 means no join field is chosen. Any other value is a field index that StopModeManager
     * resolves to a key.
     */
    private int join = -1;
    /**
     * Stores field indices, not table rows. For example, table row 3 is stored as 2.
     */
    private List<Integer> fields = new ArrayList<Integer>();
    private int index;

    public FieldSource() {

    }

    public FieldSource(int index) {
        this.index = index;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Copies each index into the new instance's own list, so later edits to the clone's fields
        // do not change this source.
        FieldSource cloned = new FieldSource(index);
        for (Integer field : fields) {
            List<Integer> cfields = cloned.getFields();
            cfields.add(field);
        }
        cloned.join = join;
        return cloned;
    }

    public boolean containsField(int row) {
        return (fields.contains(row - 1));
    }

    /**
     * Row 0 is the join row's label. Every other row gives the key of field row - 1.
     */
    public String getField(int row) {
        if (row == 0) {
            return Keys.Campo_Join;
        }
        return StopModeManager.getKeyFromIndex(row - 1);
    }

    public String getJoinField() {
        if (this.join == -1) {
            return Keys.NO_CONFIGURADO;
        }
        return StopModeManager.getKeyFromIndex(this.join);
    }

    /**
     * A true Boolean appends row - 1 without checking whether it is already present. False removes
     * only the first matching entry. Any other value, including null, leaves the source unchanged.
     */
    public void setField(Object value, int row) {
        if (value instanceof Boolean) {
            if ((Boolean) value) {
                fields.add(row - 1);
            } else {
                int indexRow = fields.indexOf(row - 1);
                if (indexRow != -1) {
                    fields.remove(indexRow);
                }
            }
        }
        if (value instanceof String) {
            // The string is taken as a key and converted back to an index. Picking the
            // not-configured entry therefore depends on what getIndexFromKey returns for that key.
            this.join = StopModeManager.getIndexFromKey(value.toString());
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

    /**
     * Checks the join and every field against the rules for this source's index. It stops at the
     * first invalid one.
     */
    public boolean fieldsValid() {
        StopPropertiesManager fieldManager = new StopPropertiesManager(index);
        if (!fieldManager.isValidField(join)) {
            return false;
        }
        for (int field : fields) {
            if (!(fieldManager.isValidField(field))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when join and fields are both unset or both set. An untouched source is therefore valid
     * but does not apply.
     */
    public boolean isValid() {
        return (fields.isEmpty() && join == (-1)) || !fields.isEmpty() && join != (-1);
    }

    public boolean applies() {
        return !fields.isEmpty() && join != (-1);
    }

    /**
     * The exact negation of applies. It is true for an unconfigured source as well.
     */
    public boolean isWrong() {
        return fields.isEmpty() || join == (-1);
    }

    @Override
    public ODBElement persist(ODBContext odbc) throws ODBException {
        ODBElement e = odbc.createElement(getDescriptorName());
        e.setAttribute("index", index);
        e.setAttribute("join", join);
        e.addGroup("fieldList", "field", this.fields, odbc);
        return e;
    }

    @Override
    public String getDescriptorName() {
        return "Source";
    }

    @Override
    public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
        this.index = odbe.getAttributeAsInt("index", 0);
        this.join = odbe.getAttributeAsInt("join", 0);
        // Builds a new list before filling it, so any list obtained earlier through getFields no
        // longer reflects this source.
        fields = new ArrayList<Integer>();
        odbe.getGroup("fieldList", fields, Integer.class);
    }
}
