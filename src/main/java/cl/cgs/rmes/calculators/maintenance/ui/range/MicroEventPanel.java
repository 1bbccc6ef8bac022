/*
 * Shows impact-range statistics of micro-events for one metric in two tables stacked in a vertical
 * split. The upper table is by configured failure type, plus a column that sums all MC types. The
 * lower table is by MC subtype. Each table model has seven rows: five impact bins, then a count
 * and a duration total, read from the FailureEventRanged values the metric returns per failure
 * type. updateForm pushes a new metric into both models and refreshes the tables, and insert
 * exports the same models to a report. One shared layer picks the cell manager for each cell, both
 * for on-screen rendering and for export.
 */
package cl.cgs.rmes.calculators.maintenance.ui.range;

import cl.cgs.rmes.exported.ExportableTableCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.FailureEventRanged;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.IntegerCellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.DefaultTableCellRenderer;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

public class MicroEventPanel extends JPanel {

    /**
     * Models and layer are created once in initValues and kept for the panel's life, so updateForm
     * and insert always work on the same instances.
     */
    private MicroEventTypesModel modelTypes;
    private MicroEventSubtypesModel modelSubtypes;
    private MicroEventLayer layer;

    /**
     * initComponents must run first because the other two steps use the fields it creates;
     * initValues then replaces its placeholder table models.
     */
    public MicroEventPanel() {
        initComponents();
        initI18NResources();
        initValues();
    }

    /**
     * Overwrites the bracketed placeholder border titles set in initComponents with localized
     * text.
     */
    private void initI18NResources() {
        Utilities.setTitledBorderText(panelTypes, Keys.get("Tipos"));
        Utilities.setTitledBorderText(panelSubtypes, Keys.get("Subtipos_de_MC"));
    }

