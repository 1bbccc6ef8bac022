/*
 * Exposes a list of Tuple objects as a Swing table, one row per Tuple and one column per
 * TupleField in the given field list. Every cell value is the whole Tuple, so renderers, the
 * sorter and the editor work on Tuples and pick the field by column index. Edits come back through
 * setValueAt, which parses the editor's value for that column and writes it into the Tuple,
 * keeping the old value when the input is null, has the wrong type or does not parse. The same
 * field list gives each column's preferred pixel width.
 */
package cl.cgs.rmes.imported.datagrid;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.Date;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * <pre>
 * DataGridTableModel class.
 * 
 * Modelo Tabla.
 * </pre>
 */

public class DataGridTableModel extends AbstractTableModel {

    /**
     * May be null until setTuples is called; the table then has no rows.
     */
    private List<Tuple> tuples;
    private List<TupleField> fields;
    /**
     * When false no cell is editable; when true every cell is, except IMPACT, which also depends
     * on the row.
     */
    private boolean editable;

    public DataGridTableModel(List<TupleField> fields) {
        this(null, fields, true);
    }

    public DataGridTableModel(List<TupleField> fields, boolean editable) {
        this(null, fields, editable);
    }

    /**
     * A model built with tuples is read-only unless editable is passed explicitly.
     */
    public DataGridTableModel(List<Tuple> tuples, List<TupleField> fields) {
        this(tuples, fields, false);
    }

    public DataGridTableModel(List<Tuple> tuples, List<TupleField> fields, boolean editable) {
        this.tuples = tuples;
        this.fields = fields;
        this.editable = editable;

        // Checked after assignment; a null field list throws, since column count and every lookup
        // need it.
        if (fields == null) {
            throw new RuntimeException("Los campos no deben ser nulos");
        }
    }

    @Override
    public int getRowCount() {
        return tuples != null ? tuples.size() : 0;
    }

    @Override
    public int getColumnCount() {
        return fields.size();
    }

    @Override
    public String getColumnName(int column) {
        TupleField field = fields.get(column);
        return field.getName();
    }

    @Override
    public Class<?> getColumnClass(int col) {
        // Each column reports Tuple as its class, matching getValueAt, which returns the row's
        // Tuple for every column.
        return Tuple.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // IMPACT can be edited only on an editable grid and only when the row's tuple type answers
        // true to isPPR.
        Tuple tuple = tuples.get(rowIndex);
        TupleField field = fields.get(columnIndex);
        if (editable && field == TupleField.IMPACT) {
            return tuple.getTupleType().isPPR();
        }
        return editable;
    }

    public List<Tuple> getTuples() {
        return tuples;
    }

    public void setTuples(List<Tuple> tuples) {
        this.tuples = tuples;
        // Tells listening tables to reload every row after the list is replaced.
        fireTableDataChanged();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (tuples != null) {
            // The column index is ignored; the Tuple is the value of every cell in its row.
            return tuples.get(rowIndex);
        }
        return null;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        if (tuples != null) {

            Tuple tuple = tuples.get(rowIndex);
            TupleField field = fields.get(columnIndex);

            // Each case converts the editor value for its field; most helpers fall back to the
            // tuple's current value, while TYPE, SYMPTOM, FAILURE_MODE and CAUSE cast and store
            // the value directly.
            switch (field) {
            case DATE:
                Date date = getDate(value, tuple.getFromAsDate());
                tuple.setFromAsDate(date);
                break;
            case DURATION:
                long durInMills = getDurInMills(value, tuple.getDuration());
                tuple.setDuration(durInMills);
                break;
            case COST:
                double cost = getCost(value, tuple.getCost());
                tuple.setCost(cost);
                break;
            case TYPE:
                // The type combo returns the TupleType itself, so it is stored without parsing.
                TupleType type = (TupleType) value;
                tuple.setTupleType(type);
                break;
            case DETENTION:
                boolean detention = getDetention(value, tuple.getSystemDetention());
                tuple.setSystemDetention(detention);
                break;
            case SYMPTOM:
                String symptomId = (String) value;
                tuple.setSymptomId(symptomId);
                break;
            case FAILURE_MODE:
                String failureModeId = (String) value;
                tuple.setFailureModeId(failureModeId);
                break;
            case CAUSE:
                String causeId = (String) value;
                tuple.setCauseId(causeId);
                break;
            case ORDER:
                String order = getString(value, tuple.getOrder());
                tuple.setOrder(order);
                break;
            case NICK:
                String nick = getString(value, tuple.getNickTuple());
                tuple.setNickTuple(nick);
                break;
            case IMPACT:
                double impact = getImpact(value, tuple.getImpact());
                tuple.setImpact(impact);
                break;
            default:
                throw new RuntimeException("Columna desconocida: " + columnIndex);
            }
        }
    }

