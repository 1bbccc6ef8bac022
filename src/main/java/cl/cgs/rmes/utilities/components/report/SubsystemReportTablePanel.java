/*
 * Shows the subsystems checked in a shared SubsystemReportContext as a sortable report table, and
 * reports user actions as property changes. The constructor builds the Swing layout, then installs
 * the real model, selection listener, header tooltips and popup menu. reload() loads columns and
 * rows from the context, stores the same column list back into the context, rebuilds widths and
 * sorter, and sorts on column 1. Selecting a row fires GOTO with its Subsystem. The remove action
 * unchecks the selected subsystems in the context and fires REMOVE with them. Header tooltips read
 * the context's report columns, so they match the table only after reload.
 */
package cl.cgs.rmes.utilities.components.report;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableUtils;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumn;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableModelColumn;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.TableRendererFactory;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.action.TableColumnManagerAction;
import cl.cgs.rmes.utilities.table.action.TableExportCsvAction;
import cl.cgs.rmes.utilities.table.action.TableSearchAction;
import cl.cgs.rmes.utilities.table.action.TableSelectAllAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

public class SubsystemReportTablePanel extends javax.swing.JPanel {
    /**
     * GOTO and REMOVE are the property names this class passes to firePropertyChange. Listeners
     * added with addPropertyChangeListener under these names receive the events.
     */
    public static final String CHECK_ALL = "CHECK_ALL";
    public static final String UNCHECK_ALL = "UNCHECK_ALL";
    public static final String GOTO = "GOTO";
    public static final String CHECK = "CHECK";
    public static final String UNCHECK = "UNCHECK";
    public static final String REMOVE = "REMOVE";

    /**
     * Shared with the tree panel: it holds the report columns and the set of checked subsystems
     * this table shows and edits.
     */
    private final SubsystemReportContext context;
    private RmesTableModelColumn<Subsystem> tableModel;
    /**
     * While true, every selection change fires GOTO. No code in this class sets it to false.
     */
    private boolean autoGoto = true; // habilitar autogoto cuando se selecciona una fila
    private JPopupMenu popup;

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel panelContentArea;
    private javax.swing.JPanel panelOptionsAreaEast;
    private javax.swing.JPanel panelOptionsAreaNorth;
    private javax.swing.JPanel panelOptionsAreaSouth;
    private javax.swing.JPanel panelOptionsAreaSouthEast;
    private javax.swing.JPanel panelOptionsAreaSouthWest;
    private javax.swing.JScrollPane scrollTable;
    private javax.swing.JTable tableObject;
    // End of variables declaration//GEN-END:variables

    public SubsystemReportTablePanel(SubsystemReportContext context) {
        this.context = context;
        
        // initComponents must run first, because initValues uses tableObject and scrollTable,
        // which it creates.
        initComponents();
        initValues();
    }

