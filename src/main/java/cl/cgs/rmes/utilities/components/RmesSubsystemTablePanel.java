package cl.cgs.rmes.utilities.components;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableUtils;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumn;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableModelColumn;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableRowSorter;

/**
 * Tabla de subsistemas por columnas ({@link RmesTableColumn}), con ordenamiento por las
 * comparaciones de cada columna y el menu emergente de tablas (seleccionar todo, copiar, exportar,
 * columnas, buscar).
 */
public class RmesSubsystemTablePanel extends JPanel {

    private final RmesTableModelColumn<Subsystem> tableModel;
    private final JTable table;

    public RmesSubsystemTablePanel() {
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        tableModel = new RmesTableModelColumn<Subsystem>();
        table = new JTable(tableModel);
        RmesTableUtils.configure(table, tableModel);
        JScrollPane scroll = new JScrollPane(table);
        add(scroll);
        scroll.setComponentPopupMenu(TableUtilities.setDefaultActions(table));
    }

    public JTable getTable() {
        return table;
    }

    public RmesTableModelColumn<Subsystem> getTableModel() {
        return tableModel;
    }

    /**
     * Rehace la tabla con las columnas y filas que tiene el modelo: estructura y ordenamiento
     */
    public void reload() {
        // The structure is changed first so the table rebuilds its columns before the new sorter
        // refers to them by index.
        tableModel.fireTableStructureChanged();
        // A new sorter is built every time because comparators are bound to column indices, which
        // may have changed.
        TableRowSorter<RmesTableModelColumn<Subsystem>> sorter = new TableRowSorter<RmesTableModelColumn<Subsystem>>(tableModel);
        List<RmesTableColumn<Subsystem>> columns = tableModel.getColumns();
        // With a null column list, the sorter keeps its default comparators.
        if (columns != null) {
            for (int col = 0; col < columns.size(); col++) {
                if (columns.get(col).getComparator() != null) {
                    sorter.setComparator(col, columns.get(col).getComparator());
                }
            }
        }
        // Replacing the sorter drops any earlier sort order and row filter.
        table.setRowSorter(sorter);
    }
}
