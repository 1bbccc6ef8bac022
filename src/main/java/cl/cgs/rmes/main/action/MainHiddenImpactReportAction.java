/*
 * Shows a modal dialog that reports how the failures of one subsystem impact other nodes, measured
 * as weighted hours per failure type. The user picks a node in the subsystem tree and an interval,
 * then presses Calculate. A propagation run from that node feeds a chunk processor, which sums
 * duration times impact for each impacted node. Those sums become table rows, and a totals row is
 * appended last. The selected node and the search pattern are panel fields, written by listeners
 * and read by the calculate action and the row filter. The table can be sorted, filtered by name
 * or nickname, exported to a spreadsheet file, and double-clicked to jump to the node in the tree.
 */
package cl.cgs.rmes.main.action;

import cl.cgs.rmes.actions.dialog.DialogCloseAction;
import cl.cgs.rmes.actions.dialog.DialogDimensionAction;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.exported.ExportableTableCreator;
import cl.cgs.rmes.exported.exportFileChooser.ExcelFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesFailureUnit;
import cl.cgs.rmes.historicCore.propagation.RmesPropagation;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessor;
import cl.cgs.rmes.ide.common.calendar.IntervalPanel;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.ide.treeTableRefactor.swing.MesNodeTTPanel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.SimpleSubsystemTTModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.comparator.DoubleComparator;
import cl.cgs.rmes.utilities.comparator.StringComparator;
import cl.cgs.rmes.utilities.converter.DoubleRmesConverter;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

/**
 * Menu action that builds and opens the impact report dialog for the active workspace, or warns
 * when no workspace is open.
 */
public class MainHiddenImpactReportAction extends AbstractAction {

    /**
     * Text colour shared by the selected-subsystem label and the total-hours label.
     */
    private static final Color BLUE = new Color(0, 0, 200);
    private Window window;
    private MainSystem context;

