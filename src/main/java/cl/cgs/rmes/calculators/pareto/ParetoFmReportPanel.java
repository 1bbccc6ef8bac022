/*
 * Shows failure-mode Pareto data as two charts, one for hours and one for count, in tabs above a
 * sortable, editable table. All three views read the shared working list auxiliarList. Table
 * edits, Remove and Reset change that list or its rows and then call updateForm, which redraws
 * both charts and re-sorts the table by hours, descending. The radio buttons switch labels between
 * name and code, and the spinner value ebp is pushed to both charts only when the refresh button
 * is pressed. getReport and getChartsOnlyReport collect both charts' exportable objects plus the
 * table.
 */
package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.ExportableTableCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.comparator.StringComparator;
import cl.cgs.rmes.utilities.converter.IConverter;
import cl.cgs.rmes.utilities.converter.StringConverter;
import cl.cgs.rmes.utilities.exception.ColumnNotSupportedException;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.action.TableColumnManagerAction;
import cl.cgs.rmes.utilities.table.action.TableExportCsvAction;
import cl.cgs.rmes.utilities.table.action.TableSearchAction;
import cl.cgs.rmes.utilities.table.action.TableSelectAllAction;
import cl.cgs.rmes.utilities.table.classes.Double00;
import cl.cgs.rmes.utilities.table.classes.Double02;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableRowSorter;

import org.jfree.chart.ChartPanel;

public class ParetoFmReportPanel extends JPanel implements ParetoReportConstants {

    public static final String REMOVE = "remove";
    public static final String RESET = "reset";
    private Window window;
    private final List<Subsystem> ssList;
    private final List<FmParetoData> originalList;
    private final String subsystem;
    private List<FmParetoData> auxiliarList;
    private ParetoFmChartPanel paretoChartHours;
    private ParetoFmChartPanel paretoChartCount;
    private ParetoFailureModeTableModel tableModel;
    private TableRowSorter sorter;
    private int elementKey = KEY_NAME;
    private int ebp = EBP_DEF;
    private JButton buttonEbp;
    private JLabel labelEbp;
    private JPanel panelEbp;
    private JPanel panelIdentity;
    private JPanel panelOptions;
    private JPanel panelTable;
    private JRadioButton radioCode;
    private JRadioButton radioName;
    private JScrollPane scroll;
    private JSpinner spinnerEbp;
    private JSplitPane split;
    private JTabbedPane tab;
    private JPanel tabCount;
    private JPanel tabHours;
    private JTable table;

    /**
     * The call order matters: initComponents creates the widgets and the two tabs that
     * initI18NResources renames, and initValues needs both before it builds the charts and the
     * model. auxiliarList copies only the list, so removals leave originalList intact, but the
     * FmParetoData rows are shared objects.
     */
    public ParetoFmReportPanel(Window window, List<Subsystem> ssList, String subsystem, List<FmParetoData> fmParetoDataList) {
        this.window = window;
        this.ssList = ssList;
        this.originalList = fmParetoDataList;
        this.auxiliarList = new ArrayList<>(fmParetoDataList);
        this.subsystem = subsystem;
        initComponents();
        initI18NResources();
        initValues();
    }

    public ChartPanel getChartPanelHours() {
        return paretoChartHours.getChartPanel();
    }

    public ChartPanel getChartPanelCount() {
        return paretoChartCount.getChartPanel();
    }

    private void initI18NResources() {
        // Index 0 is the hours tab and index 1 is the count tab, following the addTab order in
        // initComponents.
        this.tab.setTitleAt(0, Keys.Horas);
        this.tab.setTitleAt(1, Keys.Cantidad);
        this.radioName.setText(Keys.Nombre);
        this.radioCode.setText(Keys.Codigo);
        this.labelEbp.setText(Keys.get("Paginacion"));
    }

