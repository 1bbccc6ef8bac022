/*
 * Shows one KPI at a time as a table of the context's selected subsystems, with a combo and
 * previous/next buttons to switch KPIs. The columns are built from the AUUEContext: a subsystem
 * column always, and when data exists also tendency, optional accumulated and average columns, and
 * one column per interval. Each AUUETableColumn computes its own cell values. Changing the KPI
 * stores it in the shared context, refreshes the table data and fires FIRE_KPI_CHANGED. Row
 * removal and double-clicks fire FIRE_REMOVE and FIRE_GOTO to listeners instead of acting here.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.ide.cell.manager.TendencyCellManager;
import cl.cgs.rmes.ide.treeTableRefactor.action.TTFailurePlotAction;
import cl.cgs.rmes.ide.treeTableRefactor.component.FailurePlotCell;
import cl.cgs.rmes.ide.treeTableRefactor.component.FailurePlotCellGetter;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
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
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Panel que contiene un reporte de la multitabla histórica, por kpi. Incorpora
 * dentro de él un combo box que permite seleccionar un kpi cualquiera dentro de
 * al multitabla.</p> El comportamiento esperado es que tenga la siguiente
 * jerarquía:</p> - BorderLayout: North: panel con combo, center: panel con la
 * tabla y búsqueda.</p> </p> En el modelo se entrega la información de la relación
 * de:</p> - sistema con subsistemas.</p> - kpi actual - columnas a incorporar.</p> -
 * contextos de cada columna (para los diferentes intervalos y estados de smi que
 * se desean presentar)</p>
 */
public class AUUEPanelReportCore extends JPanel {

    /**
     * Property names passed to firePropertyChange. Listeners register for them to react to a KPI
     * change, a removal request or navigation to a subsystem.
     */
    public static final String FIRE_KPI_CHANGED = "FIRE_KPI_CHANGED";
    public static final String FIRE_REMOVE = "FIRE_REMOVE";
    public static final String FIRE_GOTO = "FIRE_GOTO";
    private final Window window;
    /**
     * Shared context holding the KPIs, the current KPI, the selected subsystems and the intervals,
     * which the table reads on every call.
     */
    private final AUUEContext model;
    private AUUETableModel tableModel;
    /**
     * Sorter over tableModel. Because of it, view rows must be converted to model rows before
     * indexing the subsystem list.
     */
    private TableRowSorter<TableModel> sorter;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton buttonKpiNext;
    private JButton buttonKpiPrev;
    private JComboBox comboIndicators;
    private JPanel panelKpi;
    private JPanel panelMain;
    private JPanel panelTop;
    private JPanel panelUtils;
    private JPanel panelUtilsLeft;
    private JPanel panelUtlsRigth;
    private JScrollPane scroll;
    private JTable table;
    // End of variables declaration//GEN-END:variables
    /**
     * Crea una nueva instancia de <code>AUUEPanelReportCore</code>.
     */
    public AUUEPanelReportCore(Window window, AUUEContext context) {
        this.window = window;
        this.model = context;
        this.initComponents();
        this.initValues();

    }

