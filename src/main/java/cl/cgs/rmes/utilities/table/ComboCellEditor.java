package cl.cgs.rmes.utilities.table;

import cl.cgs.rmes.utilities.converter.IConverter;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor de celdas con un combo de los valores de un {@link ComboBean}; los valores se muestran
 * con el convertidor del bean.
 */
public class ComboCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final JComboBox combo;
    private final IConverter converter;

    public ComboCellEditor(ComboBean bean) {
        this.converter = bean.getFormaterParser();
        // The bean's values are loaded once and are shared by every cell this editor serves.
        this.combo = new JComboBox(bean.getValues());
        this.combo.setSelectedItem(bean.getSelectedItem());
        this.combo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                // Only the display goes through the converter; the items and the editor value stay
                // the original objects.
                Object text = (converter != null && value != null) ? converter.format(value) : value;
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
        // Elegir un valor termina la edicion
        this.combo.addActionListener(e -> {
            // Only a choice made from the open popup ends editing. setSelectedIndex in
            // getComponent also fires action events, and this check keeps them from stopping the
            // edit.
            if (combo.isShowing() && combo.isPopupVisible()) {
                stopCellEditing();
            }
        });
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        return getComponent(value);
    }

    /**
     * El combo con el valor dado seleccionado. El valor puede ser uno de los elementos o el texto
     * con que se muestra.
     */
    public Component getComponent(Object value) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            Object item = combo.getItemAt(i);
            // An item matches by equals, or, when the cell holds text, by its formatted text. If
            // nothing matches, the previous selection stays.
            if (item.equals(value) || (converter != null && value instanceof String
                    && value.equals(converter.format(item)))) {
                combo.setSelectedIndex(i);
                break;
            }
        }
        return combo;
    }

    public Object getSelectedItem() {
        return combo.getSelectedItem();
    }

    @Override
    public Object getCellEditorValue() {
        return combo.getSelectedItem();
    }
}
