/*
 * Static helpers that set up Swing JTables: cell colors, row sorters with per-column comparators,
 * column widths, popup menus of table actions, header tooltips, a cap on visible rows, column
 * removal and a walk over selected rows that maps each to its model index. A comparator map keyed
 * by value class is filled once when the class loads and is read by the class-based
 * configureRowSorter. Width, class and comparator arrays shorter than the column count are padded
 * by repeating their last entry.
 */
package cl.cgs.rmes.utilities.table;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.comparator.DateComparator;
import cl.cgs.rmes.utilities.comparator.DoubleComparator;
import cl.cgs.rmes.utilities.comparator.IntegerComparator;
import cl.cgs.rmes.utilities.comparator.StringComparator;
import cl.cgs.rmes.utilities.table.action.TableColumnManagerAction;
import cl.cgs.rmes.utilities.table.action.TableCopyMultipleAction;
import cl.cgs.rmes.utilities.table.action.TableExportCsvAction;
import cl.cgs.rmes.utilities.table.action.TableSearchAction;
import cl.cgs.rmes.utilities.table.action.TableSelectAllAction;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class TableUtilities {

    private static final Color defaultColor = Color.WHITE;
    private static final Color selectedCell = new Color(240, 243, 249);
    private static final Color focusCellColor = new Color(199, 206, 225);
    /**
     * Only String, Double, Date and Integer are registered, so any other class gives a null
     * lookup, and setComparator receives that null unchanged.
     */
    private static final Map<Class, Comparator> registerComparators;

    static {
        registerComparators = new HashMap<>();
        registerComparators.put(String.class, StringComparator.getInstance());
        registerComparators.put(Double.class, DoubleComparator.getInstance());
        registerComparators.put(Date.class, DateComparator.getInstance());
        registerComparators.put(Integer.class, IntegerComparator.getInstance());
    }

    public static Color getFocusCellColor() {
        return focusCellColor;
    }

    public static Color getSelectedCellColor() {
        return selectedCell;
    }

    public static Color getUnselectedCellColor() {
        return defaultColor;
    }

    /**
     * Uses white as the default, so the result is the table's selection background when selected
     * and white otherwise; row, column and hasFocus do not affect it.
     */
    public static Color getColor(JTable table, int row, int column, boolean isSelected, boolean hasFocus) {
        return getColor(table, row, column, isSelected, hasFocus, defaultColor);
    }

    /**
     * Builds the component through the renderer the table has for that cell, using the given
     * state, and reads its background; any component that is not a JLabel gives null.
     */
    public static Color getCellColorFromCellRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
        Component component = table.getCellRenderer(row, col).getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
        if (component instanceof JLabel) {
            JLabel label = (JLabel) component;
            return label.getBackground();
        }
        return null;
    }

    /**
     * Obtiene el color que debe tener la celda: el color de seleccion de la
     * tabla si esta seleccionada, o el color por defecto en caso contrario.
     *
     * @param table
     * @param row
     * @param column
     * @param isSelected
     * @param hasFocus
     * @param defColor
     * @return
     */
    public static Color getColor(JTable table, int row, int column, boolean isSelected, boolean hasFocus, Color defColor) {
        // Only isSelected decides the result; row, column and hasFocus are ignored.
        return isSelected ? table.getSelectionBackground() : defColor;
    }

    /**
     * The table's row sorter must be a TableRowSorter, or the casts below throw. A model row is
     * kept only if the view index the table reports for it is below numberOfRows; with
     * numberOfRows 10, view positions 0 to 9 pass. The old filter is cleared at once and the new
     * one is set on a later event-queue turn, so the filter is applied to a view that has no
     * filter.
     */
    public static void setRowsVisible(final int numberOfRows, JTable tableCrit) {
        RowFilter<TableModel, Integer> filter = new RowFilter<TableModel, Integer>() {
            @Override
            public boolean include(RowFilter.Entry<? extends TableModel, ? extends Integer> entry) {
                int i = tableCrit.convertRowIndexToView(
                        entry.getIdentifier());
                return i < numberOfRows;
            }
        };

        ((TableRowSorter) tableCrit.getRowSorter()).setRowFilter(null);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                ((TableRowSorter) tableCrit.getRowSorter()).setRowFilter(filter);
            }
        });
    }

    /**
     * Registers the search action a second time through UtilitiesGUI.addShortcut, and replaces any
     * popup the table already had; the menu is returned so callers can add items.
     */
    public static JPopupMenu setDefaultActions(JTable table) {
        TableSearchAction searchAction = new TableSearchAction(null, table);

        JPopupMenu popup = new JPopupMenu();

        popup.add(new TableSelectAllAction(table));
        popup.add(new TableCopyMultipleAction(table));
        popup.add(new TableExportCsvAction(table));
        popup.add(new TableColumnManagerAction(table));
        popup.add(searchAction);
        table.setComponentPopupMenu(popup);

        UtilitiesGUI.addShortcut(table, searchAction, 0);
        return popup;
    }

    /**
     * Replaces any existing popup with an empty one for the caller to fill.
     */
    public static JPopupMenu addEmptyPopup(JTable table) {
        JPopupMenu popup = new JPopupMenu();
        table.setComponentPopupMenu(popup);
        return popup;
    }

    /**
     * Crea una accion para seleccionar todas las filas/columnas
     */
    public static Action createTableSelectAllAction(JTable table) {
        return new TableSelectAllAction(table);
    }

    /**
     * Crea una acción para copiar el contenido de una celda en el portapapeles
     */
    public static Action createTableCopyAction(JTable table) {
        return new TableCopyMultipleAction(table);
    }

    /**
     * With reordering off, view column positions stay equal to model positions, which the
     * index-based width, percentage and tooltip helpers rely on; the header check covers tables
     * that have no header. The client property makes JTable end an active edit when it loses
     * focus.
     */
    public static void configure(JTable table) {
        if (table.getTableHeader() != null) {
            table.getTableHeader().setReorderingAllowed(false);
        }
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    public static void configure(JTable table, int[] widths) {
        if (table.getTableHeader() != null) {
            table.getTableHeader().setReorderingAllowed(false);
        }
        widths(table, widths);
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    /**
     * Copies the list into an array for widths; a null element throws on unboxing.
     */
    public static void configure(JTable table, List<Integer> widths) {
        if (table.getTableHeader() != null) {
            table.getTableHeader().setReorderingAllowed(false);
        }
        int n = widths.size();
        int[] ws = new int[n];
        for (int i = 0; i < n; i++) {
            ws[i] = widths.get(i);
        }
        widths(table, ws);
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    /**
     * Auto-resize is turned off so the preferred widths hold. Extra columns reuse the last width:
     * widths {100, 50} on four columns gives 100, 50, 50, 50. The array must be non-empty if the
     * table has columns, since widths[n - 1] is read.
     */
    public static void widths(JTable table, int[] widths) {
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableColumnModel tcm = table.getColumnModel();
        int columnCount = tcm.getColumnCount();
        int n = widths.length;
        for (int i = 0; i < columnCount; i++) {
            TableColumn tc = tcm.getColumn(i);
            tc.setPreferredWidth(i < n ? widths[i] : widths[n - 1]);
        }
    }

    /**
     * Entries are fractions of totalWid, not 0 to 100: totalWid 1000 and 0.25 gives 250, with the
     * cast dropping any decimals. A totalWid of 0 falls back to Utilities.get1280x680().width.
     * Columns past the array keep their width, more entries than columns throws, and unlike widths
     * this leaves the auto-resize mode as it was.
     */
    public static void setWidthAsPercentages(double totalWid, JTable table,
            double... percentages) {
        totalWid = totalWid == 0.0 ? Utilities.get1280x680().width : totalWid;
        double factor = totalWid;
        TableColumnModel model = table.getColumnModel();
        for (int columnIndex = 0; columnIndex < percentages.length; columnIndex++) {
            TableColumn column = model.getColumn(columnIndex);
            column.setPreferredWidth((int) (percentages[columnIndex] * factor));
        }
    }

    /**
     * Replaces the table's sorter with a new one over model. Each column's class picks its
     * comparator from the map, and the last class is repeated: {String.class, Integer.class} on
     * three columns gives String, Integer, Integer. An empty array throws if the model has
     * columns.
     */
    public static void configureRowSorter(JTable table, AbstractTableModel model, Class[] classes) {
        TableRowSorter rowSorter = new TableRowSorter<>(model);
        for (int i = 0; i < model.getColumnCount(); i++) {
            Class cl = (i < classes.length) ? classes[i] : classes[classes.length - 1];
            rowSorter.setComparator(i, registerComparators.get(cl));
        }
        table.setRowSorter(rowSorter);
    }

    /**
     * Same padding rule as the class-based variant, with comparators given directly; the array
     * must not be empty if the model has columns.
     */
    public static void configureRowSorter(JTable table, AbstractTableModel model, Comparator[] comparators) {
        TableRowSorter rowSorter = new TableRowSorter<>(model);
        for (int i = 0; i < model.getColumnCount(); i++) {
            Comparator comparator = (i < comparators.length) ? comparators[i] : comparators[comparators.length - 1];
            rowSorter.setComparator(i, comparator);
        }
        table.setRowSorter(rowSorter);
    }

    /**
     * The manager is asked once per column index, here at setup, so it must return one for each
     * index from 0 to the column count minus one.
     */
    public static void configureRowSorter(JTable table, AbstractTableModel model, TableComparatorManager manager) {
        TableRowSorter rowSorter = new TableRowSorter<>(model);
        for (int i = 0; i < model.getColumnCount(); i++) {
            rowSorter.setComparator(i, manager.getComparator(i));
        }
        table.setRowSorter(rowSorter);
    }

    /**
     * Agrega los tooltips a las cabeceras de la tabla
     *
     * @param table , tabla a modificar
     * @param tooltips, tooltips individuales
     */
    public static void addHeaderTooltips(JTable table,
            final String[] tooltips) {
        // Implement table header tool tips.
        JTableHeader th = table.getTableHeader();
        // curCol persists between motion events, so the tooltip text changes only when the pointer
        // enters a different column. colIndex is a view position and indexes tooltips directly, so
        // the array must cover every column; past the last column the index is -1 and the previous
        // tooltip stays.
        th.addMouseMotionListener(new MouseAdapter() {
            TableColumn curCol;

            @Override
            public void mouseMoved(MouseEvent evt) {
                TableColumn col;
                JTableHeader header = ((JTableHeader) evt.getSource());
                JTable table = header.getTable();
                TableColumnModel colModel = table.getColumnModel();
                int colIndex = colModel.getColumnIndexAtX(evt.getX());
                if (colIndex >= 0) {
                    col = colModel.getColumn(colIndex);
                    if (col != curCol) {
                        header.setToolTipText(tooltips[colIndex]);
                        curCol = col;
                    }
                }
            }
        });
    }

    /**
     * Invoca el consumer por cada fila seleccionada de la tabla.
     *
     * @param table , tabla a consumir.
     * @param consumer , consumir la tabla.
     */
    public static void forEachRowSelected(JTable table, TableRowConsumer consumer) {
        // Selected rows are view indices and each is turned into a model index, so consumers read
        // the right model row even when sorted or filtered; with no selection the consumer is
        // never called.
        int[] vrows = table.getSelectedRows();
        if (vrows.length > 0) {
            for (int i = 0; i < vrows.length; i++) {
                int mrow = table.convertRowIndexToModel(vrows[i]);
                consumer.consume(table, vrows[i], mrow);
            }
        }
    }

    /**
     * Elimina una columna en una Tabla
     *
     * @param oTable
     * @param index Indice de la columna
     * @return
     */
    public static JTable removeColumn(JTable oTable, int index) {

        // The new table shares the model and only the default Object renderer; other renderers,
        // editors, sorter and widths are not carried over. An index not below oTable's column
        // count returns oTable itself.
        JTable table = new JTable();
        table.setModel(oTable.getModel());
        table.setDefaultRenderer(Object.class, oTable.getDefaultRenderer(Object.class));

        if (oTable.getColumnModel().getColumnCount() > index) {

            TableColumn tcol = table.getColumnModel().getColumn(index);
            table.getColumnModel().removeColumn(tcol);

            // j is the position in the new table, one behind i after the removed column, so custom
            // header values move to the right columns.
            int j = 0;
            for (int i = 0; i < oTable.getColumnCount(); i++) {
                if (i == index) {
                    continue;
                }

                Object headerVal = oTable.getColumnModel().getColumn(i).getHeaderValue();
                table.getColumnModel().getColumn(j).setHeaderValue(headerVal);
                j++;
            }

            return table;
        } else {
            return oTable;
        }
    }
}