    /**
     * Parses a date string with the shared date format; null, a non-string or unparsable text
     * keeps the old date.
     */
    private Date getDate(Object value, Date oldDate) {
        if (value != null) {
            try {
                String dateStr = (String) value;
                return DateFormatRmes.getInstance().parse(dateStr);
            } catch (Exception e) {
                return oldDate;
            }
        }
        return oldDate;
    }

    private long getDurInMills(Object value, long oldDur) {
        if (value != null) {
            try {
                String durStr = (String) value;
                double durInHours = RmesNumberFormat.parse(durStr);
                // The text is read as hours and stored as milliseconds, so the cell shows hours
                // while the Tuple keeps millis.
                return DurationUtil.getHoursToMillis(durInHours);
            } catch (Exception e) {
                return oldDur;
            }
        }
        return oldDur;
    }

    private double getCost(Object value, double oldCost) {
        if (value != null) {
            try {
                String durStr = (String) value;
                return RmesNumberFormat.parse(durStr);
            } catch (Exception e) {
                return oldCost;
            }
        }
        return oldCost;
    }
    
    /**
     * Unlike the other helpers there is no null check; a null value goes into the parse and ends
     * in the catch, keeping the old impact.
     */
    private double getImpact(Object value, double oldImpact) {
        try {
            String impactStr = (String) value;
            double newImpact = RmesNumberFormat.parse(impactStr);
            // Impact must lie between 0 and 1 inclusive; for example 0.4 is stored, while 1.5 or
            // -0.1 keep the old value.
            if (!(0 <= newImpact && newImpact <= 1)) {
                return oldImpact;
            }
            return newImpact;
            
        } catch (Exception e) {
            return oldImpact;
        }
    }

    private boolean getDetention(Object value, boolean oldDetention) {
        if (value != null) {
            try {
                // The detention combo gives a YesNoOption whose boolean is stored.
                YesNoOption yn = (YesNoOption) value;
                return yn.getValue();
            } catch (Exception e) {
                return oldDetention;
            }
        }
        return oldDetention;
    }

    /**
     * Casts to String; a null or non-string value keeps the old text.
     */
    private String getString(Object value, String oldValue) {
        if (value != null) {
            try {
                return (String) value;
            } catch (Exception e) {
                return oldValue;
            }
        }
        return oldValue;
    }

    /**
     * Preferred pixel width for each field; a field with no case throws.
     */
    public int getColumnWidth(int column) {
        TupleField field = fields.get(column);
        switch (field) {
        case DATE:
            return 160;
        case DURATION:
            return 80;
        case COST:
            return 80;
        case TYPE:
            return 300;
        case DETENTION:
            return 160;
        case SYMPTOM:
            return 210;
        case FAILURE_MODE:
            return 210;
        case CAUSE:
            return 210;
        case ORDER:
            return 110;
        case NICK:
            return 150;
        case IMPACT:
            return 80;
        default:
            throw new RuntimeException("Columna desconocida: " + column);
        }
    }
    
    /**
     * Sets widths by position, so the table's column model must still be in the same order as the
     * field list.
     */
    public void resizeColumns(JTable table) {
        TableColumnModel columnModel = table.getColumnModel();
        for (int i = 0; i < fields.size(); i++) {
            TableColumn column = columnModel.getColumn(i);
            int width = getColumnWidth(i);
            column.setPreferredWidth(width);
        }
    }

}
