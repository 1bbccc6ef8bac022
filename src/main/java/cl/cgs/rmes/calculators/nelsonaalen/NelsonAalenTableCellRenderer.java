/*
 * Renders the duration and impact columns of a Nelson-Aalen table, each through its own
 * DataCellRenderer with a differently configured DoubleCellFormatter. Any other column index
 * throws, so the renderer must be installed only on those two columns.
 */
package cl.cgs.rmes.calculators.nelsonaalen;

import cl.cgs.rmes.ide.cell.formatter.DoubleCellFormatter;
import cl.cgs.rmes.ide.cell.renderer.DataCellRenderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class NelsonAalenTableCellRenderer implements TableCellRenderer {

    DataCellRenderer cellRendererImpact;
    DataCellRenderer cellRendererDuration;
    /**
     * JTable passes view column indexes, so reordering columns in the view would send a different
     * index and reach the exception.
     */
    private static final int COL_DURATION = 1;
    private static final int COL_IMPACT = 4;

    public NelsonAalenTableCellRenderer() {
        cellRendererImpact = new DataCellRenderer(new DoubleCellFormatter(2, true, true));
        cellRendererDuration = new DataCellRenderer(new DoubleCellFormatter(3, false));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component component;
        switch (column) {
            case COL_DURATION:
                component = cellRendererDuration.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                break;
            case COL_IMPACT:
                component = cellRendererImpact.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                break;
            default:
                // Unexpected columns fail loudly instead of falling back to a default rendering.
                throw new RuntimeException("Solo se reciben las columnas 1 y 4, cualquier otra corresponde a un error");
        }
        return component;
    }
}