    private void initValues() {
        // Both charts share one subtitle built from the subsystem list.
        String subtitle = ParetoChartUtils.createSubtitle(this.ssList);
        paretoChartHours = new ParetoFmChartPanel(ParetoType.HOURS, this.subsystem, Keys.get("Horas_de_Mantencion_Detencion"), subtitle);
        paretoChartCount = new ParetoFmChartPanel(ParetoType.COUNT, this.subsystem, Keys.get("Cantidad_de_Mantencion_Detencion"), subtitle);
        this.tabHours.add(paretoChartHours);
        this.tabCount.add(paretoChartCount);
        // Replaces the placeholder four-column DefaultTableModel set in initComponents.
        tableModel = new ParetoFailureModeTableModel();
        table.setModel(tableModel);
        // Renderers and editors are chosen by column class. Columns 1 and 2 both hold the whole
        // FmParetoData, so the Double02 and Double00 markers decide whether hours (two decimals)
        // or count is shown.
        table.setDefaultRenderer(String.class, new LabelCellRenderer(new StringConverter(), JLabel.LEFT));
        table.setDefaultRenderer(Double02.class, new LabelCellRenderer(new ConverterHours(), JLabel.RIGHT));
        table.setDefaultRenderer(Double00.class, new LabelCellRenderer(new ConverterCount(), JLabel.RIGHT));
        table.setDefaultEditor(Double02.class, new TableCellEditorHours());
        table.setDefaultEditor(Double00.class, new TableCellEditorCount());
        TableUtilities.widths(table, new int[]{250, 100, 150});
        // Comparators for columns 1 and 2 receive FmParetoData objects, not numbers, because that
        // is what getValueAt returns there.
        sorter = new TableRowSorter<>(tableModel);
        sorter.setComparator(0, new StringComparator());
        sorter.setComparator(1, new ComparatorHours());
        sorter.setComparator(2, new ComparatorCount());
        table.setRowSorter(sorter);
        // The same popup is set on the table and on the scroll pane, so it also opens on the empty
        // area below the rows.
        JPopupMenu popupTable = new JPopupMenu();
        popupTable.add(new TableSelectAllAction(table));
        popupTable.add(new TableExportCsvAction(table));
        popupTable.add(new TableColumnManagerAction(table));
        popupTable.add(new TableSearchAction(window, table));
        popupTable.add(new JSeparator());
        popupTable.add(new ResetAction());
        popupTable.add(new RemoveAction());
        table.setComponentPopupMenu(popupTable);
        scroll.setComponentPopupMenu(popupTable);
        split.setDividerLocation(0.6D);
        split.setResizeWeight(0.8D);
        ButtonGroup group = new ButtonGroup();
        group.add(radioName);
        group.add(radioCode);
        radioName.setSelected(elementKey == KEY_NAME);
        radioCode.setSelected(elementKey == KEY_CODE);
        // The spinner is limited to EBP_MIN..EBP_MAX with step 1, which keeps the value read in
        // buttonEbpActionPerformed inside that range.
        spinnerEbp.setModel(new SpinnerNumberModel(ebp, EBP_MIN, EBP_MAX, 1));
        spinnerEbp.setToolTipText(String.format("[%s, %s]", EBP_MIN, EBP_MAX));
        buttonEbp.setText("");
        buttonEbp.setIcon(new ImageIcon(getClass().getResource("/icons/refresh.png")));
        updateForm();
    }

    /**
     * Both charts are cleared first, so a null list leaves them empty and the table reports zero
     * rows. Resetting the sort keys after fireTableDataChanged puts rows back in descending hours
     * order after every edit, removal or reset, so an edited row may move.
     */
    private void updateForm() {
        paretoChartHours.clear();
        paretoChartCount.clear();
        if (auxiliarList == null) {
            return;
        }
        paretoChartHours.updateForm(auxiliarList);
        paretoChartCount.updateForm(auxiliarList);
        tableModel.fireTableDataChanged();
        List<RowSorter.SortKey> sortKeys = new ArrayList<>();
        sortKeys.add(new RowSorter.SortKey(1, SortOrder.DESCENDING));
        sorter.setSortKeys(sortKeys);
    }

    /**
     * Header and title use the same text and the subtitle is blank. Objects are added in a fixed
     * order: the hours charts, then the count charts, then the table.
     */
    public ExportableReport getReport() {
        ExportableReport reportData = new ExportableReport();

        reportData.setHeader(Utilities.getString("Reporte_Pareto"));
        reportData.setTitle(Utilities.getString("Reporte_Pareto"));

        reportData.setSubtitle("");
        // Lista de graficos
        ParetoFmChartPanel panelHours = getParetoChartHours();
        List<IExportableObject> echarts = panelHours.getExportableCharts();
        for (IExportableObject e : echarts) {
            reportData.addExportableObject(e);
        }
        ParetoFmChartPanel panelCount = getParetoChartCount();
        echarts = panelCount.getExportableCharts();
        for (IExportableObject e : echarts) {
            reportData.addExportableObject(e);
        }
        // Tabla de pareto
        reportData.addExportableObject(ExportableTableCreator.create(Keys.get("Pareto"), getTable()));

        return reportData;
    }

