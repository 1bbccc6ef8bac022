/*
 * Holds the id, choice values, initially selected item and converter needed to set up a combo
 * control in a table. All fields are fixed at construction and read through getters.
 */
package cl.cgs.rmes.utilities.table;

import cl.cgs.rmes.utilities.converter.IConverter;
import cl.cgs.rmes.utilities.converter.ObjectConverter;

/**
 * Contenedor de datos que se requiere para ordenar la inicialización
 * de los controles combo de una tabla.
 */
public class ComboBean {

    private String     id;
    private Object[]   values;
    private Object     selectedItem;
    private IConverter formaterParser;

    public ComboBean(String id, Object[] values, Object selectedItem) {
        // Without a converter, a new ObjectConverter is used.
        this(id, values, selectedItem, new ObjectConverter());
    }

    public ComboBean(String id, Object[] values, Object selectedItem, IConverter fp) {
        this.id = id;
        // The array is kept as passed, so later changes the caller makes to it are visible through
        // getValues.
        this.values = values;
        this.selectedItem = selectedItem;
        this.formaterParser = fp;
    }

    public String getId() {
        return id;
    }

    public Object[] getValues() {
        return values;
    }

    public Object getSelectedItem() {
        return selectedItem;
    }

    public IConverter getFormaterParser() {
        return formaterParser;
    }
}
