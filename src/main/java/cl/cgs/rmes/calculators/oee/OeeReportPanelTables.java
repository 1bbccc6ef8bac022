/*
 * Swing panel that edits the element lists of one EffectivenessReport through two side-by-side
 * tables: report elements on the left and temporary elements on the right. Both tables share one
 * drag-and-drop transfer handler, so a row can be moved within a table or between them. A
 * double-click renames a KPI or variable, the popup menu removes one, and the two bottom buttons
 * add one. Each edit changes the report's own lists, refreshes the affected table and fires a
 * property change for listeners. Until updateForm receives a non-null report, rename, remove and
 * add change nothing.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.calculators.oee.refactor.EffectivenessElement;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessKpi;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReport;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReportManager;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessVar;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.TransferHandler;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public class OeeReportPanelTables extends JPanel {

    private final Window window;
    /**
     * One handler instance is installed on both tables; it remembers which table a drag started
     * in, which is how a drop knows which list to take the element out of.
     */
    private OeeReportTableRowTransferHandler handler;
    private JTable tableReport;
    private OeeReportElementTableModel tableModelReport;
    private JTable tableTemp;
    private OeeReportElementTableModel tableModelTemp;
    private EffectivenessReportManager manager;
    /**
     * Report currently shown; null until updateForm gets one, and every edit action checks it
     * first.
     */
    private EffectivenessReport selectedReport;

    /**
     * The calls run in this order because initI18NResources relabels buttons that initComponents
     * creates, and initValues adds the tables into centerPanel, which initComponents also creates.
     */
    public OeeReportPanelTables(Window window) {
        this.window = window;
        initComponents();
        initI18NResources();
        initValues();
    }

    /**
     * Replaces the placeholder button texts set in initComponents with localized labels and gives
     * both buttons the same add icon from the classpath.
     */
    private void initI18NResources() {
        buttonAddKpi.setText(Keys.get2("Indicador"));
        buttonAddKpi.setIcon(new ImageIcon(getClass().getResource("/icons/add.png")));
        buttonAddVar.setText(Keys.get2("Variable"));
        buttonAddVar.setIcon(new ImageIcon(getClass().getResource("/icons/add.png")));
    }

    private void initValues() {
        // The handler must exist before makeDnDTable runs, because each table installs it; the
        // type given to each model (0 for the report list, 1 for the temporary list) is what the
        // transfer handler checks to pick the list it edits.
        handler = new OeeReportTableRowTransferHandler(this);
        tableModelReport = new OeeReportElementTableModel(0, Keys.get("Reporte"));
        tableModelTemp = new OeeReportElementTableModel(1, " ");
        tableReport = makeDnDTable(tableModelReport);
        tableTemp = makeDnDTable(tableModelTemp);

        JScrollPane scrollReport = new JScrollPane(tableReport);
        scrollReport.setBorder(new EmptyBorder(1, 1, 1, 1));
        JScrollPane scrollTypes = new JScrollPane(tableTemp);
        scrollTypes.setBorder(new EmptyBorder(1, 1, 1, 1));
        // centerPanel is a one-row, two-column grid, so the report table fills the left half and
        // the temporary table the right, in the order added.
        centerPanel.add(scrollReport);
        centerPanel.add(scrollTypes);

        // A left double-click renames the selected element; the flag tells updateName which table
        // and list to use.
        tableReport.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                    updateName(true);
                }
            }

        });
        JPopupMenu popupReport = new JPopupMenu();
        popupReport.add(new RemoveAction(true));
        tableReport.setComponentPopupMenu(popupReport);

        JPopupMenu popupTemp = new JPopupMenu();
        popupTemp.add(new RemoveAction(false));
        tableTemp.setComponentPopupMenu(popupTemp);

        tableTemp.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                    updateName(false);
                }
            }

        });

        panelAddRow.setBackground(Color.white);
    }

    /**
     * Builds a table over the given model whose rows move only by mouse drag, with column 0 drawn
     * by the colour-coded renderer and a fixed column order.
     */
    private JTable makeDnDTable(OeeReportElementTableModel model) {
        JTable table = new JTable(model);

        table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setTransferHandler(handler);
        // INSERT_ROWS makes the drop location a gap between rows, which the transfer handler uses
        // as the insertion index in the target list.
        table.setDropMode(DropMode.INSERT_ROWS);
        table.setDragEnabled(true);
        table.setShowGrid(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setFillsViewportHeight(true);
        table.getColumnModel().getColumn(0).setCellRenderer(new TableRendererRedblue());
        table.getTableHeader().setReorderingAllowed(false);

        // Binding the cut, copy and paste action names to a no-op disables the keyboard clipboard
        // shortcuts, so the transfer handler is reached only by dragging.
        ActionMap map = table.getActionMap();
        DummyAction dummy = new DummyAction();
        map.put(TransferHandler.getCutAction().getValue(Action.NAME), dummy);
        map.put(TransferHandler.getCopyAction().getValue(Action.NAME), dummy);
        map.put(TransferHandler.getPasteAction().getValue(Action.NAME), dummy);

        return table;
    }

    /**
     * The handler gets the report as well because a drop edits the report's lists directly. A null
     * report is stored and returns at once, so the tables keep their previous contents while edits
     * are blocked.
     */
    public void updateForm(EffectivenessReport selectedReport) {
        this.selectedReport = selectedReport;
        if (selectedReport == null) {
            return;
        }
        handler.setReport(selectedReport);
        this.tableModelReport.setElements(selectedReport.getReportElements());
        this.tableModelReport.fireTableDataChanged();
        this.tableModelTemp.setElements(selectedReport.getTempElements());
        this.tableModelTemp.fireTableDataChanged();
    }

    /**
     * The old value is null, so Swing fires these events even when the new value is also null, as
     * with report.changed; the element events carry the affected element as the new value.
     */
    void fireReportChange() {
        firePropertyChange("report.changed", null, null);
    }

    void fireElementAdded(EffectivenessElement e) {
        firePropertyChange("element.added", null, e);
    }

    void fireElementRemoved(EffectivenessElement e) {
        firePropertyChange("element.removed", null, e);
    }

    void fireElementEdited(EffectivenessElement e) {
        firePropertyChange("element.edited", null, e);
    }

    /**
     * Colours each cell by its row's element type: KPIs bold black on blue, types black on red,
     * and all others white on red.
     */
    class TableRendererRedblue extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            Component c = super.getTableCellRendererComponent(table,
                    value, isSelected, hasFocus, row, column);

            TableModel model = table.getModel();

            EffectivenessElement element = (EffectivenessElement) model.getValueAt(row, 0);
            // element types: 0 = KPI, 1 = type, 2 = variable
            if (element.getType() == EffectivenessElement.KPI) {
                c.setForeground(Color.black);
                c.setFont(c.getFont().deriveFont(Font.BOLD));
                c.setBackground(new Color(0, 158, 255));
            } else if (element.getType() == EffectivenessElement.TYPE) {
                c.setForeground(Color.black);
                c.setBackground(new Color(255, 74, 88));
            } else {
                c.setForeground(Color.white);
                c.setBackground(new Color(255, 74, 88));
            }

            // The colours set above replace the default selection highlight, so a selected row
            // shows only through the thicker light-grey border; the super call resets font and
            // colours each time, so the bold font does not carry over to the next cell.
            if (isSelected) {
                setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.LIGHT_GRAY));

            } else {
                setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(56, 56, 56)));

            }

            setHorizontalAlignment(SwingConstants.CENTER);

            return c;
        }

    }

    /**
     * The view row is converted to a model row and used as an index into the report's list itself,
     * relying on the model rows following that list's order. Type elements are skipped and a
     * cancelled dialog changes nothing, but an empty name is accepted.
     */
    private void updateName(boolean fromTableReport) {
        if (selectedReport == null) {
            return;
        }
        int vindex = fromTableReport ? tableReport.getSelectedRow() : tableTemp.getSelectedRow();
        if (vindex < 0) {
            return;
        }
        int mindex = fromTableReport ? tableReport.convertRowIndexToModel(vindex) : tableTemp.convertRowIndexToModel(vindex);
        EffectivenessElement e = fromTableReport ? selectedReport.getReportElements().get(mindex) : selectedReport.getTempElements().get(mindex);
        if (e.getType() == EffectivenessElement.TYPE) {
            return;
        }
        String oldName = e.getName();
        String ttl = Keys.get2("Ingrese un nuevo nombre");
        String newName = (String) JOptionPane.showInputDialog(this, "",
                ttl, JOptionPane.PLAIN_MESSAGE, null, null, oldName);
        if (newName == null) {
            return;
        }
        // Only KPI and VAR elements are renamed; any other type is left unchanged but is still
        // refreshed and reported as edited.
        if (e.getType() == EffectivenessElement.KPI) {
            ((EffectivenessKpi) e).setName(newName);
        } else if (e.getType() == EffectivenessElement.VAR) {
            ((EffectivenessVar) e).setName(newName);
        }

        if (fromTableReport) {
            tableModelReport.fireTableDataChanged();
        } else {
            tableModelTemp.fireTableDataChanged();
        }
        fireElementEdited(e);
    }

    public OeeReportElementTableModel getTableModelReport() {
        return tableModelReport;
    }

    public JTable getTableKPI() {
        return tableReport;
    }

    /**
     * No-op action that overrides the clipboard key bindings in makeDnDTable.
     */
    private class DummyAction extends AbstractAction {

        @Override
        public void actionPerformed(java.awt.event.ActionEvent e) {
        }
    }

    /**
     * Popup action removing the selected element from the report list or the temporary list, as
     * fixed by the constructor flag.
     */
    private class RemoveAction extends SimpleAction {

        private boolean fromReport;

        public RemoveAction(boolean fromReport) {
            super(Keys.get("Quitar"));
            this.fromReport = fromReport;
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            if (selectedReport == null) {
                return;
            }
            int vindex = fromReport ? tableReport.getSelectedRow() : tableTemp.getSelectedRow();
            if (vindex < 0) {
                return;
            }
            int mindex = fromReport ? tableReport.convertRowIndexToModel(vindex) : tableTemp.convertRowIndexToModel(vindex);
            // The element is found by model row, then removed by object, so List.remove(Object)
            // drops the first equal entry.
            EffectivenessElement element = fromReport ? selectedReport.getReportElements().get(mindex) : selectedReport.getTempElements().get(mindex);
            if (element.getType() != EffectivenessElement.TYPE) {
                if (fromReport) {
                    selectedReport.getReportElements().remove(element);
                    tableModelReport.fireTableDataChanged();
                } else {
                    selectedReport.getTempElements().remove(element);
                    tableModelTemp.fireTableDataChanged();
                }
                fireElementRemoved(element);
            } else {
                Utilities.showInfo(window, Keys.get2("No se pueden eliminar tipos"));
            }
        }
    }

    /**
     * Builder-generated layout: the two-table grid in the centre and a right-aligned row with the
     * add buttons at the bottom; the bracketed texts are placeholders replaced by
     * initI18NResources.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        centerPanel = new javax.swing.JPanel();
        panelAddRow = new javax.swing.JPanel();
        buttonAddKpi = new javax.swing.JButton();
        buttonAddVar = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        centerPanel.setLayout(new java.awt.GridLayout(1, 2));
        add(centerPanel, java.awt.BorderLayout.CENTER);

        panelAddRow.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonAddKpi.setText("<Indicador>");
        buttonAddKpi.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAddKpiActionPerformed(evt);
            }
        });
        panelAddRow.add(buttonAddKpi);

        buttonAddVar.setText("<Variable>");
        buttonAddVar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAddVarActionPerformed(evt);
            }
        });
        panelAddRow.add(buttonAddVar);

        add(panelAddRow, java.awt.BorderLayout.SOUTH);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Adds a new KPI to the report list. A cancelled dialog or an empty name adds nothing, and
     * nothing is added while no report is selected.
     */
    private void buttonAddKpiActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonAddKpiActionPerformed
        // The dialog opens before the report check, with its field prefilled by the localized
        // default name.
        String kpiName = (String) JOptionPane.showInputDialog(this, "",
                Keys.get2("Nuevo Indicador"), JOptionPane.PLAIN_MESSAGE, null, null, Keys.get("Tiempo"));
        if (kpiName == null || kpiName.isEmpty() || selectedReport == null) {
            return;
        }
        EffectivenessKpi kpi = new EffectivenessKpi(kpiName);
        selectedReport.addKpi(kpi);
        tableModelReport.fireTableDataChanged();
        fireElementAdded(kpi);
    }//GEN-LAST:event_buttonAddKpiActionPerformed

    /**
     * Same flow as adding a KPI but creates a variable: a cancelled dialog, an empty name or no
     * selected report adds nothing, and only the report table is refreshed.
     */
    private void buttonAddVarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonAddVarActionPerformed
        String varName = (String) JOptionPane.showInputDialog(this, "",
                Keys.get2("Nueva Variable"), JOptionPane.PLAIN_MESSAGE, null, null, Keys.get("Variable"));
        if (varName == null || varName.isEmpty() || selectedReport == null) {
            return;
        }
        EffectivenessVar var = new EffectivenessVar(varName);
        selectedReport.addVar(var);
        tableModelReport.fireTableDataChanged();
        fireElementAdded(var);
    }//GEN-LAST:event_buttonAddVarActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonAddKpi;
    private javax.swing.JButton buttonAddVar;
    private javax.swing.JPanel centerPanel;
    private javax.swing.JPanel panelAddRow;
    // End of variables declaration//GEN-END:variables
}
