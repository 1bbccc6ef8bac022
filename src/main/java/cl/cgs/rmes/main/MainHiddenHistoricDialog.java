/*
 * A modal debugging dialog that lets a user choose a time window and a subsystem from a chain's
 * tree. It runs a historic propagation over the whole chain and shows the results as tables and a
 * plot. Pressing "Calcular" builds an interval from the two date choosers, creates a fresh
 * propagator and propagates from the root subsystem, then refreshes the form for the selected tree
 * node; a left click on a tree node refreshes the form on its own. updateForm fills the
 * information and stop-tuple tables on every selection, but fills the failure, KPI and plot views
 * only once a propagator exists. The inner table models read the dialog's shared propagator and
 * interval fields, and each inner renderer reads its model back to format cells with the shared
 * DecimalFormat.
 */
package cl.cgs.rmes.main;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.indicator.McCount;
import cl.cgs.rmes.historicCore.indicator.McTime;
import cl.cgs.rmes.historicCore.indicator.manager.IndicatorsManager;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.main.TreeSearchAction;
import cl.cgs.rmes.ide.main.TreeSearchActionInterfaceImpl;
import cl.cgs.rmes.ide.main.settings.SettingsDialog;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageManagerException;
import cl.cgs.rmes.storage.StorageManagerUtils;
import cl.cgs.rmes.utilities.components.tree.SubsystemTreeCellRenderer;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.table.TableUtilities;

import com.toedter.calendar.JDateChooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultTreeModel;

public class MainHiddenHistoricDialog extends JDialog {
    /**
     * Shared by every renderer: at most three decimals and no trailing zeros, so 2.5 prints as
     * "2.5", 3.0 as "3" and 1.23456 rounds to "1.235".
     */
    private DecimalFormat df = new DecimalFormat("0.###");
    /**
     * Supplies the root subsystem for the tree model, for the default interval and for each
     * propagation run.
     */
    private Chain chain;
    /**
     * Time window read by the three KPI models when they compute metrics. If it is null after
     * construction, initValues replaces it with a default, and every press of "Calcular"
     * overwrites it with the chooser dates.
     */
    private IInterval interval;
    private JDateChooser fromChooser;
    private JDateChooser toChooser;
    /**
     * Shows whether a propagation has been run. It starts as a red prompt and turns blue with "Si"
     * after the first successful calculation.
     */
    private JLabel labelPropagation;
    /**
     * Name of the subsystem last shown by updateForm. It is red until a node is selected, then
     * blue.
     */
    private JLabel labelSubsystemValue;
    private InfoTableModel modelInfo;
    private TuplesTableModel modelTuples;
    private FailsTableModel modelRate;
    private FailsTableModel modelMt;
    private PerformanceKpiTableModel modelKpi;
    private TypeKpiTableModel modelTypeKpi;
    private MeanTimesKpiTableModel modelMeanTimesKpi;
    /**
     * Plot tab content. updateForm refreshes it only after a propagation exists.
     */
    private MainHiddenHistoricPropagationPlotPanel panelPlot;
    /**
     * Null until the first valid calculation, and its presence gates every propagation-dependent
     * view in updateForm. Each calculation replaces it with a newly created propagator.
     */
    private ISsPropagator propagator;

    /**
     * Passing a null interval makes initValues derive the window from the chain's root subsystem.
     */
    public MainHiddenHistoricDialog(Window window, Chain chain) {
        this(window, chain, null);
    }

    public MainHiddenHistoricDialog(Window window, Chain chain, IInterval interval) {
        super(window, "Historic Debug", Dialog.ModalityType.APPLICATION_MODAL);
        this.chain = chain;
        this.interval = interval;
        // initComponents must run before initValues, because initValues adds labels and choosers
        // into panels and sets models on tables that initComponents creates.
        initComponents();
        initI18NResources();
        initValues();
    }

    /**
     * Intentionally empty; every label in this dialog is a literal string.
     */
    private void initI18NResources() {

    }