    private void initValues() {
        modelTypes = new MicroEventTypesModel();
        modelSubtypes = new MicroEventSubtypesModel();
        layer = new MicroEventLayer();
        tableTypes.setModel(modelTypes);
        // Both tables render through the same layer, so cell formatting follows MicroEventLayer's
        // row and column rules in each.
        tableTypes.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(layer));
        TableUtilities.setDefaultActions(tableTypes);
        tableSubtypes.setModel(modelSubtypes);
        tableSubtypes.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(layer));
        TableUtilities.setDefaultActions(tableSubtypes);
        TableUtilities.configure(tableTypes, new int[]{200, 90});
        TableUtilities.configure(tableSubtypes, new int[]{200, 90});
    }

    /**
     * Each model gets the metric before its change event fires; the types model rebuilds its
     * summed MC range inside setMetric, so the refresh already reads the new totals.
     */
    public void updateForm(IMetric metric) {
        modelTypes.setMetric(metric);
        modelTypes.fireTableDataChanged();
        modelSubtypes.setMetric(metric);
        modelSubtypes.fireTableDataChanged();
    }

    /**
     * Exports whatever metric the models currently hold; before any updateForm call every value
     * cell reads 0. Each table is titled with the localized micro-events label plus its section
     * name, and is centred at 900px width.
     */
    public void insert(ExportableReport eReport) {
        ExportableTable etTypes = ExportableTableCreator.create(Keys.get("Microeventos") + ": " + Keys.get("Tipos"), modelTypes, layer);
        etTypes.addWidth("900px");
        etTypes.setAlign(ExportableTable.TableAligment.CENTER);
        eReport.addExportableObject(etTypes);

        ExportableTable etSubtypes = ExportableTableCreator.create(Keys.get("Microeventos") + ": " + Keys.get("Subtipos"), modelSubtypes, layer);
        etSubtypes.addWidth("900px");
        etSubtypes.setAlign(ExportableTable.TableAligment.CENTER);
        eReport.addExportableObject(etSubtypes);
    }

    /**
     * Columns are the impact-range label, an MC column summing all MC failure types, then one
     * column per configured type. Rows follow rowNames, and getRangeValue maps the same row index
     * to a statistic, so the two must stay in step.
     */
    private class MicroEventTypesModel extends AbstractTableModel {

        private final FailureType[] types;
        private IMetric metric;
        /**
         * Seven rows: five impact bins from 100% down to just above 0%, then the total count and
         * the equivalent-hours total. Row 6 is also the row MicroEventLayer formats as a double.
         */
        private String[] rowNames = {"100%", "[75%;100%[", "[50%;75%[", "[25%;50%[",
            "]0%;25%[", Keys.Cantidad, Keys.get("Horas_Equivalentes")
        };
        private String[] columnNames;
        /**
         * Cached sum over every FailureType whose isMc() is true; rebuilt only by setMetric, not
         * on each cell read.
         */
        private FailureEventRanged mcRange;

        public MicroEventTypesModel() {
            types = MaintenanceRangeUtils.loadConfigutatedTypes();
            // The column count is types.length + 2: a label column, an MC column and one column
            // per type.
            int n = types.length + 2;
            columnNames = new String[n];
            columnNames[0] = Utilities.getString("Rango_Impacto");
            columnNames[1] = Utilities.getString("MC");
            for (int i = 2; i < n; i++) {
                columnNames[i] = Utilities.getString(types[i - 2].name());
            }
        }

        /**
         * Starts from a fresh FailureEventRanged on each call so earlier metrics do not add into
         * the total; accumulate then folds in the range of each MC type from the new metric.
         */
        public void setMetric(IMetric metric) {
            this.metric = metric;
            //calcular los ranges de los mcs
            mcRange = new FailureEventRanged();
            FailureType[] values = FailureType.values();
            for (FailureType ft : values) {
                if (ft.isMc()) {
                    FailureEventRanged range = metric.getRange(ft);
                    mcRange.accumulate(range);
                }
            }
        }

        @Override
        public String getColumnName(int column) {
            return columnNames[column];
        }

        @Override
        public int getRowCount() {
            return rowNames.length;
        }

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (columnIndex > 0 && metric == null) {
                return 0;
            }
            if (columnIndex == 0) {
                return rowNames[rowIndex];
            }

            if (columnIndex == 1) {
                return getRangeValue(mcRange, rowIndex);
            }
            FailureEventRanged range = metric.getRange(types[columnIndex - 2]);
            return getRangeValue(range, rowIndex);
        }

        /**
         * The row index selects the statistic; an index outside 0–6 throws, and getRowCount keeps
         * the table within that range.
         */
        private Object getRangeValue(FailureEventRanged range, int rowIndex) {
            switch (rowIndex) {
                case 0:
                    return range.getFailuresIn100();
                case 1:
                    return range.getFailuresIn100x75();
                case 2:
                    return range.getFailuresIn75x50();
                case 3:
                    return range.getFailuresIn50x25();
                case 4:
                    return range.getFailuresIn25x0();
                case 5:
                    return range.getTotalCount();
                case 6:
                    return range.getTotalDuration();
                default:
                    throw new RuntimeException("Fila inválida");
            }
        }

    }

    /**
     * Same row layout as the types model but without the MC sum: column 0 holds labels, then one
     * column per MC subtype from MaintenanceRangeUtils.loadSubtypesMc.
     */
    public class MicroEventSubtypesModel extends AbstractTableModel {

        private final FailureType[] subtypes;
        private IMetric metric;
        private String[] rowNames = {"100%", "[75%;100%[", "[50%;75%[", "[25%;50%[",
            "]0%;25%[", Keys.Cantidad, Keys.get("Horas_Equivalentes")
        };
        private String[] columnNames;

        public MicroEventSubtypesModel() {
            subtypes = MaintenanceRangeUtils.loadSubtypesMc();
            // One label column plus one per subtype; with four subtypes there are five columns,
            // and column 1 reads subtypes[0].
            int n = subtypes.length + 1;
            columnNames = new String[n];
            columnNames[0] = Utilities.getString("Rango_Impacto");
            for (int i = 1; i < n; i++) {
                columnNames[i] = Utilities.getString(subtypes[i - 1].name());
            }
        }

        /**
         * Unlike the types model, nothing is precomputed here; every value is read from the metric
         * at render time.
         */
        public void setMetric(IMetric metric) {
            this.metric = metric;
        }

        @Override
        public String getColumnName(int column) {
            return columnNames[column];
        }

        @Override
        public int getRowCount() {
            return rowNames.length;
        }

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (columnIndex > 0 && metric == null) {
                return 0;
            }
            if (columnIndex == 0) {
                return rowNames[rowIndex];
            }
            FailureEventRanged range = metric.getRange(subtypes[columnIndex - 1]);
            return getRangeValue(range, rowIndex);
        }

        /**
         * Same row-to-statistic mapping as the types model's getRangeValue; both must match
         * rowNames and the layer's row 6 rule.
         */
        private Object getRangeValue(FailureEventRanged range, int rowIndex) {
            switch (rowIndex) {
                case 0:
                    return range.getFailuresIn100();
                case 1:
                    return range.getFailuresIn100x75();
                case 2:
                    return range.getFailuresIn75x50();
                case 3:
                    return range.getFailuresIn50x25();
                case 4:
                    return range.getFailuresIn25x0();
                case 5:
                    return range.getTotalCount();
                case 6:
                    return range.getTotalDuration();
                default:
                    throw new RuntimeException("Fila inválida");
            }
        }

    }

    /**
     * Picks a cell manager by position: column 0 holds row labels as strings, row 6 holds the
     * equivalent-hours total as a double, and every other value cell is an integer. One manager of
     * each kind is reused for all cells.
     */
    private class MicroEventLayer extends ATableLayer {

        private StringCellManager strManager;
        private DoubleCellManager dblManager;
        private IntegerCellManager intManager;

        public MicroEventLayer() {
            strManager = new StringCellManager();
            dblManager = new DoubleCellManager(2, false);
            intManager = new IntegerCellManager();
        }

        @Override
        public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
            switch (columnIndex) {
                case 0:
                    return strManager;
                default:
                    // Row 6 is fixed here as the duration row, so reordering rowNames requires
                    // changing this index too.
                    if (rowIndex == 6) {
                        return dblManager;
                    }
                    return intManager;
            }
        }
    }

    public JTable getTabletype() {
        return tableTypes;
    }

    public JTable getTableSubtype() {
        return tableSubtypes;
    }

    /**
     * Builds the split layout with placeholder 4x4 models and bracketed titles, which initValues
     * and initI18NResources then replace.
     */
    private void initComponents() {

        split = new JSplitPane();
        panelTypes = new JPanel();
        scroll = new JScrollPane();
        tableTypes = new JTable();
        panelSubtypes = new JPanel();
        scrollMc = new JScrollPane();
        tableSubtypes = new JTable();

        setLayout(new BorderLayout());

        // The divider starts 200 pixels down, and a resize weight of 0.5 gives each half an equal
        // share of any extra height.
        split.setDividerLocation(200);
        split.setOrientation(JSplitPane.VERTICAL_SPLIT);
        split.setResizeWeight(0.5);

        panelTypes.setBorder(BorderFactory.createTitledBorder("<Tipos>"));
        panelTypes.setLayout(new BoxLayout(panelTypes, BoxLayout.LINE_AXIS));

        tableTypes.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        scroll.setViewportView(tableTypes);

        panelTypes.add(scroll);

        split.setTopComponent(panelTypes);

        panelSubtypes.setBorder(BorderFactory.createTitledBorder("<Subtipos_MC>"));
        panelSubtypes.setLayout(new BoxLayout(panelSubtypes, BoxLayout.LINE_AXIS));

        tableSubtypes.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        scrollMc.setViewportView(tableSubtypes);

        panelSubtypes.add(scrollMc);

        split.setBottomComponent(panelSubtypes);

        add(split, BorderLayout.CENTER);
    }

    private JPanel panelSubtypes;
    private JPanel panelTypes;
    private JScrollPane scroll;
    private JScrollPane scrollMc;
    private JSplitPane split;
    private JTable tableSubtypes;
    private JTable tableTypes;

}
