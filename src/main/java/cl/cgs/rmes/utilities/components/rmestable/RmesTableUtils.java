/*
 * Installs the model as the table's default renderer and editor for Object cells, then applies the
 * model's column widths when it gives them, otherwise the default table setup.
 */
package cl.cgs.rmes.utilities.components.rmestable;

import cl.cgs.rmes.utilities.table.TableUtilities;

import javax.swing.JTable;

public class RmesTableUtils {

    public static void configure(JTable table, RmesTableModel model) {
        table.setDefaultRenderer(Object.class, model);
        table.setDefaultEditor(Object.class, model);
        if (model.getColumnWidths() != null) {
            TableUtilities.configure(table, model.getColumnWidths());
        } else {
            TableUtilities.configure(table);
        }
    }
}
