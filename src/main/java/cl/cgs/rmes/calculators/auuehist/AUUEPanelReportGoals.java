/*
 * Shows, for each selected subsystem, the goal of the current kpi in each interval, taken from the
 * goal container chosen in a second combo next to the kpi selector. As in the deviation table, the
 * table model stores nothing and reads the shared AUUEContext on every call, so updateTableData
 * and updateTableStructure must be called after values or intervals change. Choosing a container
 * writes it into the context, refreshes the table and announces the change through
 * FIRE_KPI_CHANGED, which carries the unchanged current kpi. hasGoals lets callers check whether
 * the chosen container has any goal for the report's subsystems and kpis.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.ide.goals.RmesGoalContainer;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.RmesPanelSearch;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.RmesTableCellRendererUtils;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.action.TableColumnManagerAction;
import cl.cgs.rmes.utilities.table.action.TableExportCsvAction;
import cl.cgs.rmes.utilities.table.action.TableRemoveAction;
import cl.cgs.rmes.utilities.table.action.TableSelectAllAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Tabla de metas del reporte historico de disponibilidad, utilizacion y efectividad: por subsistema seleccionado, la meta del kpi actual en
 * cada intervalo segun el contenedor de metas elegido. Lanza los mismos eventos que la tabla del
 * reporte (cambio de kpi, quitar, ir a).
 */
public class AUUEPanelReportGoals extends JPanel {

    /**
     * Property names passed to firePropertyChange. Every call in this class passes null as the old
     * value, so PropertyChangeSupport delivers each event even when the new value repeats the
     * previous one.
     */
    public static final String FIRE_KPI_CHANGED = "FIRE_KPI_CHANGED";
    public static final String FIRE_REMOVE = "FIRE_REMOVE";
    public static final String FIRE_GOTO = "FIRE_GOTO";
    private final Window window;
    /**
     * Shared context that supplies kpis, subsystems, intervals, goals and the current goal
     * container; the table model reads it on every call.
     */
    private final AUUEContext model;
    private GoalsTableModel tableModel;
    private TableRowSorter<TableModel> sorter;
    private JComboBox comboIndicators;
    /**
     * Holds the goal manager's containers. Its selection is kept equal to the context's current
     * goal container.
     */
    private JComboBox comboContainers;
    private JButton buttonKpiPrev;
    private JButton buttonKpiNext;
    private JPanel panelUtilsLeft;
    private JTable table;

    public AUUEPanelReportGoals(Window window, AUUEContext context) {
        this.window = window;
        this.model = context;
        // The widgets must exist before initValues, which fills and wires them.
        initComponents();
        initValues();
    }

