/*
 * Supplies the ordered lists of TupleField columns that the data-grid table model, sorter and
 * editor all index by column position. Each preset builds a fresh list, so the list order is the
 * column order on screen. The presets differ only in which fields they hold: the default set
 * leaves out NICK, the all-fields set has NICK but not IMPACT, and the configuration set drops the
 * symptom, failure-mode, cause and nick columns.
 */
package cl.cgs.rmes.imported.datagrid;

import cl.cgs.rmes.imported.tupleIO.TupleField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 * DataGridFieldsFactory class.
 * 
 * Para generar campos de tabla.
 * </pre>
 */

public class DataGridFieldsFactory {

    /**
     * Crea campos a partir de parámetros.
     * 
     * @param fields campos (TupleField)
     * @return campos
     */
    public static List<TupleField> create(TupleField... fields) {
        // Arrays.asList gives a fixed-size list backed by the argument array, so callers can
        // reorder entries but cannot add or remove them.
        return Arrays.asList(fields);
    }

    /**
     * Obtiene campos por defecto.
     * 
     * @return campos
     */
    public static List<TupleField> getDefault() {
        // A new mutable list on every call, so a caller may change its copy without changing the
        // preset other grids get.
        List<TupleField> list = new ArrayList<>();

        list.add(TupleField.DATE);
        list.add(TupleField.DURATION);
        list.add(TupleField.COST);
        list.add(TupleField.TYPE);
        list.add(TupleField.DETENTION);
        list.add(TupleField.SYMPTOM);
        list.add(TupleField.FAILURE_MODE);
        list.add(TupleField.CAUSE);
        list.add(TupleField.ORDER);
        list.add(TupleField.IMPACT);

        return list;
    }

    /**
     * Obtiene todos los campos.
     */
    public static List<TupleField> getAllFields() {
        // Ten columns in the same order as the default set, but with NICK after TYPE in place of
        // IMPACT at the end.
        List<TupleField> list = new ArrayList<>();

        list.add(TupleField.DATE);
        list.add(TupleField.DURATION);
        list.add(TupleField.COST);
        list.add(TupleField.TYPE);
        list.add(TupleField.NICK);
        list.add(TupleField.DETENTION);
        list.add(TupleField.SYMPTOM);
        list.add(TupleField.FAILURE_MODE);
        list.add(TupleField.CAUSE);
        list.add(TupleField.ORDER);

        return list;
    }

    /**
     * Obtiene campos de configuración.
     */
    public static List<TupleField> getConfigurationFields() {
        // Seven columns with no symptom, failure-mode, cause or nick, ending with ORDER and
        // IMPACT.
        List<TupleField> list = new ArrayList<>();

        list.add(TupleField.DATE);
        list.add(TupleField.DURATION);
        list.add(TupleField.COST);
        list.add(TupleField.TYPE);
        list.add(TupleField.DETENTION);
        list.add(TupleField.ORDER);
        list.add(TupleField.IMPACT);

        return list;
    }

}
