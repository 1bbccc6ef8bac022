/*
 * Sorts data-grid rows with a comparator chosen by the TupleField of each column. Every cell value
 * in DataGridTableModel is the whole Tuple, so each comparator pulls the relevant property out of
 * two Tuples and compares that. The field list must be the same list, in the same order, that the
 * table model uses for its columns, because a column index is looked up directly in it. Fields
 * with no case here, such as DETENTION and IMPACT, fall back to the comparator of the base
 * TableRowSorter.
 */
package cl.cgs.rmes.imported.datagrid;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

/**
 * <pre>
 * DataGridRowSorter class.
 * 
 * Ordena filas de tabla.
 * </pre>
 */

@SuppressWarnings("rawtypes")
public class DataGridRowSorter extends TableRowSorter<AbstractTableModel> {
    
    @SuppressWarnings("unused")
    private transient PluginLogger logger = PluginServices.getLogger(DataGridRowSorter.class);
    
    /**
     * Column-ordered fields shared with the table model; index i must describe model column i.
     */
    private List<TupleField> fields;
    
    public DataGridRowSorter(DataGridTableModel model, List<TupleField> fields) {
        super(model);
        this.fields = fields;
    }
    
    /**
     * A new comparator is built on each call and chosen by the field at this column. NICK and
     * ORDER share one string comparator that is told which field it reads.
     */
    @Override
    public Comparator<?> getComparator(int column) {
        TupleField field = fields.get(column);

        if (field == TupleField.DATE) {
            return new DateComparator();
        }
        if (field == TupleField.DURATION) {
            return new DurationComparator();
        }
        if (field == TupleField.COST) {
            return new CostComparator();
        }
        if (field == TupleField.TYPE) {
            return new TypeComparator();
        }
        if (field == TupleField.NICK) {
            return new StringComparator(TupleField.NICK);
        }
        if (field == TupleField.FAILURE_MODE) {
            return new FailureModeComparator();
        }
        if (field == TupleField.SYMPTOM) {
            return new SymptomComparator();
        }
        if (field == TupleField.CAUSE) {
            return new FailureModeCauseComparator();
        }
        if (field == TupleField.ORDER) {
            return new StringComparator(TupleField.ORDER);
        }
        
        // Reached for DETENTION, IMPACT and any other field with no case above.
        return super.getComparator(column);
    }
    
    private class DateComparator implements Comparator<Tuple> {
        @Override
        public int compare(Tuple t1, Tuple t2) {
            Date date1 = t1.getFromAsDate();
            Date date2 = t2.getFromAsDate();
            // A row with no date sorts before every dated row; two rows with no date count as
            // equal.
            if (date1 != null && date2 != null) {
                return date1.compareTo(date2);
            }
            return date1 == null ? (date2 == null ? 0 : -1) : 1;
        }
    }
    
    private class DurationComparator implements Comparator<Tuple> {
        @Override
        public int compare(Tuple t1, Tuple t2) {
            // Double.compare gives a total order, so equal hours return 0 and NaN sorts after
            // every number.
            return Double.compare(t1.getDurInHours(), t2.getDurInHours());
        }
    }
    
    private class CostComparator implements Comparator<Tuple> {
        @Override
        public int compare(Tuple t1, Tuple t2) {
            return Double.compare(t1.getCost(), t2.getCost());
        }
    }
    
    private class TypeComparator implements Comparator<Tuple> {
        @Override
        public int compare(Tuple t1, Tuple t2) {
            // TupleType is an enum, so this orders rows by the declaration order of the types, not
            // by their display names.
            return t1.getTupleType().compareTo(t2.getTupleType());
        }
    }
    
    private class SymptomComparator implements Comparator<Tuple> {
        @Override
        public int compare(Tuple t1, Tuple t2) {
            String symptomId1 = t1.getSymptomId();
            // A missing id is replaced by the empty string, so it sorts before any id; for example
            // null against "A" compares "" with "A" and returns a negative number.
            symptomId1 = symptomId1 == null ? "" : symptomId1;
            String symptomId2 = t2.getSymptomId();
            symptomId2 = symptomId2 == null ? "" : symptomId2;
            return symptomId1.compareTo(symptomId2);
        }
    }
    
    private class FailureModeComparator implements Comparator<Tuple> {
        @Override
        public int compare(Tuple t1, Tuple t2) {
            String id1 = t1.getFailureModeId();
            id1 = id1 == null ? "" : id1;
            String id2 = t2.getFailureModeId();
            id2 = id2 == null ? "" : id2;
            return id1.compareTo(id2);
        }
    }
    
    private class FailureModeCauseComparator implements Comparator<Tuple> {
        @Override
        public int compare(Tuple t1, Tuple t2) {
            String id1 = t1.getCauseId();
            id1 = id1 == null ? "" : id1;
            String id2 = t2.getCauseId();
            id2 = id2 == null ? "" : id2;
            return id1.compareTo(id2);
        }
    }
    
    /**
     * Compares one of the two plain string properties, picked by the field it is built with.
     */
    private class StringComparator implements Comparator<Tuple> {
        
        private TupleField field;
        
        private StringComparator(TupleField field) {
            this.field = field;
        }
        
        @Override
        public int compare(Tuple t1, Tuple t2) {            
            if (field == TupleField.NICK) {
                return t1.getNickTuple().compareTo(t2.getNickTuple());
            }

            if (field == TupleField.ORDER) {
                return t1.getOrder().compareTo(t2.getOrder());
            }
            // Only NICK and ORDER are handled; building this comparator for another field makes
            // every compare throw.
            throw new RuntimeException("El comparador soporta campos de tipo String. Campo Invalido: " + field);
        }
    }
   
}