    private void initValues() {
        // Replaces the 4x4 placeholder DefaultTableModel that initComponents installs.
        tableModel = new RmesTableModelColumn<Subsystem>();
        tableObject.setModel(tableModel);

        RmesTableUtils.configure(tableObject, tableModel);

        // Initial widths for the first four view columns. reload applies caller-supplied widths
        // after each structure change.
        TableUtilities.widths(tableObject, new int[] {30, 35, 170, 150});

        // Also fires while a selection is still adjusting and when the selection is cleared.
        // gotoAction ignores the cleared case, where getSelectedRow is -1.
        tableObject.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e) {
                if (autoGoto) gotoAction(); // emitir evento de peticion de 'incursionar' al nodo seleccionado
            }
        });

        // tooltips sobre las cabeceras de la tabla
        JTableHeader th = tableObject.getTableHeader();
        // The column under the mouse is mapped through getModelIndex, so tooltips still follow
        // columns the user has dragged to a new place. This relies on the context's column list
        // having the same order as the model's, which reload ensures by giving both the same list.
        th.addMouseMotionListener(new MouseAdapter() {
            TableColumn curCol;

            public void mouseMoved(MouseEvent evt) {
                TableColumn col = null;
                JTableHeader h = (JTableHeader) evt.getSource();
                JTable table = h.getTable();
                TableColumnModel colModel = table.getColumnModel();
                int viewColumn = colModel.getColumnIndexAtX(evt.getX());
                if (viewColumn>=0) {
                    col = colModel.getColumn(viewColumn);
                    if (col != curCol) {
                        RmesTableColumn<Subsystem> column = context.getReportColumns().get(col.getModelIndex());
                        h.setToolTipText(column.getToolTip());
                    }
                }
            }
        });

        // crear menu popup
        RemoveRowsAction removeAction = new RemoveRowsAction();
        // The same popup is set on the scroll pane too, so a right-click in the empty viewport
        // below the last row also opens it.
        popup = new JPopupMenu();
            popup.add(new TableSelectAllAction(tableObject));
            popup.add(new TableExportCsvAction(tableObject));
            popup.add(new TableColumnManagerAction(tableObject));
            popup.add(new TableSearchAction(null, tableObject));
            popup.add(new JSeparator());
            // This same action instance is also bound as a keyboard shortcut on the table just
            // below.
            popup.add(removeAction);
        tableObject.setComponentPopupMenu(popup);
        scrollTable.setComponentPopupMenu(popup);

        // definir acelerador para quitar filas
        UtilitiesGUI.addShortcut(
                tableObject,
                removeAction,
                KeyEvent.VK_UNDEFINED);
    }

    public JPanel getPanelOptionsArea() {
        return panelOptionsAreaSouth;
    }
    
    public JPanel getPanelOptionsAreaNorth() {
        return panelOptionsAreaNorth;
    }

    public JPanel getPanelOptionsAreaSouthWest() {
        return panelOptionsAreaSouthWest;
    }

    public JPanel getPanelOptionsAreaSouthEast() {
        return panelOptionsAreaSouthEast;
    }

    public JPanel getPanelOptionsAreaEast() {
        return panelOptionsAreaEast;
    }

    /**
     * true returns the south options area and false the content area that holds the scrolled
     * table.
     */
    public JPanel getSubpanels(boolean op) {
        if (op) return getPanelOptionsArea();
        else return panelContentArea;
    }

    public final JTable getTable() {
        return tableObject;
    }

    public RmesTableModelColumn<Subsystem> getTableModel() {
        return tableModel;
    }

    /**
     * Copies the columns into a new list, so later edits to the caller's list leave the context
     * and model unchanged. The widths must follow fireTableStructureChanged, because that rebuilds
     * the column model and discards earlier widths.
     */
    public void reload(List<RmesTableColumn<Subsystem>> columns, int[] widths) {
        List<RmesTableColumn<Subsystem>> reportColumns = new ArrayList<RmesTableColumn<Subsystem>>(columns.size()+1);
        reportColumns.addAll(columns);
        context.setReportColumns(reportColumns);

        tableModel.setRows(context.getCheckedSubsystemsOnTree());
        tableModel.setColumns(reportColumns);
        tableModel.fireTableStructureChanged();

        TableUtilities.widths(tableObject, widths);

        // A fresh sorter has no sort keys. Comparators are set by model column index, in the same
        // order as reportColumns.
        TableRowSorter sorter = new TableRowSorter(tableModel);
        for (int col=0; col<reportColumns.size(); col++) {
            RmesTableColumn<Subsystem> column = reportColumns.get(col);
            sorter.setComparator(col, column.getComparator());
        }
        tableObject.setRowSorter(sorter);

        // alternar dos veces el orden de la columna 1
        tableObject.getRowSorter().toggleSortOrder(1);
        tableObject.getRowSorter().toggleSortOrder(1);
    }

    /**
     * Only the columns are cleared. The rows and the installed row sorter stay as they were until
     * the next reload.
     */
    public void clear() {
        RmesTableModelColumn<Subsystem> tableModel = getTableModel();
        tableModel.setColumns(null);
        tableModel.fireTableStructureChanged();
    }

    /**
     * Llamada despues de que han sido seteadas directamente las columnas/filas al modelo de tabla correspondiente.
     */
    public void updateTable() {
        // Fires only a data change, so columns set directly on the model show up only after
        // fireTableStructureChanged, as reload does.
        getTableModel().fireTableDataChanged();
    }

    // si hay una fila seleccionada, hacer GOTO al subsistema seleccionado
    private void gotoAction() {
        int vindex = tableObject.getSelectedRow();
        if (vindex>-1) {
            // The sorter may reorder rows, so the view index must be converted before indexing the
            // model rows. For example, with a descending sort, view row 0 may be model row 5.
            int mindex = tableObject.convertRowIndexToModel(vindex);
            Subsystem ss = tableModel.getRows().get(mindex);
            // With a null old value, PropertyChangeSupport fires even when the same subsystem is
            // selected again.
            firePropertyChange(GOTO, null, ss);
        }
    }

    /**
     * Renders column 0 as plain text and every other column as a number with 2 decimals, with
     * icons removed. Other columns must hold Double values, or the cast throws ClassCastException.
     * A null value in column 0 throws NullPointerException.
     */
    private class TableElementsExportRenderer implements TableCellRenderer {
        private final TableRendererFactory factory = new TableRendererFactory();

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            LabelCellRenderer lcr;
            JLabel label;

            // General
            lcr = factory.getLabel(0);
            label = (JLabel)lcr.getComponent("", isSelected);

            switch (column) {
                case 0:
                    lcr = factory.getLabel(2);
                    label = (JLabel)lcr.getComponent(value.toString(), isSelected);
                    label.setIcon(null);
                    return label;
                default:
                    lcr = factory.getLabel(4);
                    label = (JLabel)lcr.getComponent(RmesNumberFormat.format(2, (Double)value), isSelected);
                    label.setIcon(null);
                    return label;
            }
        }
    }

    /**
     * Removes the selected rows from the report by unchecking their subsystems in the shared
     * context.
     */
    private class RemoveRowsAction extends SimpleAction {
        public RemoveRowsAction() {
            super(
                    Keys.get("Quitar"),
                    "table.remove",
                    "DELETE");
        }

        public void actionPerformed(ActionEvent e) {
            int[] selectedRows = tableObject.getSelectedRows();
            LinkedList<Subsystem> ssList = new LinkedList<Subsystem>();
            // Every selected view row is resolved to its Subsystem before any removal, so each
            // conversion uses the selection and sort order as they were when the action started.
            for (int i=0; i<selectedRows.length; i++) {
                int vindex = selectedRows[i];
                int mindex = tableObject.convertRowIndexToModel(vindex);
                Subsystem ss = tableModel.getRows().get(mindex);
                ssList.add(ss);
            }

            for (Subsystem ss: ssList) context.removeCheckedSubsystemOnTree(ss); // quitar los sistemas de la seleccion actual del arbol
            // This class does not edit the model's row list here. The notification makes the table
            // re-read whatever the model now holds after the context changes.
            tableModel.fireTableDataChanged();
            // Fires even when nothing was selected, because the new value is then an empty list,
            // not null.
            SubsystemReportTablePanel.this.firePropertyChange(REMOVE, null, ssList);
        }
    }

    /**
     * North: horizontal box. Center: the scrolled table inside a horizontal box. South:
     * BorderLayout with west and east option panels. East: vertical box. The public getters let
     * callers fill these option areas.
     */
    private void initComponents() {
        panelOptionsAreaNorth = new javax.swing.JPanel();
        panelContentArea = new javax.swing.JPanel();
        scrollTable = new javax.swing.JScrollPane();
        tableObject = new javax.swing.JTable();
        panelOptionsAreaSouth = new javax.swing.JPanel();
        panelOptionsAreaSouthWest = new javax.swing.JPanel();
        panelOptionsAreaSouthEast = new javax.swing.JPanel();
        panelOptionsAreaEast = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        panelOptionsAreaNorth.setLayout(new javax.swing.BoxLayout(panelOptionsAreaNorth, javax.swing.BoxLayout.LINE_AXIS));
        add(panelOptionsAreaNorth, java.awt.BorderLayout.PAGE_START);

        panelContentArea.setLayout(new javax.swing.BoxLayout(panelContentArea, javax.swing.BoxLayout.LINE_AXIS));

        tableObject.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        scrollTable.setViewportView(tableObject);

        panelContentArea.add(scrollTable);

        add(panelContentArea, java.awt.BorderLayout.CENTER);

        panelOptionsAreaSouth.setLayout(new java.awt.BorderLayout());

        panelOptionsAreaSouth.add(panelOptionsAreaSouthWest, java.awt.BorderLayout.WEST);

        panelOptionsAreaSouth.add(panelOptionsAreaSouthEast, java.awt.BorderLayout.EAST);

        add(panelOptionsAreaSouth, java.awt.BorderLayout.SOUTH);

        panelOptionsAreaEast.setLayout(new javax.swing.BoxLayout(panelOptionsAreaEast, javax.swing.BoxLayout.Y_AXIS));
        add(panelOptionsAreaEast, java.awt.BorderLayout.EAST);
    }

}