    /**
     * Holds the same objects in the same order as getReport, without the report header, title or
     * subtitle.
     */
    public List<IExportableObject> getChartsOnlyReport() {
        List<IExportableObject> reportList = new ArrayList<>();
        ParetoFmChartPanel panelHours = getParetoChartHours();
        List<IExportableObject> echarts = panelHours.getExportableCharts();
        for (IExportableObject e : echarts) {
            reportList.add(e);
        }
        ParetoFmChartPanel panelCount = getParetoChartCount();
        echarts = panelCount.getExportableCharts();
        for (IExportableObject e : echarts) {
            reportList.add(e);
        }
        reportList.add(ExportableTableCreator.create(Keys.get("Pareto"), getTable()));
        return reportList;
    }

    /**
     * Both charts relabel their current page and the table refreshes, so column 0 switches between
     * name and id.
     */
    private void elementKeyChanged() {
        this.paretoChartHours.setElementKey(elementKey);
        this.paretoChartCount.setElementKey(elementKey);
        this.paretoChartHours.updateActualPage();
        this.paretoChartCount.updateActualPage();
        tableModel.fireTableDataChanged();
    }

    /**
     * Pushes ebp to both charts and rebuilds them. The table is not touched.
     */
    private void ebpChanged() {
        this.paretoChartHours.setEbp(ebp);
        this.paretoChartCount.setEbp(ebp);
        this.paretoChartHours.updateChart();
        this.paretoChartCount.updateChart();
    }

    public ParetoFmChartPanel getParetoChartHours() {
        return paretoChartHours;
    }

    public ParetoFmChartPanel getParetoChartCount() {
        return paretoChartCount;
    }

    public JTable getTable() {
        return table;
    }

    public JTabbedPane getTab() {
        return tab;
    }

    /**
     * With false the table pane leaves the split. With true it goes back as the bottom component,
     * since the split is vertical.
     */
    public void showTable(boolean show) {
        if (show) {
            this.split.setRightComponent(this.panelTable);
        } else {
            this.split.remove(this.panelTable);
        }
    }

    // ------ INNER CLASSES ------
    private class ParetoFailureModeTableModel extends AbstractTableModel {

        /**
         * The first header is the subsystem string, read once when the model is created.
         */
        private String[] colNames = new String[]{
            subsystem,
            Keys.Horas,
            Keys.Cantidad
        };

        @Override
        public int getRowCount() {
            return auxiliarList != null ? auxiliarList.size() : 0;
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public String getColumnName(int column) {
            return colNames[column];
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            switch (columnIndex) {
                case 0:
                    return String.class;
                case 1:
                    return Double02.class;
                case 2:
                    return Double00.class;
                default:
                    throw new ColumnNotSupportedException(columnIndex);
            }
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // Row indices here are model indices. Callers working from the view must convert them
            // first, as RemoveAction does.
            FmParetoData fmData = auxiliarList.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    // Column 0 follows elementKey, so a radio change alters its text without
                    // touching the data.
                    return (elementKey == KEY_NAME) ? fmData.getName() : fmData.getId();
                case 1:
                    // Columns 1 and 2 return the row object itself, so the renderer, editor and
                    // comparator each pick their own field.
                    return fmData;
                case 2:
                    return fmData;
                default:
                    throw new ColumnNotSupportedException(columnIndex);
            }
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // Only the hours and count columns can be edited.
            return (columnIndex == 1 || columnIndex == 2) ? true : false;
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            // The casts rely on the editors: TableCellEditorHours yields a Double for column 1 and
            // TableCellEditorCount yields an Integer for column 2.
            FmParetoData fmData = auxiliarList.get(rowIndex);
            switch (columnIndex) {
                case 1:
                    double v1 = (Double) aValue;
                    fmData.setTotalHours(v1);
                    break;
                case 2:
                    int v2 = (Integer) aValue;
                    fmData.setTotalCount(v2);
                    break;
                default:
                    throw new RuntimeException("Columna desconocida: " + columnIndex);
            }
            // Redraws both charts and re-sorts with the new value.
            updateForm();
        }
    }

    /**
     * Only format is used by LabelCellRenderer here. It reads hours from the row object and
     * formats them with two decimals.
     */
    private class ConverterHours implements IConverter<FmParetoData> {

        @Override
        public String format(FmParetoData value) {
            return RmesNumberFormat.format(2, value.getTotalHours());
        }

        @Override
        public FmParetoData parse(String text) throws ParseException {
            return null;
        }
    }

    private class ConverterCount implements IConverter<FmParetoData> {

        @Override
        public String format(FmParetoData value) {
            return Integer.toString(value.getTotalCount());
        }

        @Override
        public FmParetoData parse(String text) throws ParseException {
            return null;
        }
    }

    /**
     * Rows with no failure mode compare as equal to everything. Otherwise the order is ascending
     * by hours.
     */
    private class ComparatorHours implements Comparator<FmParetoData> {

