/*
 * Renders numeric cells of the indicators summary colored against the goal the model reports for
 * their column. Each call converts the view column to the model column, asks the model for that
 * column's goal, and paints the cell from the comparison; text cells and NaN values fall through
 * to white.
 */
package cl.cgs.rce.gui.util;

import cl.cgs.rce.gui.models.RceIndicatorsMainTableModel;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Pinta la tabla resumen de indicadores comparando con las metas: verde si el valor alcanza la
 * meta de su columna y rojo si no; las columnas sin meta quedan en blanco.
 */
public class TableRendererColor extends DefaultTableCellRenderer {

    private static final Color COLOR_OK = new Color(198, 239, 206);
    private static final Color COLOR_FAIL = new Color(255, 199, 206);

    private final RceIndicatorsMainTableModel model;

    public TableRendererColor(RceIndicatorsMainTableModel model) {
        this.model = model;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // Columns can be reordered in the view, while getGoal expects a model index.
        int col = table.convertColumnIndexToModel(column);
        Object text = value instanceof Double ? format((Double) value) : value;
        Component c = super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
        setHorizontalAlignment(value instanceof Double ? SwingConstants.RIGHT : SwingConstants.LEFT);
        if (!isSelected) {
            double goal = model.getGoal(col);
            if (value instanceof Double && !Double.isNaN(goal) && !Double.isNaN((Double) value)) {
                // Reaching the goal includes equality: with goal 90, a value of 92.5 or 90 paints
                // COLOR_OK and 89.99 paints COLOR_FAIL.
                c.setBackground((Double) value >= goal ? COLOR_OK : COLOR_FAIL);
            } else {
                // White is set explicitly because the same component is reused for every cell, and
                // a color from a previous cell would otherwise remain.
                c.setBackground(Color.WHITE);
            }
        }
        return c;
    }

    static String format(double value) {
        // Package-private so that TableRenderGrey formats numbers the same way.
        return Double.isNaN(value) ? "-" : RmesNumberFormat.format(2, value);
    }
}