    public MainHiddenImpactReportAction(Window window, MainSystem context) {
        this.window = window;
        this.context = context;
        putValue(NAME, "Reporte de Impacto Sistemico");
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // The panel reads the active workspace again while it is being built, so it is only
        // created after this non-null check passes.
        final Workspace ws = context.getActiveWorkspace();
        if (ws != null) {
            // Application modal, so setVisible below blocks until the dialog is closed.
            final JDialog dialog = new JDialog(window, "Reporte Impacto Sistemico", Dialog.ModalityType.APPLICATION_MODAL);
            final Container contentPane = dialog.getContentPane();
            contentPane.setLayout(new BorderLayout());
            final ImpactReportPanel panel = new ImpactReportPanel(dialog);
            contentPane.add(panel, BorderLayout.CENTER);
            final JMenuBar menubar = new JMenuBar();
            // File menu with an entry for the dialog's size, then a separator, then a close entry.
            menubar.add(new JMenu("Archivo") {

                {
                    add(new DialogDimensionAction(dialog));
                    add(new JSeparator());
                    add(new DialogCloseAction(dialog));
                }
            });
            dialog.setJMenuBar(menubar);
            dialog.setSize(1100, 600);
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);
        } else {
            Utilities.showWarn(window, Keys.Sin_espacio_de_trabajo);
        }
    }

    /**
     * Panel with the subsystem tree on the left and the results table on the right, above an
     * interval picker and a button row; selectedNode and patternSearch are set by listeners and
     * read by CalculateAction and the row filter.
     */
    private class ImpactReportPanel extends JPanel {

        private Window parentWindow;
        private JPanel panelLeft;
        private JPanel panelRight;
        private JPanel panelOptions;
        private JPanel panelButtons;
        private JTable table;
        private ReportTableModel tableModel;
        private JLabel labelSelectedSubsystem;
        private JLabel labelTotalHours;
        private MesNodeTTPanel panelTree;
        private IntervalPanel panelInterval;
        private JPanel panelSearch;
        private JTextField textSearch;
        private TableRowSorter<ReportTableModel> tableRowSorter;
        private Pattern patternSearch;
        private IMesNode selectedNode;

        public ImpactReportPanel(Window parentWindow) {
            this.parentWindow = parentWindow;
            // initComponents creates panelLeft, panelRight, panelOptions and panelButtons, which
            // initValues then fills, so the two calls must stay in this order.
            initComponents();
            initValues();
        }

        private void initComponents() {
            setLayout(new BorderLayout());

            panelLeft = new JPanel();
            panelLeft.setLayout(new BoxLayout(panelLeft, BoxLayout.PAGE_AXIS));

            panelRight = new JPanel();
            panelRight.setLayout(new BorderLayout());

            final JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, panelLeft, panelRight);
            // The left side with the tree starts 350 pixels wide and can be collapsed with one
            // click.
            split.setDividerLocation(350);
            split.setOneTouchExpandable(true);

            add(split, BorderLayout.CENTER);

            final JPanel panelSouth = new JPanel(new BorderLayout());
            panelOptions = new JPanel();
            panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            panelSouth.add(panelOptions, BorderLayout.CENTER);
            panelSouth.add(panelButtons, BorderLayout.SOUTH);
            add(panelSouth, BorderLayout.SOUTH);
        }

        private void initValues() {
            final Workspace ws = context.getActiveWorkspace();
            // The root subsystem feeds both the tree model and the default interval shown in the
            // interval panel.
            final Subsystem ssRoot = ws.getChain().getRootSubsystem();

            panelTree = new MesNodeTTPanel(window, new SimpleSubsystemTTModel(ssRoot));
            panelTree.getTreeTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            panelLeft.add(panelTree);

            labelSelectedSubsystem = new JLabel("");
            labelSelectedSubsystem.setForeground(MainHiddenImpactReportAction.BLUE);
            labelTotalHours = new JLabel("");
            labelTotalHours.setForeground(MainHiddenImpactReportAction.BLUE);
            panelRight.add(new JPanel(new FlowLayout(FlowLayout.LEFT)) {

                {
                    add(new JLabel("Subsistema en estudio"));
                    add(new JLabel(":"));
                    add(labelSelectedSubsystem);
                    add(new JLabel("        "));
                    add(new JLabel("Total Horas"));
                    add(new JLabel(":"));
                    add(labelTotalHours);
                }
            }, BorderLayout.NORTH);

            final TTObject treeTable = panelTree.getTreeTable();
            // Keeps selectedNode in step with the tree selection; CalculateAction reads this
            // field, so a node must be picked before a calculation can run.
            treeTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    selectedNode = treeTable.getSelectedNode();
                }
            });

            textSearch = new JTextField(30);
            tableModel = new ReportTableModel();
            table = new JTable(tableModel);
            // Renders every Double column through the RMES number converter and makes the totals
            // row bold.
            table.setDefaultRenderer(Double.class, new LabelCellRenderer(new DoubleRmesConverter(4), 4) {

                @Override
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                        boolean hasFocus, int rowIndex, int columnIndex) {
                    // Sorting and filtering change the view order, so the view row is converted to
                    // a model row before it is compared with the last model row, where the totals
                    // are stored.
                    final JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, columnIndex);
                    // the totals row is always the last one of the model
                    if (table.convertRowIndexToModel(rowIndex) == table.getModel().getRowCount() - 1) {
                        label.setFont(label.getFont().deriveFont(Font.BOLD));
                        return label;
                    }
                    return label;
                }
            });

            // Keeps a row if its name (column 0) or its nickname (column 1) fully matches
            // patternSearch; while no key has been released in the search field, the pattern is
            // null and every row is kept.
            final RowFilter<ReportTableModel, Integer> rowFilter = new RowFilter<ReportTableModel, Integer>() {

                @Override
                public boolean include(RowFilter.Entry<? extends ReportTableModel, ? extends Integer> entry) {
                    for (int i = 0; i < 2; i++) {
                        if (patternSearch == null) {
                            return true;
                        }
                        // Empty cells are skipped, so the totals row, with an empty name and
                        // nickname, is hidden as soon as any pattern exists, even after the search
                        // text is cleared.
                        if (!entry.getStringValue(i).isEmpty()) {
                            final Matcher matcher = patternSearch.matcher(entry.getStringValue(i));
                            if (matcher.matches()) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
            };
            // The two text columns sort as strings and every hours column sorts as a double.
            tableRowSorter = new TableRowSorter<ReportTableModel>(tableModel);
            tableRowSorter.setComparator(0, StringComparator.getInstance());
            tableRowSorter.setComparator(1, StringComparator.getInstance());
            // The column count is fixed when the model is built from FailureType, so the
            // comparators cover every hours column.
            for (int i = 2; i < table.getColumnCount(); i++) {
                tableRowSorter.setComparator(i, DoubleComparator.getInstance());
            }
            tableRowSorter.setRowFilter(rowFilter);
            table.setRowSorter(tableRowSorter);

            // Sets widths only for the name, nickname and MC columns.
            TableUtilities.widths(table, new int[]{200, 120, 90});
            // A left double-click selects the row's subsystem in the tree through gotoOnTree.
            table.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    if (SwingUtilities.isLeftMouseButton(e)) {
                        if (e.getClickCount() == 2) {
                            ImpactReportPanel.this.gotoOnTree();
                        }
                    }
                }
            });
            panelSearch = new JPanel(new FlowLayout(FlowLayout.LEFT));
            panelSearch.add(new JLabel("Buscar Nombre/Nick"));
            panelSearch.add(textSearch);
            panelRight.add(new JPanel(new BorderLayout()) {

                {
                    add(new JScrollPane(table), BorderLayout.CENTER);
                    add(panelSearch, BorderLayout.SOUTH);
                }
            }, BorderLayout.CENTER);

            textSearch.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent e) {
                    // Each key release rebuilds the pattern; quoting makes regex characters
                    // literal and the surrounding ".*" turns it into a case-insensitive substring
                    // test, so typing "pump" matches "Main Pump".
                    patternSearch = Pattern.compile(".*" + Pattern.quote(textSearch.getText()) + ".*", Pattern.CASE_INSENSITIVE);
                    // Sorting again re-applies the row filter with the new pattern.
                    tableRowSorter.sort();
                }
            });

            // The interval panel starts from the root subsystem's data interval, or a default one.
            final IInterval interval = Utilities.getDataIntervalOrDefault(ssRoot);
            panelInterval = new IntervalPanel(interval);
            panelOptions.add(panelInterval);

            panelButtons.add(new JButton(new HelpAction()));
            panelButtons.add(new JButton(new ExportAction()));
            panelButtons.add(new JButton(new CalculateAction()));
            panelButtons.add(new JButton(new DialogCloseAction(parentWindow)));
        }

        /**
         * Button with an icon and no text that opens the HTML help page in its own modal dialog.
         */
        private class HelpAction extends AbstractAction {

            public HelpAction() {
                putValue(NAME, "");
                putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/icons/help.png")));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // The page is loaded as a resource relative to this class's package; if it
                    // cannot be read, the IOException becomes a warning instead of a dialog.
                    final JEditorPane editor = new JEditorPane(getClass().getResource("MainImpactReportHiddenAction.html"));
                    editor.setEditable(false);
                    final JDialog dialog = new JDialog(parentWindow, "Ayuda", Dialog.ModalityType.APPLICATION_MODAL);
                    final Container contentPane = dialog.getContentPane();
                    contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.PAGE_AXIS));
                    contentPane.add(new JScrollPane(editor));
                    dialog.setSize(900, 600);
                    dialog.setLocationRelativeTo(null);
                    dialog.setVisible(true);
                } catch (IOException ex) {
                    Utilities.showWarn(parentWindow, ex.getMessage());
                }
            }
        }

        /**
         * Writes the current table model to an .xls file picked by the user.
         */
        private class ExportAction extends AbstractAction {

            public ExportAction() {
                putValue(NAME, "Exportar");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                IInterval interval = null;
                try {
                    // The interval gives the report its date range; if the interval panel holds an
                    // invalid interval, the export stops before the file chooser opens.
                    interval = panelInterval.getInterval();
                } catch (CalendarException ex) {
                    Utilities.showWarn(null, ex.getMessage());
                    return;
                }
                final JFileChooser fc = new JFileChooser();
                int option = fc.showSaveDialog(parentWindow);
                if (option == JFileChooser.APPROVE_OPTION) {
                    try {
                        // Adjusts the chosen file for the "xls" extension before the exporter
                        // writes to it.
                        File efile = Utilities.getExportableFile(fc.getSelectedFile(), "xls");

                        ExportableReport report = new ExportableReport("Impacto Sistemico", "Impacto Sistemico", "Impacto Sistemico",
                                interval.getFromAsDate(), interval.getToAsDate());
                        // The table is built from the model rather than the sorted or filtered
                        // view, so it holds the rows of the last calculation, including the totals
                        // row.
                        report.addExportableObject(ExportableTableCreator.create("Reporte", tableModel));
                        IExporter exporter = ExporterFactory.create(new ExcelFileFilter(), report, efile);
                        exporter.export(efile);
                        Utilities.showInfo(parentWindow, Keys.Archivo_exportado_correctamente);
                    } catch (ExporterException ex) {
                        Utilities.showWarn(parentWindow, ex.getUserMsg());
                    }
                }
            }
        }

        /**
         * Runs a propagation from the selected node over the chosen interval and loads the results
         * into the table and the two header labels.
         */
        private class CalculateAction extends AbstractAction {

            public CalculateAction() {
                putValue(NAME, "Calcular");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                IInterval interval = null;
                try {
                    interval = panelInterval.getInterval();
                } catch (CalendarException ex) {
                    Utilities.showWarn(null, ex.getMessage());
                    return;
                }
                // Checked after the interval, so an invalid interval is reported first.
                if (selectedNode == null) {
                    Utilities.showWarn(null, "Seleccione un subsistema");
                    return;
                }
                try {
                    // A new processor is created for each run, so results from earlier runs are
                    // not carried over; propagate fills its map through processChunk.
                    final ImpactReportProcessor processor = new ImpactReportProcessor(selectedNode);
                    final RmesPropagation propagation = new RmesPropagation();
                    propagation.getVisitor().addProcessors(processor);
                    propagation.propagate(selectedNode, interval);

                    labelSelectedSubsystem.setText(selectedNode.getName());

                    final Map<IMesNode, ImpactReportData> map = processor.getImpactNodeToData();
                    final List<ImpactReportData> list = new ArrayList<ImpactReportData>(map.values());
                    // The totals row has a null node and sums each failure type over every
                    // impacted node.
                    final ImpactReportData total = new ImpactReportData(null);
                    for (ImpactReportData ird : list) {
                        final Map<FailureType, Double> typeToHours = ird.getTypeToHours();
                        final Set<Map.Entry<FailureType, Double>> entrySet = typeToHours.entrySet();
                        for (Map.Entry<FailureType, Double> entry : entrySet) {
                            total.accum(entry.getKey(), entry.getValue());
                        }
                    }
                    // Appended last, which the bold renderer and the blank name cells depend on.
                    list.add(total);

                    // Adds up the totals for every failure type, MC and non-MC, so if the MC types
                    // sum to 3 h and the others to 1.5 h, the label shows 4.50.
                    double totalHours = 0;
                    final Map<FailureType, Double> typeToHours = total.getTypeToHours();
                    final Set<Map.Entry<FailureType, Double>> entrySet = typeToHours.entrySet();
                    for (Map.Entry<FailureType, Double> entry : entrySet) {
                        totalHours += entry.getValue();
                    }
                    labelTotalHours.setText(RmesNumberFormat.format(2, totalHours));

                    // Replaces the model's list and tells the table that all rows changed, which
                    // also re-sorts and re-filters them.
                    tableModel.setDataList(list);
                    tableModel.fireTableDataChanged();
                    
                } catch (RmesPropagationException ex) {
                    Utilities.showWarn(null, ex.getMessage());
                }
            }
        }

        /**
         * Propagation chunk processor that collects, for each impacted node, the weighted hours
         * per failure type caused by failures of the selected node.
         */
        private class ImpactReportProcessor implements RmesPropagationChunkProcessor {

            private final IMesNode selectedNode;
            private Map<IMesNode, ImpactReportData> impactNodeToData = new HashMap<IMesNode, ImpactReportData>();

            private ImpactReportProcessor(IMesNode selectedNode) {
                this.selectedNode = selectedNode;
            }

            @Override
            public void processChunk(IMesNode node, RmesPropagationData chunkData, IInterval chunkIntv) {
                // The propagation calls this for other nodes too; only chunks that belong to the
                // selected node count.
                if (!node.equals(selectedNode)) {
                    return;
                }
                final List<RmesFailureComposite> failures = chunkData.getFailures();
                for (RmesFailureComposite fail : failures) {
                    final List<RmesFailureUnit> units = fail.getUnits();
                    for (RmesFailureUnit unit : units) {
                        final IMesNode impactNode = unit.getNode();
                        // Each impacted node gets its own data entry the first time it shows up.
                        if (!impactNodeToData.containsKey(impactNode)) {
                            impactNodeToData.put(impactNode, new ImpactReportData(impactNode));
                        }
                        final ImpactReportData data = impactNodeToData.get(impactNode);
                        // Hours are weighted by the unit's impact, so a 2 h failure with a unit
                        // impact of 0.5 adds 1.0 h to that unit's type.
                        data.accum(unit.getType(), fail.getDurInHours() * unit.getImpact());
                    }
                }
            }

            public Map<IMesNode, ImpactReportData> getImpactNodeToData() {
                return impactNodeToData;
            }
        }

        /**
         * Table model: name, nickname, a combined MC hours column, then one hours column for each
         * non-MC failure type in enum order.
         */
        private class ReportTableModel extends AbstractTableModel {

            private final List<String> columnNames;
            /**
             * Empty until the first calculation, so the table starts with no rows.
             */
            private List<ImpactReportData> dataList = Collections.EMPTY_LIST;

            public ReportTableModel() {
                columnNames = new ArrayList<String>();
                columnNames.add("Subsistema");
                columnNames.add("Nickname");
                columnNames.add("MC [H]");
                final FailureType[] fts = FailureType.values();
                for (FailureType ft : fts) {
                    if (!ft.isMc()) {
                        columnNames.add(ft.name() + " [H]");
                    }
                }
            }

            public List<ImpactReportData> getDataList() {
                return dataList;
            }

            public void setDataList(List<ImpactReportData> dataList) {
                this.dataList = dataList;
            }

            @Override
            public int getRowCount() {
                return dataList.size();
            }

            @Override
            public int getColumnCount() {
                return columnNames.size();
            }

            @Override
            public String getColumnName(int column) {
                return columnNames.get(column);
            }

            @Override
            public Class<?> getColumnClass(int column) {
                // Matches the sorter's comparators: columns 0 and 1 are text and all others are
                // Double, so the bold renderer applies to every hours column.
                return column == 0 || column == 1 ? String.class : Double.class;
            }

            @Override
            public Object getValueAt(int rowIndex, int columnIndex) {
                final ImpactReportData element = dataList.get(rowIndex);
                IMesNode impactNode = element.getImpactNode();
                switch (columnIndex) {
                    case 0:
                        // The totals row has no node, so its name and nickname are blank.
                        return impactNode != null ? impactNode.getName() : "";
                    case 1:
                        return impactNode != null ? impactNode.getNickname() : "";
                    case 2:
                        return element.getMc();
                    default:
                        final String name = columnNames.get(columnIndex);
                        // The header is built as the enum name plus " [H]", so the first word
                        // gives back the FailureType for the column.
                        final FailureType ft = FailureType.valueOf(name.split(" ")[0]);
                        return element.getTypeToHours().get(ft);
                }
            }
        }

        /**
         * Hours for one impacted node, or for the totals row when the node is null, kept per
         * failure type.
         */
        private class ImpactReportData {

            private IMesNode impactNode;
            private Map<FailureType, Double> typeToHours = new HashMap<FailureType, Double>();

            private ImpactReportData(IMesNode impactNode) {
                this.impactNode = impactNode;
                // Every failure type starts at zero, so accum and getValueAt never read a missing
                // entry.
                FailureType[] values = FailureType.values();
                for (FailureType ft : values) {
                    typeToHours.put(ft, 0d);
                }
            }

            private void accum(FailureType type, double durationInHours) {
                // Adds to the running sum for the type, for example 1.0 h on top of 2.5 h stored
                // gives 3.5 h.
                final double dur = typeToHours.get(type) + durationInHours;
                typeToHours.put(type, dur);
            }

            public IMesNode getImpactNode() {
                return impactNode;
            }

            public Map<FailureType, Double> getTypeToHours() {
                return typeToHours;
            }

            /**
             * Sums every failure type for which isMc is true into the single MC column.
             */
            private double getMc() {
                double mc = 0;
                final FailureType[] values = FailureType.values();
                for (FailureType ft : values) {
                    if (ft.isMc()) {
                        mc += typeToHours.get(ft);
                    }
                }
                return mc;
            }
        }

        /**
         * Scrolls the tree to the subsystem of the selected table row, mapping the view row to the
         * model row first so it still works while the table is sorted or filtered.
         */
        private void gotoOnTree() {
            final int vrow = table.getSelectedRow();
            if (vrow >= 0) {
                final int mrow = table.convertRowIndexToModel(vrow);
                // For the totals row the node is null, so the cast yields null and the tree is
                // left as it is.
                final Subsystem ss = (Subsystem) tableModel.getDataList().get(mrow).getImpactNode();
                if (ss != null) {
                    panelTree.scroll(ss);
                }
            }
        }
    }
}