    private void initValues() {
        // The combo is filled before the action listener is added below, so this first fill does
        // not run kpiSelected.
        resetCombo();
        comboIndicators.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                PluginIndicator pi = (PluginIndicator) value;
                // A null value, as for an empty selection, shows as an empty label.
                label.setText(pi != null ? pi.getName() : "");
                return label;
            }
        });
        comboIndicators.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                kpiSelected();
            }
        });
        // Contenedores de metas de la cadena; el elegido es el que usan metas y desviaciones.
        comboContainers.removeAllItems();
        // With no goal manager, the container combo stays empty and the context's container is
        // left as it is.
        if (model.getGoalManager() != null) {
            for (RmesGoalContainer container : model.getGoalManager().getContainers()) {
                comboContainers.addItem(container);
            }
            // A container already set in the context is kept; the manager's default is used only
            // when none is set.
            if (model.getCurrentGoalContainer() == null) {
                model.setCurrentGoalContainer(model.getGoalManager().getDefaultContainer());
            }
            // This selection is made before the listener below is registered, so it fires no
            // change.
            comboContainers.setSelectedItem(model.getCurrentGoalContainer());
        }
        comboContainers.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A new container keeps the kpi but changes the goals shown, so the table is
                // refreshed and FIRE_KPI_CHANGED is reused with the current kpi to notify
                // listeners.
                model.setCurrentGoalContainer((RmesGoalContainer) comboContainers.getSelectedItem());
                updateTableData();
                fireCurrentKpiChanged(model.getCurrentKpi());
            }
        });

        tableModel = new GoalsTableModel();
        table.setModel(tableModel);
        table.setDefaultRenderer(String.class, RmesTableCellRendererUtils.createDefaultRenderer());
        // Column 0 is declared String and interval columns Double, so names use the default
        // renderer and goals are right-aligned through the converter built from the context.
        table.setDefaultRenderer(Double.class, new LabelCellRenderer(new ConverterFactoryAuue(model), SwingConstants.RIGHT));
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
                    // rowAtPoint gives -1 below the last row, so clicks on empty space are
                    // ignored.
                    int vrow = table.rowAtPoint(e.getPoint());
                    if (vrow >= 0) {
                        // The sorter may reorder or filter rows; the model index matches the
                        // position in the selected subsystem list that getValueAt uses.
                        int mrow = table.convertRowIndexToModel(vrow);
                        firePropertyChange(FIRE_GOTO, null, model.getSelectedSubsystems().get(mrow));
                    }
                }
            }
        });
        JPopupMenu popupTable = new JPopupMenu();
        popupTable.add(new TableSelectAllAction(table));
        popupTable.add(new TableExportCsvAction(table));
        popupTable.add(new TableColumnManagerAction(table));
        popupTable.add(new JSeparator());
        // Maps each selected model row back to its subsystem. The panel removes nothing itself; it
        // only passes the list to FIRE_REMOVE listeners.
        popupTable.add(new TableRemoveAction(table, new TableRemoveAction.ListenerSubystem() {
            @Override
            public Subsystem getObjectToRemove(int mrow) {
                return model.getSelectedSubsystems().get(mrow);
            }

            @Override
            public void removeObjects(List<Subsystem> list) {
                firePropertyChange(FIRE_REMOVE, null, list);
            }
        }));
        table.setComponentPopupMenu(popupTable);
        // The sorter is built on the final model, and the search panel is given this same sorter
        // instance.
        sorter = new TableRowSorter<TableModel>(tableModel);
        table.setRowSorter(sorter);
        panelUtilsLeft.add(new RmesPanelSearch(sorter));
    }

    private void kpiSelected() {
        // With no selection in the combo this is null, and that null is stored in the context as
        // the current kpi.
        PluginIndicator kpi = (PluginIndicator) comboIndicators.getSelectedItem();
        model.setCurrentKpi(kpi);
        updateTableData();
        fireCurrentKpiChanged(kpi);
    }

    private void fireCurrentKpiChanged(PluginIndicator kpi) {
        firePropertyChange(FIRE_KPI_CHANGED, null, kpi);
    }

    /**
     * Rebuilds the kpi list from the context. It is final because the constructor reaches it
     * through initValues.
     */
    public final void resetCombo() {
        comboIndicators.removeAllItems();
        for (PluginIndicator kpi : model.getKpis()) {
            comboIndicators.addItem(kpi);
        }
    }

    public void updateCombo() {
        // JComboBox fires its action event on every setSelectedItem call, so this also runs
        // kpiSelected: the table refreshes and FIRE_KPI_CHANGED is fired.
        comboIndicators.setSelectedItem(model.getCurrentKpi());
    }

    public JComboBox getComboIndicators() {
        return comboIndicators;
    }

    public void updateTableData() {
        // Use this when values change but the interval list does not; the columns and their widths
        // are kept.
        tableModel.fireTableDataChanged();
    }

    public void updateTableStructure() {
        // Needed when the number of intervals changes. The JTable rebuilds its columns, so widths
        // are applied again: 200 for the subsystem column and 170 for each interval column, so 5
        // intervals give six widths.
        tableModel.fireTableStructureChanged();
        int n = tableModel.getColumnCount();
        int[] widths = new int[n];
        for (int i = 0; i < n; i++) {
            widths[i] = i == 0 ? 200 : 170;
        }
        TableUtilities.widths(table, widths);
    }

    /**
     * Si el contenedor elegido tiene alguna meta para los subsistemas e indicadores del reporte.
     */
    public boolean hasGoals() {
        // Returns false when there is no container or no selection, and also when the subsystem
        // list or the kpi list is empty.
        RmesGoalContainer container = model.getCurrentGoalContainer();
        if (container == null || model.getSelectedSubsystems() == null) {
            return false;
        }
        // Stops at the first goal found. Every kpi of the report is checked, not only the current
        // one, so goals that exist only for another kpi still make this true.
        for (Subsystem ss : model.getSelectedSubsystems()) {
            for (PluginIndicator kpi : model.getKpis()) {
                // Goals are looked up by the kpi's indicator and the subsystem, with no interval
                // involved.
                if (container.getGoal(kpi.getIndicator(), ss) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tabla exportable con las metas del kpi dado (el kpi actual no cambia).
     */
    public ExportableTable getExportableTable(PluginIndicator kpi) {
        // The context kpi is switched for the duration of the export so that tableModel.getValueAt
        // reads the requested kpi. No table event is fired, and the previous kpi is restored
        // before returning.
        PluginIndicator cacheKpi = model.getCurrentKpi();
        model.setCurrentKpi(kpi);
        StringCellManager strManager = new StringCellManager();
        // All header cells share this one formatter, marked as a header with a blue background;
        // each header cell is also set not to wrap.
        strManager.getFormatter().setHeader(true);
        strManager.getFormatter().setBackgroundColor(Color.blue);
        ExportableTable eTable = new ExportableTable(Keys.get("Metas") + " " + kpi.getName());
        ExportableRow header = new ExportableRow("Header");
        for (int col = 0; col < tableModel.getColumnCount(); col++) {
            ExportableDataCell edc = new ExportableDataCell(tableModel.getColumnName(col), strManager);
            edc.setNoWrap(true);
            header.addExportableCell(edc);
        }
        eTable.addExportableRow(header);
        StringCellManager nameManager = new StringCellManager();
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            ExportableRow row = new ExportableRow("");
            for (int j = 0; j < tableModel.getColumnCount(); j++) {
                // Column 0 holds subsystem names and uses a plain string manager; goal cells use
                // the context's cell manager, and null goals are passed on as null.
                row.addExportableCell(new ExportableDataCell(tableModel.getValueAt(i, j), j == 0 ? nameManager : model.getCellManager()));
            }
            eTable.addExportableRow(row);
        }
        model.setCurrentKpi(cacheKpi);
        return eTable;
    }

    /**
     * Valor de la celda de un intervalo: la meta.
     */
    protected Double getIntervalValue(Subsystem ss, int intvIndex) {
        // The goal is returned as is; a null goal is passed through and the cell gets no number.
        return model.getValueGoal(ss, intvIndex);
    }

    private class GoalsTableModel extends AbstractTableModel {

        private List<IInterval> getIntervals() {
            // Without data there are no interval columns, only the subsystem column.
            return model.containsData() ? model.getIntervals() : null;
        }

        @Override
        public int getRowCount() {
            // A null selection gives an empty table.
            return model.getSelectedSubsystems() == null ? 0 : model.getSelectedSubsystems().size();
        }

        @Override
        public int getColumnCount() {
            List<IInterval> intervals = getIntervals();
            return 1 + (intervals == null ? 0 : intervals.size());
        }

        @Override
        public String getColumnName(int column) {
            // Column n above 0 shows interval n-1. This branch is only reached when getColumnCount
            // has counted intervals.
            return column == 0 ? Keys.get("Subsistema") : getIntervals().get(column - 1).getName();
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return columnIndex == 0 ? String.class : Double.class;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            Subsystem ss = model.getSelectedSubsystems().get(rowIndex);
            if (columnIndex == 0) {
                return ss.getName();
            }
            // The interval index is the column index minus the subsystem column.
            return getIntervalValue(ss, columnIndex - 1);
        }
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        JPanel panelTop = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttonKpiPrev = new JButton("<");
        buttonKpiNext = new JButton(">");
        buttonKpiPrev.setMargin(new Insets(1, 1, 1, 1));
        buttonKpiNext.setMargin(new Insets(1, 1, 1, 1));
        comboIndicators = new JComboBox();
        comboContainers = new JComboBox();
        // Previous wraps around: with four kpis, index 0 moves to index 3.
        buttonKpiPrev.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                int index = comboIndicators.getSelectedIndex() - 1;
                comboIndicators.setSelectedIndex(index < 0 ? comboIndicators.getItemCount() - 1 : index);
            }
        });
        // Next wraps around: with four kpis, index 3 moves to index 0, and with no selection (-1)
        // it moves to the first item.
        buttonKpiNext.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                int index = comboIndicators.getSelectedIndex() + 1;
                comboIndicators.setSelectedIndex(index > comboIndicators.getItemCount() - 1 ? 0 : index);
            }
        });
        panelTop.add(buttonKpiPrev);
        panelTop.add(comboIndicators);
        panelTop.add(buttonKpiNext);
        // The container combo follows a label in the same top row as the kpi controls.
        panelTop.add(new JLabel(Keys.get("Metas") + ":"));
        panelTop.add(comboContainers);
        panelTop.setBorder(AUUESwingUtils.BORDER);
        add(panelTop, BorderLayout.NORTH);

        JPanel panelMain = new JPanel(new BorderLayout());
        table = new JTable();
        panelMain.add(new JScrollPane(table), BorderLayout.CENTER);
        panelUtilsLeft = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelMain.add(panelUtilsLeft, BorderLayout.SOUTH);
        panelMain.setBorder(AUUESwingUtils.BORDER);
        add(panelMain, BorderLayout.CENTER);
    }
}