    /**
     * Order matters: the combo is filled before its action listener is attached, so the initial
     * fill does not trigger a KPI change.
     */
    private void initValues() {
        this.resetCombo();
        this.comboIndicators.setRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // Items are PluginIndicator objects. The renderer shows their name, and empty text
                // for a null value.
                PluginIndicator pi = (PluginIndicator) value;
                if (pi != null) {
                    label.setText(pi.getName());
                } else {
                    label.setText("");
                }
                return label;
            }
        });
        this.comboIndicators.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                PluginIndicator kpi = (PluginIndicator) comboIndicators.getSelectedItem();
                // The context is updated first, the table second and the event last, so listeners
                // receiving FIRE_KPI_CHANGED find the context and the table already switched.
                model.setCurrentKpi(kpi);
                updateTableData();

                fireCurrentKpiChanged(kpi);
            }
        });
        // Tabla principal
        this.tableModel = new AUUETableModel();
        this.table.setModel(this.tableModel);
        setTableSettings(this.table);
        this.table.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // Only a left double-click navigates. A click below the last row gives rowAtPoint
                // -1 and is ignored.
                if ((SwingUtilities.isLeftMouseButton(e)) && (e.getClickCount() == 2)) {
                    int vrow = table.rowAtPoint(e.getPoint());
                    if (vrow >= 0) {
                        // Converts the sorted view row to the model row, which indexes the
                        // selected-subsystem list in the same order as getValueAt.
                        int mrow = table.convertRowIndexToModel(vrow);
                        Subsystem ss = model.getSelectedSubsystems().get(mrow);
                        fireGoto(ss);
                    }
                }
            }
        });
        JPopupMenu popupTable = new JPopupMenu();
        popupTable.add(new TableSelectAllAction(table));
        popupTable.add(new TableExportCsvAction(table));
        popupTable.add(new TableColumnManagerAction(table));
        popupTable.add(new JSeparator());
        // When triggered, the failure-plot action asks FailurePlotCellGetterImpl for the selected
        // cell.
        popupTable.add(new TTFailurePlotAction(window, new FailurePlotCellGetterImpl()));
        popupTable.add(new JSeparator());
        // Removal only maps model rows to subsystems and reports them through FIRE_REMOVE; this
        // panel does not change the subsystem list itself.
        popupTable.add(new TableRemoveAction(table, new TableRemoveAction.ListenerSubystem() {

            @Override
            public Subsystem getObjectToRemove(int mrow) {
                return model.getSelectedSubsystems().get(mrow);
            }

            @Override
            public void removeObjects(List<Subsystem> list) {
                fireRemove(list);
            }
        }));
        this.table.setComponentPopupMenu(popupTable);
        // The search panel added below filters rows through this same sorter.
        this.sorter = new TableRowSorter<TableModel>(tableModel);
        this.table.setRowSorter(sorter);
        this.panelUtilsLeft.add(new RmesPanelSearch(sorter));
        this.buttonKpiNext.setMargin(new Insets(1, 1, 1, 1));
        this.buttonKpiPrev.setMargin(new Insets(1, 1, 1, 1));
        this.panelTop.setBorder(AUUESwingUtils.BORDER);
        this.panelMain.setBorder(AUUESwingUtils.BORDER);
        
        
    }

    /**
     * Renderers are chosen by column class: Integer selects the tendency renderer, and Double
     * cells are formatted by a converter built from the context. The first column starts 250 px
     * wide.
     */
    private void setTableSettings(JTable table) {
        table.setDefaultRenderer(String.class, RmesTableCellRendererUtils.createDefaultRenderer());
        table.setDefaultRenderer(Integer.class, new AUUETendencyTableCellRenderer());
        table.setDefaultRenderer(Double.class, new LabelCellRenderer(new ConverterFactoryAuue(model), SwingConstants.RIGHT));
        TableUtilities.widths(table, new int[]{250});
    }

    /**
     * Refills the combo from the context's KPI list, in that list's order; the previous/next
     * buttons wrap around this order.
     */
    public final void resetCombo() {
        this.comboIndicators.removeAllItems();
        for (PluginIndicator kpi : this.model.getKpis()) {
            this.comboIndicators.addItem(kpi);
        }
    }

    public void updateCombo() {
        this.comboIndicators.setSelectedItem(this.model.getCurrentKpi());
    }

    /**
     * Use this for value changes only, such as a new KPI or recalculated data; the columns stay as
     * they are.
     */
    public void updateTableData() {
        this.tableModel.fireTableDataChanged();
    }

    /**
     * Rebuilds the column list from the context, lets JTable recreate its columns, then reapplies
     * each column's width, since recreated columns lose their earlier sizing.
     */
    public void updateTableStructure() {
        this.tableModel.createColumns();
        this.tableModel.fireTableStructureChanged();
        TableUtilities.widths(table, this.tableModel.getWidhts());
    }

    public JComboBox getComboIndicators() {
        return this.comboIndicators;
    }

    public JTable getTable(int indicator) {
        return this.table;
    }

    /**
     * Passing null as the old value means the event fires on every call, even if the same KPI is
     * passed again.
     */
    private void fireCurrentKpiChanged(PluginIndicator kpi) {
        this.firePropertyChange(FIRE_KPI_CHANGED, null, kpi);
    }

    private void fireRemove(List<Subsystem> list) {
        this.firePropertyChange(FIRE_REMOVE, null, list);
    }

    private void fireGoto(Subsystem ss) {
        this.firePropertyChange(FIRE_GOTO, null, ss);
    }

    /**
     * Modelo de datos que utiliza la tabla. Contiene información de los datos a
     * presentar para el sistema general y los subsistemas :</p> - columnas con
     * nombre, tipo y clase a fijar - Información de datos</p>
     */
    private class AUUETableModel extends AbstractTableModel {

        /**
         * Column definitions in display order. createColumns rebuilds them, after which the table
         * structure must be fired again.
         */
        private List<AUUETableColumn> columns;

        public AUUETableModel() {
            super();
            this.createColumns();
        }

        public List<AUUETableColumn> getColumns() {
            return columns;
        }

        @Override
        public int getRowCount() {
            // Rows are the context's selected subsystems, read on each call.
            return model.getSelectedSubsystems().size();
        }

        @Override
        public int getColumnCount() {
            return columns.size();
        }

        @Override
        public String getColumnName(int column) {
            return columns.get(column).getName();
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return columns.get(columnIndex).getColumnClass();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            Subsystem ss = model.getSelectedSubsystems().get(rowIndex);
            return columns.get(columnIndex).getValue(ss);
        }

        /**
         * The subsystem column always comes first; the others are added only when the context
         * holds data. For example, data with both the accumulated and average options and 12
         * intervals gives 1+1+2+12 = 16 columns; without data there is only 1.
         */
        private void createColumns() {
            StringCellManager strManager = new StringCellManager();
            TendencyCellManager tendencyManager = new TendencyCellManager();
            CellManagerFactoryAuue dblManager = new CellManagerFactoryAuue(model);
            // Tipos de columna: 0 subsistema, 1 tendencia, 2 acumulado, 3 promedio, 4 intervalo
            columns = new ArrayList<>();
            columns.add(new AUUETableColumn(model, AUUETableColumn.COL_SUBSYSTEM, Keys.get("Subsistema"), 200, String.class, strManager));
            if (model.containsData()) {
                // Integer is the class used for tendency cells, and it selects
                // AUUETendencyTableCellRenderer in setTableSettings.
                columns.add(new AUUETableColumn(model, AUUETableColumn.COL_TENDENCY, Keys.get("Tendencia"), 80, Integer.class, tendencyManager));
                if (model.isIncludeAccumColumn()) {
                    // An interval index of -1 marks columns not tied to one interval; interval
                    // columns below carry their position instead.
                    columns.add(new AUUETableColumn(model, AUUETableColumn.COL_ACCUM, Keys.get("Acumulado"), 90, dblManager, -1));
                }
                if (model.isIncludeAverageColumn()) {
                    columns.add(new AUUETableColumn(model, AUUETableColumn.COL_AVERAGE, Keys.get("Promedio"), 90, dblManager, -1));
                }
                // Columnas para los intervalos.
                List<IInterval> intervals = model.getIntervals();
                for (int intvIndex = 0; intvIndex < intervals.size(); intvIndex++) {
                    IInterval interval = intervals.get(intvIndex);
                    // Each interval column stores its index in the context's interval list, which
                    // the failure-plot getter later uses to find the interval.
                    columns.add(new AUUETableColumn(model, AUUETableColumn.COL_INTERVAL, interval.getName(), 170, dblManager, intvIndex));
                }
            }

        }

        /**
         * Widths in column order. For example, with data and the accumulated column: 200, 80, 90,
         * then 170 for each interval.
         */
        private int[] getWidhts() {
            int n = columns.size();
            int[] widhts = new int[n];
            for (int i = 0; i < n; i++) {
                widhts[i] = columns.get(i).getWidth();
            }
            return widhts;
        }

        /**
         * Every row of a column shares that column's cell manager.
         */
        public ICellManager getCellManager(int i, int columnIndex) {
            return columns.get(columnIndex).getCellManager();
        }
    }

    /**
     * Entrega la celda seleccionada para el gráfico de fallas, solo para
     * columnas de acumulado o de intervalo.
     */
    private class FailurePlotCellGetterImpl implements FailurePlotCellGetter {

        @Override
        public FailurePlotCell getCell() {
            // Uses the selected cell. With nothing selected, the index is -1 and no plot cell is
            // returned.
            int vrow = table.getSelectedRow();
            int vcolumn = table.getSelectedColumn();
            if ((vrow >= 0) && (vcolumn >= 0)) {
                int mrow = table.convertRowIndexToModel(vrow);
                int mcol = table.convertColumnIndexToModel(vcolumn);
                // The view column is converted to a model column, since columns can be reordered
                // or hidden in the view.
                AUUETableColumn column = tableModel.getColumns().get(mcol);
                if (!((column.getType() == AUUETableColumn.COL_INTERVAL)
                        || (column.getType() == AUUETableColumn.COL_ACCUM))) {
                    return null;
                }
                try {
                    // Accumulated columns use the full interval; interval columns use their own
                    // interval, found by the stored index.
                    IInterval interval = (column.getType() == AUUETableColumn.COL_ACCUM) ? model.getFullInterval() : model.getIntervals().get(column.getIntvIndex());
                    Subsystem ss = model.getSelectedSubsystems().get(mrow);
                    Chain chain = Utilities.findChain(ss);
                    // A fresh propagator runs from the chain's root over the chosen interval, and
                    // the selected subsystem's rate is read from that run.
                    ISsPropagator propagator = PropagatorFactory.createPropagator();
                    propagator.propagate(chain.getRootSubsystem(), interval);
                    return new FailurePlotCell(ss.getName(), propagator.getPropagationDataRate(ss), interval);
                } catch (PropagationException ex) {
                    // On a propagation failure the message is shown and the method falls through
                    // to return null.
                    Utilities.showWarn(null, ex.getMessage());
                }
            }
            return null;
        }
    }

    /**
     * Builds the export table for any KPI by switching the context's current KPI, reading the
     * model, then restoring the previous KPI. The columns are not rebuilt, so the export uses the
     * ones already on screen.
     */
    public ExportableTable getExportableTable(PluginIndicator kpi) {

        PluginIndicator cacheKpi = model.getCurrentKpi();
        model.setCurrentKpi(kpi);

        StringCellManager strManager = new StringCellManager();
        // crear la tabla de datos exportables.
        ExportableTable eTable = new ExportableTable(Keys.Reporte + " " + model.getCurrentKpi().getName());
        ExportableRow exportableHeader = new ExportableRow("Header");

        // agregar header
        for (int col = 0; col < this.tableModel.getColumnCount(); col++) {

            Object cellObject = this.tableModel.getColumnName(col);
            // One shared formatter is marked as a header with a blue background for every header
            // cell.
            strManager.getFormatter().setHeader(true);
            strManager.getFormatter().setBackgroundColor(Color.blue);
            ExportableDataCell edc = new ExportableDataCell(cellObject, strManager);
            edc.setNoWrap(true);
            exportableHeader.addExportableCell(edc);

        }
        eTable.addExportableRow(exportableHeader);

        // agregar filas desde model
        for (int i = 0; i < this.tableModel.getRowCount(); i++) {
            ExportableRow exportableRow = new ExportableRow("");
            for (int j = 0; j < this.tableModel.getColumnCount(); j++) {
                Object cellObject = this.tableModel.getValueAt(i, j);
                ICellManager cellManager = this.tableModel.getCellManager(i, j);
                exportableRow.addExportableCell(new ExportableDataCell(cellObject, cellManager));
            }
            eTable.addExportableRow(exportableRow);
        }

        // Restores the KPI that the on-screen table was showing.
        model.setCurrentKpi(cacheKpi);

        return eTable;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        panelTop = new JPanel();
        panelKpi = new JPanel();
        buttonKpiPrev = new JButton();
        comboIndicators = new JComboBox<String>();
        buttonKpiNext = new JButton();
        panelMain = new JPanel();
        scroll = new JScrollPane();
        table = new JTable();
        panelUtils = new JPanel();
        panelUtilsLeft = new JPanel();
        panelUtlsRigth = new JPanel();

        setLayout(new BorderLayout());

        panelTop.setPreferredSize(new Dimension(179, 40));
        panelTop.setLayout(new BorderLayout());

        panelKpi.setLayout(new FlowLayout(FlowLayout.LEFT));

        buttonKpiPrev.setText("<");
        buttonKpiPrev.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonKpiPrevActionPerformed(evt);
            }
        });
        panelKpi.add(buttonKpiPrev);

        // Placeholder items, cleared by resetCombo in initValues.
        comboIndicators.setModel(new DefaultComboBoxModel<String>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        panelKpi.add(comboIndicators);

        buttonKpiNext.setText(">");
        buttonKpiNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonKpiNextActionPerformed(evt);
            }
        });
        panelKpi.add(buttonKpiNext);

        panelTop.add(panelKpi, BorderLayout.NORTH);

        add(panelTop, BorderLayout.NORTH);

        panelMain.setLayout(new BorderLayout());

        // This placeholder model is replaced by AUUETableModel in initValues.
        table.setModel(new DefaultTableModel(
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
        scroll.setViewportView(table);

        panelMain.add(scroll, BorderLayout.CENTER);

        panelUtils.setLayout(new BorderLayout());

        panelUtilsLeft.setLayout(new FlowLayout(FlowLayout.LEFT));
        panelUtils.add(panelUtilsLeft, BorderLayout.WEST);

        panelUtlsRigth.setLayout(new FlowLayout(FlowLayout.RIGHT));
        panelUtils.add(panelUtlsRigth, BorderLayout.EAST);

        panelMain.add(panelUtils, BorderLayout.SOUTH);

        add(panelMain, BorderLayout.CENTER);

    }

    /**
     * Steps to the previous KPI and wraps from the first to the last: with 5 items, index 0 goes
     * to 4. An empty combo gives index -1, which clears the selection.
     */
    private void buttonKpiPrevActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonKpiPrevActionPerformed
        int index = this.comboIndicators.getSelectedIndex() - 1;
        index = (index < 0) ? this.comboIndicators.getItemCount() - 1 : index;
        this.comboIndicators.setSelectedIndex(index);
        PluginIndicator kpi = (PluginIndicator) this.comboIndicators.getSelectedItem();
        model.setCurrentKpi(kpi);
        updateTableData();
        this.fireCurrentKpiChanged(kpi);
    }//GEN-LAST:event_buttonKpiPrevActionPerformed

    /**
     * Steps to the next KPI and wraps from the last to the first: with 5 items, index 4 goes to 0.
     */
    private void buttonKpiNextActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonKpiNextActionPerformed
        int index = this.comboIndicators.getSelectedIndex() + 1;
        index = (index > this.comboIndicators.getItemCount() - 1) ? 0 : index;
        this.comboIndicators.setSelectedIndex(index);
        PluginIndicator kpi = (PluginIndicator) this.comboIndicators.getSelectedItem();
        model.setCurrentKpi(kpi);
        updateTableData();
        this.fireCurrentKpiChanged(kpi);
    }//GEN-LAST:event_buttonKpiNextActionPerformed
}