        @Override
        public int compare(FmParetoData o1, FmParetoData o2) {
            if (o1.getFm() == null || o2.getFm() == null) {
                return 0;
            }
            int diff = Double.compare(o1.getTotalHours(), o2.getTotalHours());
            // Ties are broken by name or code, depending on elementKey, and the result is negated.
            // Example: with both at 5.0 hours and names "A" and "B", "A".compareTo("B") is
            // negative, so the result is positive and "A" ranks higher; the descending sort then
            // lists "A" before "B".
            if (diff == 0) {
                String s1 = (elementKey == KEY_NAME) ? o1.getFm().getName() : o1.getFm().getCode();
                String s2 = (elementKey == KEY_NAME) ? o2.getFm().getName() : o2.getFm().getCode();
                diff = -1 * s1.compareTo(s2);
            }
            return diff;
        }
    }

    private class ComparatorCount implements Comparator<FmParetoData> {

        @Override
        public int compare(FmParetoData o1, FmParetoData o2) {
            if (o1.getFm() == null || o2.getFm() == null) {
                return 0;
            }
            // Counts are widened to double and compared. Ties follow the same reversed name or
            // code rule as ComparatorHours.
            int diff = Double.compare(o1.getTotalCount(), o2.getTotalCount());
            if (diff == 0) {
                String s1 = (elementKey == KEY_NAME) ? o1.getFm().getName() : o1.getFm().getCode();
                String s2 = (elementKey == KEY_NAME) ? o2.getFm().getName() : o2.getFm().getCode();
                diff = -1 * s1.compareTo(s2);
            }
            return diff;
        }
    }

    /**
     * The menu action that drops the selected rows from the working list. It only removes them
     * from view; the data itself is unchanged.
     */
    private class RemoveAction extends AbstractAction {