    /**
     * Adds the status labels and date choosers to panels created by initComponents, wires the
     * tree, and replaces each placeholder table model with the dialog's own model, renderer and
     * column widths.
     */
    private void initValues() {
        labelSubsystemValue = new JLabel("--- Seleccione un subsistema ---");
        labelSubsystemValue.setForeground(Color.red);
        labelSubsystemValue.setPreferredSize(new Dimension(300, 19));
        panelReportInfo.add(new JLabel("Subsistema"));
        panelReportInfo.add(new JLabel(": "));
        panelReportInfo.add(labelSubsystemValue);

        labelPropagation = new JLabel("No existe propagacion. Presione 'Calcular'");
        labelPropagation.setForeground(Color.red);
        labelPropagation.setPreferredSize(new Dimension(400, 19));
        panelReportInfo.add(new JLabel("Propagacion"));
        panelReportInfo.add(new JLabel(": "));
        panelReportInfo.add(labelPropagation);

        df.getDecimalFormatSymbols().setDecimalSeparator(',');

        // Only a missing constructor interval is defaulted; a caller-supplied interval is used as
        // given to preset the choosers.
        if (interval == null) {
            interval = Utilities.getDataIntervalOrDefault(chain.getRootSubsystem());
        }
        // Each chooser is built empty with a day-month-year plus time pattern, then set from the
        // interval, so the choosers start at the interval's bounds.
        fromChooser = new JDateChooser((Date) null, "dd-MM-yyyy, HH:mm:ss");
        fromChooser.setPreferredSize(new Dimension(200, 23));
        fromChooser.setDate(interval.getFromAsDate());
        toChooser = new JDateChooser((Date) null, "dd-MM-yyyy, HH:mm:ss");
        toChooser.setPreferredSize(new Dimension(200, 23));
        toChooser.setDate(interval.getToAsDate());
        panelCalendar.add(new JLabel("Desde "));
        panelCalendar.add(fromChooser);
        panelCalendar.add(new JLabel("   "));
        panelCalendar.add(new JLabel("Hasta "));
        panelCalendar.add(toChooser);

        // Every node of the tree is the root subsystem or one of its descendants; the click
        // handler and the calculate action both cast the selection to Subsystem on that basis.
        tree.setModel(new DefaultTreeModel(chain.getRootSubsystem()));
        tree.setCellRenderer(new SubsystemTreeCellRenderer());
        // Only left clicks refresh the form; right clicks are left to the popup menu below. A
        // click that leaves nothing selected (null) does nothing.
        tree.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (SwingUtilities.isLeftMouseButton(evt)) {
                    Object last = tree.getLastSelectedPathComponent();
                    if (last != null) {
                        Subsystem ssSelected = (Subsystem) last;
                        updateForm(ssSelected);
                    }
                }
            }
        });

        // The popup offers a search action over the chain that operates on this tree.
        JPopupMenu popup = new JPopupMenu();
        popup.add(new TreeSearchAction(this, new TreeSearchActionInterfaceImpl(chain), tree));
        tree.setComponentPopupMenu(popup);

        // Two columns (property name, value) with fixed widths, because auto-resize is off.
        modelInfo = new InfoTableModel();
        tableInfo.setModel(modelInfo);
        tableInfo.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableUtilities.widths(tableInfo, new int[]{250, 550});

        // Column widths follow the four columns: start, end, duration and type.
        modelTuples = new TuplesTableModel();
        tableDetentions.setModel(modelTuples);
        tableDetentions.setDefaultRenderer(Object.class, new TupleTableRenderer());
        tableInfo.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableUtilities.widths(tableDetentions, new int[]{150, 150, 80, 80});

        // The rate and mean-time tables use separate instances of the same model and renderer
        // type; the nine widths match FailsTableModel's nine columns.
        modelRate = new FailsTableModel();
        tableRate.setModel(modelRate);
        tableRate.setDefaultRenderer(Object.class, new FailTableRenderer());
        tableRate.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableRate.setRowSelectionAllowed(true);
        tableRate.setColumnSelectionAllowed(true);
        TableUtilities.widths(tableRate, new int[]{90, 170, 170, 100, 90, 60, 100, 100, 170});

        modelMt = new FailsTableModel();
        tableMt.setModel(modelMt);
        tableMt.setDefaultRenderer(Object.class, new FailTableRenderer());
        tableMt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableMt.setRowSelectionAllowed(true);
        tableMt.setColumnSelectionAllowed(true);
        TableUtilities.widths(tableMt, new int[]{90, 170, 170, 100, 90, 60, 100, 100, 170});

        // Eleven indicator rows with a name column and a value column.
        modelKpi = new PerformanceKpiTableModel();
        tableKpi.setModel(modelKpi);
        tableKpi.setDefaultRenderer(Object.class, new PerformanceKpiTableRenderer());
        tableKpi.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableKpi.setRowSelectionAllowed(true);
        tableKpi.setColumnSelectionAllowed(true);
        TableUtilities.widths(tableKpi, new int[]{250, 100});

        // Three columns: failure type, time and count.
        modelTypeKpi = new TypeKpiTableModel();
        tableTypeKpi.setModel(modelTypeKpi);
        tableTypeKpi.setDefaultRenderer(Object.class, new TypeKpiTableRenderer());
        tableTypeKpi.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableTypeKpi.setRowSelectionAllowed(true);
        tableTypeKpi.setColumnSelectionAllowed(true);
        TableUtilities.widths(tableTypeKpi, new int[]{100, 100, 100});

        // Mean-time indicators laid out as name and value, two rows per category.
        modelMeanTimesKpi = new MeanTimesKpiTableModel();
        tableMeanTimesKpi.setModel(modelMeanTimesKpi);
        tableMeanTimesKpi.setDefaultRenderer(Object.class, new MeanTimesKpiTableRenderer());
        tableMeanTimesKpi.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableMeanTimesKpi.setRowSelectionAllowed(true);
        tableMeanTimesKpi.setColumnSelectionAllowed(true);
        TableUtilities.widths(tableMeanTimesKpi, new int[]{100, 100, 100});

        // The plot panel fills the "Grafico" tab, whose layout initComponents sets to a horizontal
        // box.
        panelPlot = new MainHiddenHistoricPropagationPlotPanel();
        tabPlot.add(panelPlot);
    }

    /**
     * The size set here overrides the one computed by pack in initComponents. A null relative
     * component centres the dialog on the screen, and because the dialog is application-modal,
     * setVisible blocks the caller until the dialog is closed.
     */
    public void showMe() {
        setSize(new Dimension(1200, 700));
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Called from the tree click and after each calculation. The information and stop tables
     * update on every call; failures, KPIs and the plot update only when a propagator exists, so
     * before the first calculation those tabs keep empty or sentinel content.
     */
    private void updateForm(Subsystem ss) {
        modelInfo.setSs(ss);
        modelInfo.fireTableDataChanged();
        // A null subsystem hands the tuple model a null list, which it reports as zero rows.
        modelTuples.setTupleList(ss != null ? ss.getTuples() : null);
        modelTuples.fireTableDataChanged();
        labelSubsystemValue.setText(ss.getName());
        labelSubsystemValue.setForeground(Color.blue);
        if (propagator != null) {
            // The propagator keeps two separate failure sets per subsystem, one for performance
            // (rate) and one for mean times; each feeds its own table.
            modelRate.setPd(propagator.getPropagationDataRate(ss));
            modelRate.fireTableDataChanged();
            modelMt.setPd(propagator.getPropagationDataMt(ss));
            modelMt.fireTableDataChanged();
            // Each KPI model's setSs builds and calculates a new metric, so one selection triggers
            // three separate metric calculations against the current propagator and interval.
            modelKpi.setSs(ss);
            modelKpi.fireTableDataChanged();
            modelTypeKpi.setSs(ss);
            modelTypeKpi.fireTableDataChanged();
            modelMeanTimesKpi.setSs(ss);
            modelMeanTimesKpi.fireTableDataChanged();
            // The plot gets an interval built from the choosers' current dates. These can differ
            // from the interval used for propagation if the dates were edited after the last
            // calculation.
            panelPlot.updateForm(ss, propagator, IntervalFactory.create(fromChooser.getDate(), toChooser.getDate()));
        }
    }

    /**
     * Fixed table of nine properties. Column 0 holds the row labels, and column 1 is recomputed
     * from the subsystem and its imported data on every cell request.
     */
    private class InfoTableModel extends AbstractTableModel {
        private String[] colNames = {"Propiedad", "Valor"};
        private String[] rowNames = {
                "Nombre",
                "Nick",
                "Impacto",
                "MinToWork",
                "Contiene Detenciones?",
                "Inicio Detenciones Propias",
                "Fin  Detenciones Propias",
                "Inicio Detenciones Descendientes",
                "Fin Detenciones Descendientes"
        };
        /**
         * Null until the first selection; while null, every value cell is an empty string.
         */
        private Subsystem ss;

        InfoTableModel() {
        }

        public void setSs(Subsystem ss) {
            this.ss = ss;
        }

        @Override
        public int getRowCount() {
            return rowNames.length;
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public String getColumnName(int col) {
            return colNames[col];
        }

        /**
         * The imported data, tuple range and data interval are fetched again for each value cell.
         * Rows 5–6 use the tuple range's index 0 and index 1, and rows 7–8 use the interval from
         * Utilities.getDataInterval; a null range or interval shows "-".
         */
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (columnIndex == 0) {
                return rowNames[rowIndex];
            }
            if (ss == null) {
                return "";
            }
            IHistoricData hd = ss.getImportedData();
            // A null tuple list and an empty list both count as "No".
            boolean hasTuples = hd.getTuples() != null && !hd.getTuples().isEmpty();
            Date[] tuplesRange = hd.getTuplesRange();
            IInterval dataInterval = Utilities.getDataInterval(ss);
            switch (rowIndex) {
                case 0:
                    return ss.getName();
                case 1:
                    return ss.getNickname();
                case 2:
                    return ss.getImpact();
                case 3:
                    return ss.getMinToWork();
                case 4:
                    return hasTuples ? "Si" : "No";
                case 5:
                    return tuplesRange != null ? DateFormatRmes.getInstance().format(tuplesRange[0]) : "-";
                case 6:
                    return tuplesRange != null ? DateFormatRmes.getInstance().format(tuplesRange[1]) : "-";
                case 7:
                    return dataInterval != null ? DateFormatRmes.getInstance().format(dataInterval.getFromAsDate()) : "-";
                case 8:
                    return dataInterval != null ? DateFormatRmes.getInstance().format(dataInterval.getToAsDate()) : "-";
                // The row count is rowNames.length (nine), so the table only asks for indices 0–8,
                // and "?" appears only if rowNames gains an entry without a matching case.
                default:
                    return "?";
            }
        }
    }

    /**
     * Lists a subsystem's imported tuples, one row each, holding the list by reference as given.
     */
    private class TuplesTableModel extends AbstractTableModel {
        private String[] colNames = {"Inicio", "Fin", "Duracion", "Tipo"};
        private List<Tuple> tupleList;

        TuplesTableModel() {
        }

        public void setTupleList(List<Tuple> tupleList) {
            this.tupleList = tupleList;
        }

        @Override
        public int getRowCount() {
            // A null list reports zero rows, so getValueAt is never called on it.
            return tupleList != null ? tupleList.size() : 0;
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public String getColumnName(int colum) {
            return colNames[colum];
        }

        public Class<?> getColumnClass(int colum) {
            return Object.class;
        }

        /**
         * Returns raw Date, Double and TupleType values; TupleTableRenderer does the formatting,
         * so the column order here and in the renderer must stay in step.
         */
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            Tuple tuple = tupleList.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    return tuple.getFromAsDate();
                case 1:
                    return tuple.getToAsDate();
                case 2:
                    return tuple.getDurInHours();
                case 3:
                    return tuple.getTupleType();
                default:
                    throw new RuntimeException("columna no soportada: " + columnIndex);
            }
        }
    }

    /**
     * Formats tuple cells by column: both date columns with the project's date format, the
     * duration through df, and the type by its enum name.
     */
    private class TupleTableRenderer extends DefaultTableCellRenderer {
        /**
         * The base call applies selection and focus colours and returns the label whose text is
         * then overwritten. The casts rely on the model's column types; a non-Double duration
         * would throw ClassCastException.
         */
        public Component getTableCellRendererComponent(JTable t, Object val, boolean sel, boolean foc, int r, int c) {
            JLabel label = (JLabel) super.getTableCellRendererComponent(tableMt, val, sel, foc, r, c);
            String strVal = "";
            switch (c) {
                case 0:
                    strVal = DateFormatRmes.getInstance().format((Date) val);
                    break;
                case 1:
                    strVal = DateFormatRmes.getInstance().format((Date) val);
                    break;
                case 2:
                    strVal = df.format((Double) val);
                    break;
                case 3:
                    strVal = ((TupleType) val).name();
                    break;
                default:
                    strVal = "?";
                    break;
            }
            label.setText(strVal);
            return label;
        }
    }

    /**
     * Flattens propagated failures for display: each top-level failure is followed directly by its
     * elements. For input [A composite of B and C, then D], the rows are A, B, C, D, with B and C
     * labelled "... Unitaria".
     */
    private class FailsTableModel extends AbstractTableModel {
        /**
         * Six headers are looked up through Utilities.getString and three are literal, nine in
         * all; the renderer's switch and the width arrays in initValues rely on this count and
         * order.
         */
        String[] colNames = {"Tipo",
                Utilities.getString("Inicio"),
                Utilities.getString("Fin"),
                Utilities.getString("Duracion_[HR]"),
                Utilities.getString("Impacto"),
                Utilities.getString("Tipo"),
                "Origen",
                "Clonacion",
                "Dur. Orig"};
        private List<IFailure> failList;
        /**
         * Records failures that were added as elements of a composite, so column 0 can tell them
         * apart from top-level unitary failures.
         */
        private HashSet<IFailure> inCompositeFail = new HashSet<>();

        FailsTableModel() {
        }

        /**
         * Always replaces the row list with a new one, so a null PropagationData yields an empty
         * table instead of stale rows. Expansion goes one level deep: an element that is itself
         * composite is listed, but its own elements are not.
         */
        public void setPd(PropagationData pd) {
            failList = new ArrayList<>();
            if (pd != null) {
                List<IFailure> list = pd.getFailList();
                for (IFailure fail : list) {
                    failList.add(fail);
                    if (fail.isComposite()) {
                        int n = fail.getElementCount();
                        for (int i = 0; i < n; i++) {
                            IFailure fc = fail.getElementAt(i);
                            failList.add(fc);
                            inCompositeFail.add(fc);
                        }
                    }
                }
            }
        }

        @Override
        public int getRowCount() {
            return failList != null ? failList.size() : 0;
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public String getColumnName(int colum) {
            return colNames[colum];
        }

        public Class<?> getColumnClass(int colum) {
            return Object.class;
        }

        /**
         * Column 0 checks element membership first, so a failure inside a composite shows "...
         * Unitaria" even though it is not composite itself. Columns 6–7 give the origin and clone
         * node names, or an empty string when absent, and column 8 converts the original date
         * through RmesDateManager.
         */
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            IFailure fail = failList.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    if (inCompositeFail.contains(fail)) {
                        return "... Unitaria";
                    }
                    return fail.isComposite() ? "Compuesta" : "Unitaria";
                case 1:
                    return fail.getFromAsDate();
                case 2:
                    return fail.getToAsDate();
                case 3:
                    return fail.getDurInHours();
                case 4:
                    return fail.getImpact();
                case 5:
                    return fail.getType();
                case 6:
                    return fail.getNodeOrigin() != null ? fail.getNodeOrigin().getName() : "";
                case 7:
                    return fail.getNodeClon() != null ? fail.getNodeClon().getName() : "";
                case 8:
                    return RmesDateManager.toDate(fail.getOrDate());
                default:
                    throw new RuntimeException("Columna no soportada");
            }
        }

        /**
         * Lets FailTableRenderer find the failure behind a rendered row index.
         */
        public List<IFailure> getFailList() {
            return failList;
        }
    }

    /**
     * Composite rows show only their type label, with every other cell blank, so a composite reads
     * as a header above its indented elements. Unitary rows get full formatting.
     */
    private class FailTableRenderer extends DefaultTableCellRenderer {
        /**
         * Columns are mapped to model indices because column selection is enabled on these tables.
         * The row index is used directly on the model list.
         */
        public Component getTableCellRendererComponent(JTable t, Object val, boolean sel, boolean foc, int r, int c) {
            JLabel label = (JLabel) super.getTableCellRendererComponent(tableMt, val, sel, foc, r, c);
            String strVal = "";
            FailsTableModel model = (FailsTableModel) t.getModel();
            IFailure fail = model.getFailList().get(r);
            if (!fail.isComposite()) {
                switch (t.convertColumnIndexToModel(c)) {
                    case 0:
                        strVal = (String) val;
                        break;
                    case 1:
                        strVal = DateFormatRmes.getInstance().format((Date) val);
                        break;
                    case 2:
                        strVal = DateFormatRmes.getInstance().format((Date) val);
                        break;
                    case 3:
                        // Duration (column 3) and impact (column 4) are cast to Double and printed
                        // with at most three decimals.
                        strVal = df.format((Double) val);
                        break;
                    case 4:
                        strVal = df.format((Double) val);
                        break;
                    case 5:
                        strVal = ((FailureType) val).name();
                        break;
                    case 6:
                        strVal = val != null ? val.toString() : "";
                        break;
                    case 7:
                        strVal = val != null ? val.toString() : "";
                        break;
                    case 8:
                        // An absent original date shows "<null>" rather than an empty cell, which
                        // keeps it distinct from the blank origin and clone columns.
                        strVal = val != null ? DateFormatRmes.getInstance().format((Date) val) : "<null>";
                        break;
                    default:
                        strVal = "?";
                        break;
                }
            } else {
                switch (t.convertColumnIndexToModel(c)) {
                    case 0:
                        strVal = (String) val;
                        break;
                    default:
                        strVal = "";
                        break;
                }
            }
            label.setText(strVal);
            return label;
        }
    }

    /**
     * One class stands for eleven performance indicators, chosen by type 0–10. Types 0–6 are times
     * in hours and types 7–10 are ratios. Any other type throws from getName, isPercentual and
     * getValue.
     */
    private class PerformanceKpiIndicator extends AIndicator {
        /**
         * Must equal the number of cases in each switch, because PerformanceKpiTableModel creates
         * one indicator for every type from 0 to TOTAL-1.
         */
        private static final int TOTAL = 11;
        private int type;

        PerformanceKpiIndicator(int type) {
            this.type = type;
        }

        @Override
        public String getName() {
            switch (type) {
                case 0:
                    return "Tiempo Calendario [h]";
                case 1:
                    return "Tiempo Calendario Efectivo [h]";
                case 2:
                    return "Tiempo Posible [h]";
                case 3:
                    return "Tiempo Disponible [h]";
                case 4:
                    return "Tiempo Utilizable [h]";
                case 5:
                    return "Tiempo de Uso sin accidentes [h]";
                case 6:
                    return "Tiempo de Uso sin trabajos [h]";
                case 7:
                    return "Disponibilidad";
                case 8:
                    return "Utilizacion";
                case 9:
                    return "Utilizacion Efectiva";
                case 10:
                    return "Failure Cost Performance";
                default:
                    throw new RuntimeException("tipo no soportado: " + type);
            }
        }

        /**
         * True exactly for types 7–10, the ratio indicators; the hour-based types 0–6 return
         * false.
         */
        @Override
        public boolean isPercentual() {
            switch (type) {
                case 0:
                    return false;
                case 1:
                    return false;
                case 2:
                    return false;
                case 3:
                    return false;
                case 4:
                    return false;
                case 5:
                    return false;
                case 6:
                    return false;
                case 7:
                    return true;
                case 8:
                    return true;
                case 9:
                    return true;
                case 10:
                    return true;
                default:
                    throw new RuntimeException("tipo no soportado: " + type);
            }
        }

        @Override
        public int getDecimals() {
            return 2;
        }

        /**
         * Types 0–6 read times from the metric's productive-support breakdown; types 7–10 read
         * availability, usage, effective usage and the running coefficient directly from the
         * metric.
         */
        @Override
        public double getValue(IMetric metric) {
            switch (type) {
                case 0:
                    return metric.getMetricSupportProductive().getCalendarTime();
                case 1:
                    return metric.getMetricSupportProductive().getEfectiveCalendarTime();
                case 2:
                    return metric.getMetricSupportProductive().getPossibleTime();
                case 3:
                    return metric.getMetricSupportProductive().getAvailTime();
                case 4:
                    return metric.getMetricSupportProductive().getUsageTime();
                case 5:
                    return metric.getMetricSupportProductive().getUsageNoAccidentsTime();
                case 6:
                    return metric.getMetricSupportProductive().getUsageNoWorksTime();
                case 7:
                    return metric.getAvailability();
                case 8:
                    return metric.getUsage();
                case 9:
                    return metric.getEffectiveUsage();
                case 10:
                    return metric.getCoeficienteDeMarcha();
                default:
                    throw new RuntimeException("tipo no soportado: " + type);
            }
        }

        /**
         * All instances return -1 and share one descriptor name (this class's name), so the type
         * field is the only thing that distinguishes them.
         */
        @Override
        public int getIndex() {
            return -1;
        }

        @Override
        public String getDescriptorName() {
            return this.getClass().getName();
        }
    }

    /**
     * Rows are fixed at construction, one indicator for each type from 0 to 10; only the metric
     * changes between selections.
     */
    private class PerformanceKpiTableModel extends AbstractTableModel {
        List<IIndicator> indicators;
        String[] colNames = {"Indicador", "Valor"};
        private ISsMetric metric;

        PerformanceKpiTableModel() {
            int n = PerformanceKpiIndicator.TOTAL;
            indicators = new ArrayList<>(n);
            for (int i = 0; i < n; i++) {
                indicators.add(new PerformanceKpiIndicator(i));
            }
        }

        /**
         * A null subsystem leaves the previous metric in place. Otherwise a new metric is
         * calculated from the dialog's current propagator and interval.
         */
        public void setSs(Subsystem ss) {
            if (ss != null) {
                metric = MetricFactory.getMetric();
                metric.calculate(propagator, ss, interval);
            }
        }

        @Override
        public int getRowCount() {
            return indicators.size();
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public String getColumnName(int col) {
            return colNames[col];
        }

        public Class<?> getColumnClass(int colum) {
            return Object.class;
        }

        /**
         * Before any metric exists, value cells return -1.0, which the renderer shows as blank.
         * Afterwards each value comes from metric.get for that row's indicator.
         */
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (columnIndex == 0) {
                return indicators.get(rowIndex).getName();
            }
            if (metric == null) {
                return -1.0;
            }
            IIndicator indicator = indicators.get(rowIndex);
            return metric.get(indicator);
        }

        public List<IIndicator> getIndicators() {
            return indicators;
        }
    }

    /**
     * Names are left-aligned and values right-aligned. A negative value, including the -1.0
     * placeholder, prints as an empty string, so 0.5 shows "0.5" and -1.0 shows nothing.
     */
    private class PerformanceKpiTableRenderer extends DefaultTableCellRenderer {
        public Component getTableCellRendererComponent(JTable t, Object val, boolean sel, boolean foc, int r, int c) {
            JLabel label = (JLabel) super.getTableCellRendererComponent(tableMt, val, sel, foc, r, c);
            String strVal = "";
            int ha;
            if (c == 0) {
                strVal = (String) val;
                ha = JLabel.LEFT;
            } else {
                PerformanceKpiTableModel model = (PerformanceKpiTableModel) t.getModel();
                List<IIndicator> indicators = model.getIndicators();
                IIndicator indicator = indicators.get(r);
                double dblValue = (Double) val;
                if (dblValue >= 0) {
                    if (indicator.isPercentual()) {
                        strVal = df.format(dblValue);
                    } else {
                        strVal = df.format(dblValue);
                    }
                } else {
                    strVal = "";
                }
                ha = JLabel.RIGHT;
            }
            label.setText(strVal);
            label.setHorizontalAlignment(ha);
            return label;
        }
    }

    /**
     * Builds one row for the MC time and count indicators, then one row per FailureType value, so
     * the row count is 1 plus the number of failure types. Each row holds a label, the indicator
     * shown under "Tiempo" and the one shown under "Cantidad".
     */
    private class TypeKpiTableModel extends AbstractTableModel {
        List<Object[]> rows;
        String[] colNames = {"Tipo", "Tiempo", "Cantidad"};
        private ISsMetric metric;

        TypeKpiTableModel() {
            rows = new ArrayList<>();

            Object[] row = new Object[3];
            row[0] = "MC";
            row[1] = McTime.getInstance();
            row[2] = McCount.getInstance();
            rows.add(row);

            FailureType[] values = FailureType.values();
            for (FailureType ft : values) {
                row = new Object[3];
                row[0] = ft.name();
                // The indicator for the time column is fetched with true and the one for the count
                // column with false.
                row[1] = IndicatorsManager.instance.getIndicator(ft, true);
                row[2] = IndicatorsManager.instance.getIndicator(ft, false);
                rows.add(row);
            }
        }

        /**
         * Recalculates a new metric against the dialog's current propagator and interval on each
         * selection.
         */
        public void setSs(Subsystem ss) {
            metric = MetricFactory.getMetric();
            metric.calculate(propagator, ss, interval);
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public String getColumnName(int col) {
            return colNames[col];
        }

        public Class<?> getColumnClass(int colum) {
            return Object.class;
        }

        /**
         * Columns 1 and 2 index straight into the row array, so the array layout [label, time
         * indicator, count indicator] must match the column order.
         */
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            Object[] row = rows.get(rowIndex);
            if (columnIndex == 0) {
                return (String) row[0];
            }
            if (metric != null) {
                IIndicator indicator = (IIndicator) row[columnIndex];
                return metric.get(indicator);
            }
            return -1.0;
        }

        public List<Object[]> getRows() {
            return rows;
        }
    }

    /**
     * Same formatting rules as the performance renderer: left-aligned labels, right-aligned
     * values, and negatives shown blank.
     */
    private class TypeKpiTableRenderer extends DefaultTableCellRenderer {
        public Component getTableCellRendererComponent(JTable t, Object val, boolean sel, boolean foc, int r, int c) {
            JLabel label = (JLabel) super.getTableCellRendererComponent(tableMt, val, sel, foc, r, c);
            String strVal = "";
            int ha;
            if (c == 0) {
                strVal = (String) val;
                ha = JLabel.LEFT;
            } else {
                TypeKpiTableModel model = (TypeKpiTableModel) t.getModel();
                List<Object[]> rows = model.getRows();
                Object[] row = rows.get(r);
                IIndicator indicator = (IIndicator) row[c];
                double dblValue = (Double) val;
                if (dblValue >= 0) {
                    strVal = df.format(dblValue);
                } else {
                    strVal = "";
                }
                ha = JLabel.RIGHT;
            }
            label.setText(strVal);
            label.setHorizontalAlignment(ha);
            return label;
        }
    }

    /**
     * Option 0 selects the MTT side of a mean-time category and any other option selects the MTB
     * side, for both the symbol and the value.
     */
    private class MeanTimesKpiIndicator extends AIndicator {
        private MeanTimesCategory oc;
        private int option;

        MeanTimesKpiIndicator(MeanTimesCategory oc, int option) {
            this.oc = oc;
            this.option = option;
        }

        @Override
        public String getName() {
            if (option == 0) {
                return oc.getMttSymbol();
            } else {
                return oc.getMtbSymbol();
            }
        }

        @Override
        public boolean isPercentual() {
            return false;
        }

        @Override
        public int getDecimals() {
            return 2;
        }

        /**
         * Reads the value straight from the metric for this indicator's category.
         * MeanTimesKpiTableModel calls this directly instead of going through metric.get.
         */
        @Override
        public double getValue(IMetric metric) {
            if (option == 0) {
                return metric.getMtt(oc);
            } else {
                return metric.getMtb(oc);
            }
        }

        @Override
        public int getIndex() {
            return -1;
        }

        @Override
        public String getDescriptorName() {
            return this.getClass().getName();
        }
    }

    /**
     * names and kpis are parallel lists with two entries per category: row 2k is category k's MTT
     * and row 2k+1 its MTB. With three categories there are six rows.
     */
    private class MeanTimesKpiTableModel extends AbstractTableModel {
        String[] colNames = {"Indicador", "Valor"};
        List<String> names;
        List<MeanTimesKpiIndicator> kpis;
        private ISsMetric metric;

        MeanTimesKpiTableModel() {
            MeanTimesCategory[] values = MeanTimesCategory.values();
            int n = values.length;
            names = new ArrayList<>();
            kpis = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                MeanTimesCategory oc = values[i];
                names.add(oc.getMttSymbol());
                names.add(oc.getMtbSymbol());
                kpis.add(new MeanTimesKpiIndicator(oc, 0));
                kpis.add(new MeanTimesKpiIndicator(oc, 1));
            }
        }

        public void setSs(Subsystem ss) {
            metric = MetricFactory.getMetric();
            metric.calculate(propagator, ss, interval);
        }

        /**
         * Counts the names list, which is always the same length as kpis because both grow in
         * pairs.
         */
        @Override
        public int getRowCount() {
            return names.size();
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public String getColumnName(int col) {
            return colNames[col];
        }

        public Class<?> getColumnClass(int colum) {
            return Object.class;
        }

        /**
         * A missing metric yields the -1.0 placeholder, which renders blank.
         */
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (columnIndex == 0) {
                return names.get(rowIndex);
            }
            if (metric == null) {
                return -1.0;
            }
            return kpis.get(rowIndex).getValue(metric);
        }
    }

    /**
     * Value cells are right-aligned and negatives blank, as in the other KPI renderers, with no
     * per-indicator lookup.
     */
    private class MeanTimesKpiTableRenderer extends DefaultTableCellRenderer {
        public Component getTableCellRendererComponent(JTable t, Object val, boolean sel, boolean foc, int r, int c) {
            JLabel label = (JLabel) super.getTableCellRendererComponent(tableMt, val, sel, foc, r, c);
            String strVal = "";
            int ha;
            if (c == 0) {
                strVal = (String) val;
                ha = JLabel.LEFT;
            } else {
                double dblValue = (Double) val;
                if (dblValue >= 0) {
                    strVal = df.format(dblValue);
                } else {
                    strVal = "";
                }
                ha = JLabel.RIGHT;
            }
            label.setText(strVal);
            label.setHorizontalAlignment(ha);
            return label;
        }
    }

    /**
     * Builds the widget tree. The subsystem tree sits on the left of a split pane; on the right
     * are the status bar (north) and a tabbed report with Informacion, Propagation, Metrica and
     * Grafico tabs. The calendar strip sits under the split and the buttons under everything. Each
     * table gets a 4×4 placeholder model that initValues later replaces.
     */
    private void initComponents() {

        panelCenter = new javax.swing.JPanel();
        split = new javax.swing.JSplitPane();
        panelTree = new javax.swing.JPanel();
        scroll = new javax.swing.JScrollPane();
        tree = new javax.swing.JTree();
        panelReport = new javax.swing.JPanel();
        panelReportInfo = new javax.swing.JPanel();
        tabbedReport = new javax.swing.JTabbedPane();
        tabInfo = new javax.swing.JPanel();
        splitInfo = new javax.swing.JSplitPane();
        panelInfoArea = new javax.swing.JPanel();
        scrollInfo = new javax.swing.JScrollPane();
        tableInfo = new javax.swing.JTable();
        panelDetentionArea = new javax.swing.JPanel();
        scrollDetentions = new javax.swing.JScrollPane();
        tableDetentions = new javax.swing.JTable();
        tabPropagation = new javax.swing.JPanel();
        tabbedPropagation = new javax.swing.JTabbedPane();
        tabRate = new javax.swing.JPanel();
        scrollTableRate = new javax.swing.JScrollPane();
        tableRate = new javax.swing.JTable();
        tabMt = new javax.swing.JPanel();
        scrollTableMt = new javax.swing.JScrollPane();
        tableMt = new javax.swing.JTable();
        tabMetric = new javax.swing.JPanel();
        tabbedMetric = new javax.swing.JTabbedPane();
        tabPerformance = new javax.swing.JPanel();
        scrollKpi = new javax.swing.JScrollPane();
        tableKpi = new javax.swing.JTable();
        tabTypeKpi = new javax.swing.JPanel();
        scrollTypeKpi = new javax.swing.JScrollPane();
        tableTypeKpi = new javax.swing.JTable();
        tabMeanTimes = new javax.swing.JPanel();
        scrollMeanTimes = new javax.swing.JScrollPane();
        tableMeanTimesKpi = new javax.swing.JTable();
        tabPlot = new javax.swing.JPanel();
        panelCalendar = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        buttonSettings = new javax.swing.JButton();
        buttonCalculate = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        // Disposing on close fires windowClosed as well as windowClosing, which main's listener
        // handles.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new java.awt.BorderLayout());

        split.setDividerLocation(250);
        split.setOneTouchExpandable(true);

        panelTree.setLayout(new javax.swing.BoxLayout(panelTree, javax.swing.BoxLayout.LINE_AXIS));
        scroll.setViewportView(tree);

        panelTree.add(scroll);

        split.setLeftComponent(panelTree);

        panelReport.setLayout(new java.awt.BorderLayout());

        panelReportInfo.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        panelReport.add(panelReportInfo, java.awt.BorderLayout.NORTH);

        tabInfo.setLayout(new javax.swing.BoxLayout(tabInfo, javax.swing.BoxLayout.LINE_AXIS));

        // In a vertical split the "left" component is placed on top and the "right" at the bottom,
        // so details appear above the stop tuples, with the divider 240 pixels down.
        splitInfo.setDividerLocation(240);
        splitInfo.setDividerSize(5);
        splitInfo.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitInfo.setToolTipText("");

        panelInfoArea.setBorder(javax.swing.BorderFactory.createTitledBorder("Detalles"));
        panelInfoArea.setLayout(new javax.swing.BoxLayout(panelInfoArea, javax.swing.BoxLayout.LINE_AXIS));

        tableInfo.setModel(new javax.swing.table.DefaultTableModel(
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
        scrollInfo.setViewportView(tableInfo);

        panelInfoArea.add(scrollInfo);

        splitInfo.setLeftComponent(panelInfoArea);

        panelDetentionArea.setBorder(javax.swing.BorderFactory.createTitledBorder("Detenciones"));
        panelDetentionArea.setLayout(new javax.swing.BoxLayout(panelDetentionArea, javax.swing.BoxLayout.LINE_AXIS));

        tableDetentions.setModel(new javax.swing.table.DefaultTableModel(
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
        scrollDetentions.setViewportView(tableDetentions);

        panelDetentionArea.add(scrollDetentions);

        splitInfo.setRightComponent(panelDetentionArea);

        tabInfo.add(splitInfo);

        tabbedReport.addTab("Informacion", tabInfo);

        tabPropagation.setLayout(new javax.swing.BoxLayout(tabPropagation, javax.swing.BoxLayout.LINE_AXIS));

        tabRate.setLayout(new java.awt.BorderLayout());

        tableRate.setModel(new javax.swing.table.DefaultTableModel(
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
        scrollTableRate.setViewportView(tableRate);

        tabRate.add(scrollTableRate, java.awt.BorderLayout.CENTER);

        tabbedPropagation.addTab("Fallas para Performance", tabRate);

        tabMt.setLayout(new javax.swing.BoxLayout(tabMt, javax.swing.BoxLayout.LINE_AXIS));

        tableMt.setModel(new javax.swing.table.DefaultTableModel(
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
        scrollTableMt.setViewportView(tableMt);

        tabMt.add(scrollTableMt);

        tabbedPropagation.addTab("Fallas para Tiempos Medios", tabMt);

        tabPropagation.add(tabbedPropagation);

        tabbedReport.addTab("Propagation", tabPropagation);

        tabMetric.setLayout(new javax.swing.BoxLayout(tabMetric, javax.swing.BoxLayout.LINE_AXIS));

        tabPerformance.setLayout(new javax.swing.BoxLayout(tabPerformance, javax.swing.BoxLayout.LINE_AXIS));

        tableKpi.setModel(new javax.swing.table.DefaultTableModel(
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
        scrollKpi.setViewportView(tableKpi);

        tabPerformance.add(scrollKpi);

        tabbedMetric.addTab("Performance", tabPerformance);

        tabTypeKpi.setLayout(new javax.swing.BoxLayout(tabTypeKpi, javax.swing.BoxLayout.LINE_AXIS));

        tableTypeKpi.setModel(new javax.swing.table.DefaultTableModel(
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
        scrollTypeKpi.setViewportView(tableTypeKpi);

        tabTypeKpi.add(scrollTypeKpi);

        tabbedMetric.addTab("Tiempos y Cantidades por tipo", tabTypeKpi);

        tabMeanTimes.setLayout(new javax.swing.BoxLayout(tabMeanTimes, javax.swing.BoxLayout.LINE_AXIS));

        tableMeanTimesKpi.setModel(new javax.swing.table.DefaultTableModel(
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
        scrollMeanTimes.setViewportView(tableMeanTimesKpi);

        tabMeanTimes.add(scrollMeanTimes);

        tabbedMetric.addTab("Tiempos medios", tabMeanTimes);

        tabMetric.add(tabbedMetric);

        tabbedReport.addTab("Metrica", tabMetric);

        tabPlot.setLayout(new javax.swing.BoxLayout(tabPlot, javax.swing.BoxLayout.LINE_AXIS));
        tabbedReport.addTab("Grafico", tabPlot);

        panelReport.add(tabbedReport, java.awt.BorderLayout.CENTER);

        split.setRightComponent(panelReport);

        panelCenter.add(split, java.awt.BorderLayout.CENTER);

        // The calendar strip is added south of the centre panel and the button row south of the
        // content pane, giving two separate bottom strips.
        panelCenter.add(panelCalendar, java.awt.BorderLayout.SOUTH);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonSettings.setText("Settings");
        buttonSettings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSettingsActionPerformed(evt);
            }
        });
        panelButtons.add(buttonSettings);

        buttonCalculate.setText("Calcular");
        buttonCalculate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCalculateActionPerformed(evt);
            }
        });
        panelButtons.add(buttonCalculate);

        buttonClose.setText("Cerrar");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        // Computes an initial size that showMe later overrides with a fixed 1200×700.
        pack();
    }

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_buttonCloseActionPerformed
        dispose();
    }// GEN-LAST:event_buttonCloseActionPerformed

    /**
     * Stores the chooser dates as the dialog's interval before validating them, then propagates
     * across the whole chain only when the start is strictly before the end. Equal dates, for
     * example, produce the "Intervalo incorrrecto" warning and no new propagator.
     */
    private void buttonCalculateActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_buttonCalculateActionPerformed
        setCursor(MainSystem.cursorWait);
        try {
            // An emptied chooser returns null; whatever exception follows is caught below and
            // reported in a dialog rather than escaping the event thread.
            Date from = fromChooser.getDate();
            Date to = toChooser.getDate();
            interval = IntervalFactory.create(from, to);
            if (from.getTime() < to.getTime()) {
                // A new propagator is created for every calculation, so results never mix runs;
                // propagation always starts at the root subsystem regardless of the tree
                // selection.
                propagator = PropagatorFactory.createPropagator();
                propagator.propagate(chain.getRootSubsystem(), interval);
                // Refreshes the views for the current selection right away; with nothing selected
                // the views wait until the next tree click.
                Object obj = tree.getLastSelectedPathComponent();
                if (obj != null) {
                    Subsystem ssSelected = (Subsystem) obj;
                    updateForm(ssSelected);
                }
                labelPropagation.setText("Si");
                labelPropagation.setForeground(Color.blue);
            } else {
                Utilities.showWarn(MainHiddenHistoricDialog.this, "Intervalo incorrrecto");
            }
        } catch (Exception e) {
            Utilities.showException(MainHiddenHistoricDialog.this, e);
        } finally {
            // Runs on success, warning or exception alike, so the wait cursor never stays stuck.
            setCursor(MainSystem.cursorDefault);
        }
    }// GEN-LAST:event_buttonCalculateActionPerformed

    /**
     * Opens the settings dialog owned by this one. Nothing is recalculated here, so the views keep
     * their current results until the next calculation.
     */
    private void buttonSettingsActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_buttonSettingsActionPerformed
        SettingsDialog dialog = new SettingsDialog(MainHiddenHistoricDialog.this, 3);
        dialog.showMe();
    }// GEN-LAST:event_buttonSettingsActionPerformed

    /**
     * Standalone launcher. It tries the Nimbus look and feel, logs and keeps the default one if
     * that fails, then builds and shows the dialog on the event dispatch thread.
     */
    public static void main(String args[]) {
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(MainMemoryMonitorHiddenDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(MainMemoryMonitorHiddenDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(MainMemoryMonitorHiddenDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(MainMemoryMonitorHiddenDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                try {
                    // Opens a stored project by name and takes the chain from its workspace; a
                    // storage failure is only printed and no dialog appears.
                    RmesProject project = StorageManagerUtils.openProject("planta_chica_world_v6");
                    Workspace ws = project.getWorkspace();
                    Chain chain = ws.getChain();
                    MainHiddenHistoricDialog dialog = new MainHiddenHistoricDialog(new JFrame(), chain);
                    dialog.showMe();
                    dialog.addWindowListener(new WindowAdapter() {
                        @Override
                        public void windowClosing(WindowEvent e) {
                            System.exit(0);
                        }

                        @Override
                        public void windowClosed(WindowEvent e) {
                            System.exit(0);
                        }
                    });
                } catch (StorageManagerException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonCalculate;
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonSettings;
    private javax.swing.JPanel panelButtons;
    /**
     * Holds the two date choosers added in initValues; "Calcular" reads its dates.
     */
    private javax.swing.JPanel panelCalendar;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelDetentionArea;
    private javax.swing.JPanel panelInfoArea;
    private javax.swing.JPanel panelReport;
    /**
     * Filled by initValues with label triples (caption, separator, value) laid out left to right.
     */
    private javax.swing.JPanel panelReportInfo;
    private javax.swing.JPanel panelTree;
    private javax.swing.JScrollPane scroll;
    private javax.swing.JScrollPane scrollDetentions;
    private javax.swing.JScrollPane scrollInfo;
    private javax.swing.JScrollPane scrollKpi;
    private javax.swing.JScrollPane scrollMeanTimes;
    private javax.swing.JScrollPane scrollTableMt;
    private javax.swing.JScrollPane scrollTableRate;
    private javax.swing.JScrollPane scrollTypeKpi;
    private javax.swing.JSplitPane split;
    private javax.swing.JSplitPane splitInfo;
    private javax.swing.JPanel tabInfo;
    private javax.swing.JPanel tabMeanTimes;
    private javax.swing.JPanel tabMetric;
    private javax.swing.JPanel tabMt;
    private javax.swing.JPanel tabPerformance;
    private javax.swing.JPanel tabPlot;
    private javax.swing.JPanel tabPropagation;
    private javax.swing.JPanel tabRate;
    private javax.swing.JPanel tabTypeKpi;
    private javax.swing.JTabbedPane tabbedMetric;
    private javax.swing.JTabbedPane tabbedPropagation;
    private javax.swing.JTabbedPane tabbedReport;
    /**
     * Shows the selected subsystem's imported tuples through TuplesTableModel.
     */
    private javax.swing.JTable tableDetentions;
    private javax.swing.JTable tableInfo;
    private javax.swing.JTable tableKpi;
    private javax.swing.JTable tableMeanTimesKpi;
    private javax.swing.JTable tableMt;
    private javax.swing.JTable tableRate;
    private javax.swing.JTable tableTypeKpi;
    /**
     * Its root is the chain's root subsystem, and the click handler and the calculate action cast
     * its last selected node to Subsystem.
     */
    private javax.swing.JTree tree;
    // End of variables declaration//GEN-END:variables
}