        public RemoveAction() {
            putValue(Action.NAME, Keys.get("Quitar"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Selected rows are view indices of the sorted table. Each one is converted to a model
            // index before the row object is looked up.
            int[] vrows = table.getSelectedRows();
            if (vrows.length == 0) {
                return;
            }
            List<FmParetoData> ssToDelete = new ArrayList<>();
            for (int i = 0; i < vrows.length; i++) {
                int mrow = table.convertRowIndexToModel(vrows[i]);
                FmParetoData fmData = auxiliarList.get(mrow);
                ssToDelete.add(fmData);
            }
            // Objects are collected first and then removed together, so index shifts during
            // removal cannot hit the wrong rows. removeAll drops every element equal to a
            // collected one.
            auxiliarList.removeAll(ssToDelete);
            updateForm();
            // The event fires on this action's own property support, not on the panel, so
            // listeners must be registered on the action.
            this.firePropertyChange(REMOVE, null, ssToDelete);
        }
    }

    /**
     * Restores the full list of rows from originalList.
     */
    private class ResetAction extends AbstractAction {

        public ResetAction() {
            putValue(Action.NAME, Keys.get("Reiniciar"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // A fresh copy brings back removed rows, but edited hours or counts stay because the
            // row objects are shared with originalList.
            auxiliarList = new ArrayList<>(originalList);
            updateForm();
            this.firePropertyChange(RESET, null, null);
        }
    }

    private class TableCellEditorCount extends AbstractCellEditor implements TableCellEditor {

        JComponent component = new JTextField();

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
            // The editor starts from the raw count, not the rendered text.
            FmParetoData fmData = (FmParetoData) value;
            ((JTextField) component).setText(String.valueOf(fmData.getTotalCount()));
            return component;
        }

        @Override
        public Object getCellEditorValue() {
            String text = ((JTextField) component).getText();
            // Text that is not an integer is rejected by stopCellEditing, so it never reaches
            // this point.
            return Integer.valueOf(text);
        }

        @Override
        public boolean stopCellEditing() {
            try {
                Integer.valueOf(((JTextField) component).getText());
            } catch (NumberFormatException ex) {
                return false;
            }
            return super.stopCellEditing();
        }
    }

    private class TableCellEditorHours extends AbstractCellEditor implements TableCellEditor {

        JComponent component = new JTextField();

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
            // Shows String.valueOf of the double, for example "2.5", which can differ from the
            // two-decimal rendered text.
            FmParetoData fmData = (FmParetoData) value;
            ((JTextField) component).setText(String.valueOf(fmData.getTotalHours()));
            return component;
        }

        @Override
        public Object getCellEditorValue() {
            String text = ((JTextField) component).getText();
            return Double.valueOf(text);
        }

        @Override
        public boolean stopCellEditing() {
            try {
                Double.valueOf(((JTextField) component).getText());
            } catch (NumberFormatException ex) {
                return false;
            }
            return super.stopCellEditing();
        }
    }

    /**
     * Charts are updated before the spinner model is rebuilt. SpinnerNumberModel throws
     * IllegalArgumentException when ebp lies outside EBP_MIN..EBP_MAX, so callers must stay within
     * that range.
     */
    public void setEbp(int ebp) {
        this.ebp = ebp;
        ebpChanged();
        spinnerEbp.setModel(new SpinnerNumberModel(this.ebp, EBP_MIN, EBP_MAX, 1));
        spinnerEbp.setToolTipText(String.format("[%s, %s]", EBP_MIN, EBP_MAX));
    }

    /**
     * Puts the chart tabs below the charts.
     */
    public void setBottomtab() {
        tab.setTabPlacement(JTabbedPane.BOTTOM);
    }

    public JSplitPane getSplit() {
        return split;
    }

    /**
     * Builds the widget tree with placeholder texts and a placeholder table model.
     * initI18NResources and initValues overwrite them. Charts go in the top half of a vertical
     * split, the table in the bottom half, and the options bar at the south edge.
     */
    private void initComponents() {

        split = new JSplitPane();
        tab = new JTabbedPane();
        tabHours = new JPanel();
        tabCount = new JPanel();
        panelTable = new JPanel();
        scroll = new JScrollPane();
        table = new JTable();
        panelOptions = new JPanel();
        panelEbp = new JPanel();
        labelEbp = new JLabel();
        spinnerEbp = new JSpinner();
        buttonEbp = new JButton();
        panelIdentity = new JPanel();
        radioName = new JRadioButton();
        radioCode = new JRadioButton();

        setLayout(new BorderLayout());

        split.setDividerLocation(300);
        split.setOrientation(JSplitPane.VERTICAL_SPLIT);

        tab.setTabPlacement(JTabbedPane.BOTTOM);
        tab.setMinimumSize(new Dimension(58, 100));

        tabHours.setMinimumSize(new Dimension(0, 400));
        tabHours.setLayout(new BoxLayout(tabHours, BoxLayout.LINE_AXIS));
        tab.addTab("<Horas>", tabHours);

        tabCount.setMinimumSize(new Dimension(0, 400));
        tabCount.setLayout(new BoxLayout(tabCount, BoxLayout.LINE_AXIS));
        tab.addTab("<Cantidad>", tabCount);

        split.setLeftComponent(tab);

        panelTable.setLayout(new BoxLayout(panelTable, BoxLayout.LINE_AXIS));

        // A throwaway four-column model, replaced by ParetoFailureModeTableModel in initValues.
        table.setModel(new DefaultTableModel(new Object [][] {
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
        }, new String [] {
            "Title 1", "Title 2", "Title 3", "Title 4"
        }));
        scroll.setViewportView(table);

        panelTable.add(scroll);

        split.setRightComponent(panelTable);

        add(split, BorderLayout.CENTER);

        panelOptions.setLayout(new BorderLayout());

        labelEbp.setText("<Paginacion>");
        panelEbp.add(labelEbp);
        panelEbp.add(spinnerEbp);

        // The placeholder text is cleared and replaced by the refresh icon in initValues.
        buttonEbp.setText(".");
        buttonEbp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonEbpActionPerformed(evt);
            }
        });
        panelEbp.add(buttonEbp);

        panelOptions.add(panelEbp, BorderLayout.WEST);

        radioName.setText("<Nombre>");
        radioName.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioNameActionPerformed(evt);
            }
        });
        panelIdentity.add(radioName);

        radioCode.setText("<Codigo>");
        radioCode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioCodeActionPerformed(evt);
            }
        });
        panelIdentity.add(radioCode);

        panelOptions.add(panelIdentity, BorderLayout.EAST);

        add(panelOptions, BorderLayout.SOUTH);
    }

    /**
     * Each radio sets elementKey before propagating, because the charts, the table's column 0 and
     * the comparators all read it.
     */
    private void radioNameActionPerformed(ActionEvent evt) {
        elementKey = KEY_NAME;
        elementKeyChanged();
    }

    private void radioCodeActionPerformed(ActionEvent evt) {
        elementKey = KEY_CODE;
        elementKeyChanged();
    }

    /**
     * Spinner changes apply only here, on button press. The spinner model bounds keep the value
     * within 10..60.
     */
    private void buttonEbpActionPerformed(ActionEvent evt) {
        ebp = (Integer) spinnerEbp.getValue();
        ebpChanged();
    }

}
