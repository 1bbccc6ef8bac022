/*
 * Builds a Swing panel that reports, for one chosen subsystem, how many impact-weighted failure
 * hours each affected subsystem accumulates over a date interval. The hours are broken down once
 * by failure type and once by failure mode. The user picks the subsystem in a tree, sets the
 * interval and the tuple types for the failure-mode view, then presses Calcular. CalculateAction
 * runs one RmesPropagation with two chunk processors, each building a map from impacted node to
 * accumulated hours; those maps become the rows, and the processors' name lists the columns, of
 * two tab tables that each get a fresh sorter and search filter. Exportar writes both tables'
 * current contents to one spreadsheet file, and double-clicking a row scrolls the tree to that
 * subsystem.
 */
package cl.cgs.rmes.main.hidden;

import cl.cgs.rmes.actions.dialog.DialogCloseAction;
import cl.cgs.rmes.calculators.TypeSelectionDialog;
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
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesFailureUnit;
import cl.cgs.rmes.historicCore.propagation.RmesPropagation;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessor;
import cl.cgs.rmes.ide.common.calendar.IntervalPanelHorizontal;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.ide.treeTableRefactor.swing.MesNodeTTPanel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.SimpleSubsystemTTModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconLoader;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.comparator.DoubleComparator;
import cl.cgs.rmes.utilities.comparator.StringComparator;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.action.TableColumnManagerAction;
import cl.cgs.rmes.utilities.table.action.TableExportCsvAction;
import cl.cgs.rmes.utilities.table.action.TableSelectColAction;
import cl.cgs.rmes.utilities.table.action.TableSelectRowAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

/**
 * Holds the selection state (subsystem, interval widgets, tuple-type choices) that the inner
 * actions and processors read at the moment they run; the inner classes are non-static, so they
 * reach these fields directly.
 */
public class ImpactReportPanel extends JPanel {

    /**
     * Parent for the help and type dialogs and the file chooser, and the window that the close
     * button closes.
     */
    private Window window;
    /**
     * Source of the chain whose root subsystem seeds the tree, the default interval and the
     * initial selection.
     */
    private Workspace ws;
    
    /**
     * Filled by CalculateAction and read by ExportAction; the first table holds failure-type
     * columns, the second failure-mode columns.
     */
    private ImpactReportTablePanel tablePanelTypes;
    private ImpactReportTablePanel tablePanelFm;
    
    private JPanel panelLeft;
    private JPanel panelRight; 
    
    private JLabel labelSelectedSubsystem;
    private MesNodeTTPanel panelTree;
    private IntervalPanelHorizontal panelInterval;
    
    /**
     * Starts as the chain root and changes only when the tree reports a non-null selected node;
     * both processors compare propagated nodes against it.
     */
    private Subsystem selectedSubsystem;    
    
    /**
     * Read by the failure-mode processor during each propagation and counted by CalculateAction,
     * which refuses to run when no entry is true; TypeSelectorAction replaces the whole map rather
     * than editing it.
     */
    private Map<MesTupleType, Boolean> mttToSelected;       // Seleccionados para calcular
    
    public ImpactReportPanel(Window window, Workspace ws) {                
        this.window = window;        
        this.ws = ws;
        initValues();
    }
    
    /**
     * Order matters: the selection map and selectedSubsystem are set before buildPanelInfo and
     * buildPanelOptions read them, and the label made in buildPanelInfo exists before any user
     * selection can fire the listener added in buildTree.
     */
    private void initValues() {
        setLayout(new BorderLayout());               
        
        // Por defecto selecciona los M clases
        mttToSelected = new HashMap<MesTupleType, Boolean>();        
        // Every tuple type gets an entry, true exactly for those whose isMc() is true, so later
        // counts and lookups see all of them.
        for(MesTupleType mtt : MesTupleType.values()) {            
            mttToSelected.put(mtt, mtt.isMc());
        }
        
        selectedSubsystem = ws.getChain().getRootSubsystem();
                
        panelLeft = new JPanel();
        panelLeft.setLayout(new BoxLayout(panelLeft, BoxLayout.Y_AXIS));
        panelLeft.add(buildTree());
                
        panelRight = new JPanel();
        panelRight.setLayout(new BorderLayout());
        panelRight.add(buildPanelInfo(), BorderLayout.NORTH);
        panelRight.add(buildReportArea(), BorderLayout.CENTER);
        
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, panelLeft, panelRight);
        split.setDividerLocation(350);
        split.setOneTouchExpandable(true);                          
        add(split, BorderLayout.CENTER);
        
        JPanel panelSouth = new JPanel(new BorderLayout());
        panelSouth.add(buildPanelOptions(), BorderLayout.CENTER);
        panelSouth.add(buildPanelButtons(), BorderLayout.SOUTH);
        add(panelSouth, BorderLayout.SOUTH);               
    }    

    /**
     * Wraps the chain root in a tree-table and keeps selectedSubsystem and its label in step with
     * the user's selection.
     */
    private MesNodeTTPanel buildTree() {
        Subsystem ssRoot = ws.getChain().getRootSubsystem();
        
        panelTree = new MesNodeTTPanel(window, new SimpleSubsystemTTModel(ssRoot));
        panelTree.getTreeTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        
        final TTObject treeTable = panelTree.getTreeTable();
        treeTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // An empty selection leaves the previous subsystem in place, so this listener
                // never sets selectedSubsystem to null; the selected node is cast to Subsystem.
                if(treeTable.getSelectedNode() != null) {                                        
                    selectedSubsystem = (Subsystem) treeTable.getSelectedNode();                                                            
                    labelSelectedSubsystem.setText(selectedSubsystem.getName());
                }
            }
        });
        
        return panelTree;
    }

    /**
     * Shows the current principal subsystem in a one-row grid; the two glue cells pad it to four
     * columns so the name stays in the left half.
     */
    private JPanel buildPanelInfo() {                        
        labelSelectedSubsystem = new JLabel(selectedSubsystem.getName());
        labelSelectedSubsystem.setForeground(Color.BLUE);
        
        JPanel panel = new JPanel(new GridLayout(1, 4));        
        panel.add(new JLabel("Subsistema Principal"));                        
        panel.add(labelSelectedSubsystem);
        panel.add(Box.createGlue());
        panel.add(Box.createGlue());
        panel.setBorder(new EmptyBorder(5, 5, 5, 5));
        return panel;
    }

    private JTabbedPane buildReportArea() {
        JTabbedPane tabbed = new JTabbedPane();                        
        // Both tabs use the same panel class; only the data CalculateAction puts into each
        // differs.
        tabbed.addTab("Tipos de Falla", buildPanelReportTypes());
        tabbed.addTab("Modos de Falla", buildPanelReportFailureModes());
        return tabbed;
    }

    private JPanel buildPanelReportTypes() {        
        tablePanelTypes = new ImpactReportTablePanel();
        return tablePanelTypes;
    }

    private JPanel buildPanelReportFailureModes() {        
        tablePanelFm = new ImpactReportTablePanel();                
        return tablePanelFm;
    }
    
    /**
     * The interval defaults to the root subsystem's data interval, or a default from Utilities,
     * shown as dd/MM/yyyy date choosers.
     */
    private JPanel buildPanelOptions() {
        Subsystem ssRoot = ws.getChain().getRootSubsystem();
        IInterval interval = Utilities.getDataIntervalOrDefault(ssRoot);
        
        JPanel panelOptions = new JPanel(new BorderLayout());                
        panelInterval = new IntervalPanelHorizontal(interval, "dd/MM/yyyy");
        panelInterval.getFromPanel().setTitle("Desde");
        panelInterval.getFromPanel().getDateChooser().setPreferredSize(new Dimension(130, 23));
        panelInterval.getToPanel().setTitle("Hasta");
        panelInterval.getToPanel().getDateChooser().setPreferredSize(new Dimension(130, 23));
        
        // Counts true entries so the label matches the initial selection; for instance three types
        // with isMc() true give "3 tipos seleccionados".
        int count = 0;
        Set<Entry<MesTupleType, Boolean>> entrySet = mttToSelected.entrySet();
        for(Entry<MesTupleType, Boolean> es : entrySet) {
            count += es.getValue() ? 1 : 0;
        }
        
        final JLabel labelTypes = new JLabel(count + " tipos seleccionados");        
        JPanel panelTypes = new JPanel();        
        // The action keeps the label so it can refresh the count after the dialog closes.
        panelTypes.add(new JButton(new TypeSelectorAction(labelTypes)));
        panelTypes.add(labelTypes);
        
        panelOptions.add(panelInterval, BorderLayout.CENTER);
        panelOptions.add(panelTypes, BorderLayout.SOUTH);
        return panelOptions;
    }

    private JPanel buildPanelButtons() {
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));        
        panelButtons.add(new JButton(new HelpAction()));        
        panelButtons.add(new JButton(new ExportAction()));
        panelButtons.add(new JButton(new CalculateAction()));        
        panelButtons.add(new JButton(new DialogCloseAction(window)));
        return panelButtons;
    }

    /**
     * Opens a modal help dialog that renders the ImpactReportPanel.html resource, resolved
     * relative to this class's package.
     */
    private class HelpAction extends AbstractAction {

        public HelpAction() {
            putValue(Action.NAME, "");
            putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/icons/help.png")));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                String src = "." + getClass().getPackage().getName() + ".";
                src = src.replace('.', '/');
                src = src + "MainHiddenImpactReportAction.html";

                System.out.println(src);
                // JEditorPane loads the page from the resource URL; an IOException from that load
                // is caught below and shown as a warning.
                JEditorPane editor = new JEditorPane(getClass().getResource("ImpactReportPanel.html"));
                editor.setEditable(false);

                // APPLICATION_MODAL blocks input to the application's other windows, and
                // setVisible returns only once the help dialog is closed.
                JDialog dialog = new JDialog(window, "Ayuda", Dialog.ModalityType.APPLICATION_MODAL);
                Container contentPane = dialog.getContentPane();
                contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
                contentPane.add(new JScrollPane(editor));
                dialog.setSize(900, 600);
                dialog.setLocationRelativeTo(null);
                dialog.setVisible(true);
            } catch (IOException ex) {
                ex.printStackTrace();
                Utilities.showWarn(window, ex.getMessage());
            }
        }
    }
    
    /**
     * Writes both tab tables into one file, as two reports titled by type and by mode, stamped
     * with the interval currently in the date fields.
     */
    private class ExportAction extends AbstractAction {

        public ExportAction() {
            putValue(Action.NAME, "Exportar");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
            IInterval interval = null;
            
            // An unreadable interval aborts before the file chooser opens.
            try {
                interval = panelInterval.getInterval();
            } catch (CalendarException ex) {
                Utilities.showWarn(null, ex.getMessage());
                return;
            }
            
            JFileChooser fc = new JFileChooser();
            fc.setFileFilter(new ExcelFileFilter());
            int option = fc.showSaveDialog(window);
            
            // Cancelling the chooser does nothing.
            if (option == JFileChooser.APPROVE_OPTION) {
                try {
                    File efile = Utilities.getExportableFile(fc.getSelectedFile(), "xls");
                    
                    ExportableReport reportTypes = new ExportableReport("Reporte Impacto Sistemico",                                                                                 
                            "Reporte Impacto Sistemico Tipo", "", interval.getFromAsDate(), interval.getToAsDate());
                    reportTypes.setExportNumbersAsString(false);                            
                    // The table model is exported as it stands, so the file holds whatever the
                    // last calculation produced, not a recalculation for the interval now shown;
                    // before any calculation it has no columns and no rows.
                    reportTypes.addExportableObject(ExportableTableCreator.create("Reporte por Tipo de Falla", tablePanelTypes.getTableModel()));
                    
                    ExportableReport reportFm = new ExportableReport("Reporte Impacto Sistemico",                                                                                 
                            "Reporte Impacto Sistemico Modo", "", interval.getFromAsDate(), interval.getToAsDate());
                    reportFm.setExportNumbersAsString(false);                            
                    reportFm.addExportableObject(ExportableTableCreator.create("Reporte por Modo de Falla", tablePanelFm.getTableModel()));
                    
                    // Both reports go to a single exporter built for the Excel filter; an
                    // ExporterException is reported through its user message.
                    IExporter exporter = ExporterFactory.create(new ExcelFileFilter(), Arrays.asList(reportTypes, reportFm), efile);
                    exporter.export(efile);

                    Utilities.showInfo(window, Keys.Archivo_exportado_correctamente);
                } catch (ExporterException ex) {
                    Utilities.showWarn(window, ex.getUserMsg());
                }
            }
        }                
    }
    
    /**
     * Validates inputs, runs one propagation that feeds both processors, then refills both tables.
     */
    private class CalculateAction extends AbstractAction {        
        
        public CalculateAction() {
            putValue(Action.NAME, "Calcular");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {                        
            IInterval interval = null;
            
            // Checks run in order interval, subsystem, type count; the first failure shows a
            // warning and stops the calculation.
            try {
                interval = panelInterval.getInterval();
            } catch (CalendarException ex) {
                Utilities.showWarn(null, ex.getMessage());
                return;
            }
            
            if(selectedSubsystem == null) {
                Utilities.showWarn(null, "Seleccione un subsistema como Subsistema Principal");
                return;
            }            
            
            int count = 0;
            Set<Entry<MesTupleType, Boolean>> entrySet = mttToSelected.entrySet();
            for(Entry<MesTupleType, Boolean> es : entrySet) {
                count += es.getValue() ? 1 : 0;
            }
            
            // The type selection filters only the failure-mode processor, yet an empty selection
            // blocks the whole calculation.
            if(count == 0) {
                Utilities.showWarn(null, "Seleccione al menos un tipo de falla");
                return;
            }

            try {
                // New processors for each run, so totals never carry over from an earlier
                // calculation.
                ImpactReportProcessorTypes processorTypes = new ImpactReportProcessorTypes(selectedSubsystem);
                ImpactReportProcessorFailureModes processorFm = new ImpactReportProcessorFailureModes(selectedSubsystem);                
                
                RmesPropagation propagation = new RmesPropagation();
                // Registering both processors on the same visitor lets one propagate call drive
                // both maps.
                propagation.getVisitor().addProcessors(processorTypes, processorFm);                                
                // A RmesPropagationException leaves the tables as they were, since the models are
                // touched only after propagate returns.
                propagation.propagate(selectedSubsystem, interval);                
                
                // Popula los datos!
                // PANEL TIPO DE FALLA ----------------------------------------------------------------------------------
                Map<IMesNode, ImpactReportData> mapTypes = processorTypes.getMap();
                
                // Columns are set before updateStructure so the new sorter gets a comparator for
                // every column; rows come in HashMap value order, which the sorter can reorder.
                ImpactReportTableModel tableModelTypes = tablePanelTypes.getTableModel();                
                tableModelTypes.setColumnNames(processorTypes.getNames());
                tableModelTypes.setDataList(new ArrayList<ImpactReportData>(mapTypes.values()));
                tablePanelTypes.updateStructure();
                
                // PANEL MODO DE FALLA ----------------------------------------------------------------------------------
                Map<IMesNode, ImpactReportData> mapFm = processorFm.getMap();
                
                // Same sequence for the failure-mode table; its columns depend on the modes seen
                // in this run.
                ImpactReportTableModel tableModelFm = tablePanelFm.getTableModel();
                tableModelFm.setColumnNames(processorFm.getNames());
                tableModelFm.setDataList(new ArrayList<ImpactReportData>(mapFm.values()));
                tablePanelFm.updateStructure();
                
            } catch (RmesPropagationException ex) {
                Utilities.showWarn(null, ex.getMessage());                
            }                                                
        }                
    }            
    
    /**
     * Totals, per impacted subsystem, hours times impact for every failure unit seen at the
     * selected node, keyed by the unit type's name; it does not consult mttToSelected.
     */
    private class ImpactReportProcessorTypes implements RmesPropagationChunkProcessor {        

        private final IMesNode selectedNode;        
        private Map<IMesNode, ImpactReportData> impactNodeToData;

        private ImpactReportProcessorTypes(IMesNode selectedNode) {            
            impactNodeToData = new HashMap<IMesNode, ImpactReportData>();
            this.selectedNode = selectedNode;            
        }
        
        @Override
        public void processChunk(IMesNode node, RmesPropagationData chunkData, IInterval chunkIntv) {            
            // Chunks for every other node are ignored, so only failures as seen at the selected
            // node count.
            if(!node.equals(selectedNode)) return;
            
            List<RmesFailureComposite> failures = chunkData.getFailures();
            for(RmesFailureComposite fail : failures) {
                List<RmesFailureUnit> units = fail.getUnits();
                for(RmesFailureUnit unit : units) {
                    // Units are grouped by the node they impact, cast to Subsystem; the first unit
                    // for a node creates its row.
                    Subsystem impactNode = (Subsystem) unit.getNode();                    
                    if(!impactNodeToData.containsKey(impactNode)) {
                        impactNodeToData.put(impactNode, new ImpactReportDataImpl(impactNode));
                    }
                    
                    ImpactReportData data = impactNodeToData.get(impactNode);
                    // Example: a 3.5-hour failure with a unit impact of 0.4 adds 1.4 under that
                    // unit's type name.
                    data.accum(unit.getType().name(), fail.getDurInHours() * unit.getImpact());                              
                }
            }
        }
        
        /**
         * Two fixed text columns, then one per FailureType value in declaration order, whether or
         * not any hours were found; getValueAt shows 0.0 for keys never accumulated.
         */
        public List<String> getNames() {
            List<String> columnNames = new ArrayList<String>();
            columnNames.add("Subsistema");
            columnNames.add("Nickname");
            FailureType[] fts = FailureType.values();
            for(FailureType ft : fts) {                
                columnNames.add(ft.name());
            }
            return columnNames;
        }                    

        public Map<IMesNode, ImpactReportData> getMap() {
            return impactNodeToData;
        }
    }
    
    /**
     * Same grouping as the type processor, but keyed by failure mode and limited to units whose
     * tuple type is marked true in mttToSelected.
     */
    private class ImpactReportProcessorFailureModes implements RmesPropagationChunkProcessor {
                        
        private final IMesNode selectedNode;        
        private Set<String> names;        
        private Map<IMesNode, ImpactReportData> map;
        
        private ImpactReportProcessorFailureModes(IMesNode selectedNode) {
            names = new HashSet<String>();
            map = new HashMap<IMesNode, ImpactReportData>();        
            this.selectedNode = selectedNode;                        
        }
        
        @Override
        public void processChunk(IMesNode node, RmesPropagationData chunkData, IInterval chunkIntv) {            
            if(!node.equals(selectedNode)) return;
            
            List<RmesFailureComposite> failures = chunkData.getFailures();
            for(RmesFailureComposite fail : failures) {
                List<RmesFailureUnit> units = fail.getUnits();
                for(RmesFailureUnit unit : units) {
                    Subsystem impactNode = (Subsystem) unit.getNode();                    
                    MesTupleType mtt = unit.getType().getMesTupleType();                    
                    // The map is read at chunk time, so it reflects the choice in force when
                    // Calcular was pressed.
                    if(mttToSelected.get(mtt)) {
                        String fm = unit.getFailureMode();                        
                        // Null or empty modes are pooled under "[NN]" so their hours still get a
                        // column.
                        fm = (fm == null || fm.isEmpty()) ? "[NN]" : fm;
                        
                        ImpactReportData data = map.get(impactNode);
                        if(data == null) {
                            data = new ImpactReportDataImpl(impactNode);
                            map.put(impactNode, data);
                        }
                        
                        data.accum(fm, fail.getDurInHours() * unit.getImpact());
                        // Each mode that received hours is recorded once; these names become the
                        // dynamic columns.
                        names.add(fm);
                    } 
                }
            }                                                
        }

        public Map<IMesNode, ImpactReportData> getMap() {
            return map;
        }
        
        /**
         * Example: modes seen as "Fuga", "Desgaste", "Fuga" give Subsistema, Nickname, Desgaste,
         * Fuga; String natural order puts uppercase before lowercase.
         */
        public List<String> getNames() {
            List<String> columnNames = new ArrayList<String>();
            columnNames.add("Subsistema");
            columnNames.add("Nickname");
            
            List<String> list = new ArrayList<String>(names);
            Collections.sort(list);
            
            columnNames.addAll(list);
            return columnNames;
        }                    
    }
    
    /**
     * One table row: the impacted subsystem and a map from column name to accumulated hours.
     */
    public interface ImpactReportData {
        
        public Subsystem getNode();
        
        /**
         * Adds durationInHours to the running total stored under key.
         */
        public void accum(String key, double durationInHours);
        
        public Map<String, Double> getMap();
    }
    
    /**
     * Its package-private abstract methods let the outer panel swap rows and columns on the model
     * that each table panel exposes.
     */
    public abstract class ImpactReportTableModel extends AbstractTableModel {
        
        abstract List<ImpactReportData> getDataList();
        abstract void setDataList(List<ImpactReportData> dataList);
        
        abstract void setColumnNames(List<String> columnNames);
    }
    
    /**
     * Columns 0 and 1 come from the row's node; every later column is looked up in the row's map
     * by its header text.
     */
    private class ImpactReportTableModelImpl extends ImpactReportTableModel {

        private List<String> columnNames;        
        private List<ImpactReportData> dataList;
        
        public ImpactReportTableModelImpl() {
            // An empty list together with null column names lets the table render zero rows and
            // zero columns before the first calculation.
            dataList = Collections.EMPTY_LIST;
        }

        public List<String> getColumnNames() {
            return columnNames;
        }

        @Override
        public void setColumnNames(List<String> columnNames) {
            this.columnNames = columnNames;
        }        

        @Override
        public List<ImpactReportData> getDataList() {
            return dataList;
        }

        @Override
        public void setDataList(List<ImpactReportData> dataList) {
            this.dataList = dataList;
        }
        
        @Override
        public int getRowCount() {
            return dataList.size();
        }

        @Override
        public int getColumnCount() {            
            return columnNames != null ? columnNames.size() : 0;
        }

        @Override
        public String getColumnName(int column) {
            return columnNames.get(column);
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // Double for the hour columns lets JTable render them as numbers.
            return (column == 0 || column == 1) ? String.class : Double.class;
        }                
        
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            ImpactReportData element = dataList.get(rowIndex);            
            IMesNode impactNode = element.getNode();
            
            switch(columnIndex) {
                case 0: return (impactNode != null) ? impactNode.getName() : "";
                case 1: return (impactNode != null) ? impactNode.getNickname() : "";
                default: {
                    // The header text is the map key, so headers must equal the accum keys
                    // exactly; a missing key yields 0.0 rather than an empty cell.
                    String key = columnNames.get(columnIndex);                    
                    Double val = element.getMap().get(key);
                    return (val != null) ? val : 0.0;                    
                }
            }
        }                
    }        
    
    /**
     * Created on demand by the processors, one per impacted subsystem.
     */
    private class ImpactReportDataImpl implements ImpactReportData {
        
        private Subsystem impactNode;
        private Map<String, Double> map;
        
        public ImpactReportDataImpl(Subsystem impactNode) {            
            map = new HashMap<String, Double>();
            this.impactNode = impactNode;
        }
        
        @Override
        public void accum(String key, double durationInHours) {
            // A missing key starts at 0.0; an existing 2.0 plus 1.4 stores 3.4.
            Double val = map.get(key);
            val = (val != null) ? val : 0.0;
            
            double dur = val + durationInHours;
            map.put(key, dur);
        }

        @Override
        public Subsystem getNode() {
            return impactNode;
        }              

        @Override
        public Map<String, Double> getMap() {
            return map;
        }
        
    }
    
    /**
     * Scrolls the tree to the subsystem of the selected row. The view index is converted to a
     * model index because the sorter may reorder or hide rows; using the view index directly would
     * pick the wrong subsystem in a sorted or filtered table.
     */
    private void gotoOnTree(JTable table, ImpactReportTableModel tableModel) {
        int vrow = table.getSelectedRow();
        if (vrow >= 0) {
            int mrow = table.convertRowIndexToModel(vrow);
            Subsystem ss = tableModel.getDataList().get(mrow).getNode();
            if (ss != null) {
                panelTree.scroll(ss);
            }
        }
    }
    
    /**
     * Keeps a row when its name or nickname (columns 0 and 1) fully matches the pattern; with no
     * pattern every row is kept. Empty cells are skipped, so a row with both cells empty is
     * dropped once any pattern is set, even one built from empty search text.
     */
    private class ImpactReportRowFilter extends RowFilter<ImpactReportTableModelImpl, Integer> {
        
        private Pattern patternToSearch;

        private void setPatternToSearch(Pattern patternToSearch) {
            this.patternToSearch = patternToSearch;
        }
        
        @Override
        public boolean include(RowFilter.Entry<? extends ImpactReportTableModelImpl, ? extends Integer> entry) {
            for(int i = 0; i < 2; i++) {
                if(patternToSearch == null) return true;
                if(!entry.getStringValue(i).isEmpty()) {
                    Matcher matcher = patternToSearch.matcher(entry.getStringValue(i));
                    if(matcher.matches()) return true;
                }
            }
            return false;
        }        
    }
    
    /**
     * A table plus a search box; the sorter and filter exist only after the first updateStructure,
     * and each call replaces them.
     */
    private class ImpactReportTablePanel extends JPanel {
        
        private JTable table;
        private ImpactReportTableModelImpl tableModel;
        private TableRowSorter tableRowSorter;
        private ImpactReportRowFilter filter;
                
        private JTextField textSearch;
        
        public ImpactReportTablePanel() {                    
            tableModel = new ImpactReportTableModelImpl();
            table = new JTable(tableModel);            
            // A double left click jumps to the row's subsystem in the tree.
            table.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if(SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
                        gotoOnTree(table, tableModel);
                    }
                }                                
            });            
                        
            JPopupMenu popupTable = new JPopupMenu();
            popupTable.add(new TableSelectRowAction(table));
            popupTable.add(new TableSelectColAction(table));
            popupTable.add(new TableColumnManagerAction(table));
            popupTable.add(new TableExportCsvAction(table));
            table.setComponentPopupMenu(popupTable);
                        
            textSearch = new JTextField(20);
            JPanel panelSearchFm = new JPanel(new FlowLayout(FlowLayout.LEFT));
            panelSearchFm.add(new JLabel(IconLoader.load("/icons/16x16/search.png")));
            panelSearchFm.add(textSearch);
            
            textSearch.addKeyListener(new KeyAdapter() {

                @Override
                public void keyReleased(KeyEvent e) {
                    // Typing before the first calculation does nothing, because no sorter or
                    // filter exists yet.
                    if(filter == null || tableRowSorter == null) return;
                    
                    // The text is matched literally, and the pattern must match the
                    // whole cell. For example, "bomba" matches "Bomba 2" because of the ".*" on
                    // both sides.
                    Pattern patternToSearch = Pattern.compile(".*" + Pattern.quote(textSearch.getText()) + ".*", Pattern.CASE_INSENSITIVE);
                    filter.setPatternToSearch(patternToSearch);
                    // sort() reapplies the filter with the new pattern.
                    tableRowSorter.sort();
                }                
            });
            
            setLayout(new BorderLayout());
            add(new JScrollPane(table), BorderLayout.CENTER);
            add(panelSearchFm, BorderLayout.SOUTH);
        }
        
        /**
         * Must run after setColumnNames, since comparators are assigned for the column count at
         * this moment. The new sorter and filter replace the old ones, so search text already in
         * the box is not applied until the next key release.
         */
        public void updateStructure() {
            tableRowSorter = new TableRowSorter<ImpactReportTableModel>(tableModel);
            tableRowSorter.setComparator(0, StringComparator.getInstance());
            tableRowSorter.setComparator(1, StringComparator.getInstance());
            
            for(int i=2; i<tableModel.getColumnCount(); i++) {
                tableRowSorter.setComparator(i, DoubleComparator.getInstance());
            }
            
            filter = new ImpactReportRowFilter();            
            tableRowSorter.setRowFilter(filter);
            table.setRowSorter(tableRowSorter);
            
            // Column widths are set after the structure change because the JTable recreates its
            // columns then, which would discard widths set earlier.
            tableModel.fireTableStructureChanged();                     
            TableUtilities.widths(table, new int[]{200, 120, 70});
        }
        
        public ImpactReportTableModel getTableModel() {
            return tableModel;
        }
    }
    
    /**
     * Lets the user choose which tuple types feed the failure-mode table, offering every
     * MesTupleType value with the current choices.
     */
    private class TypeSelectorAction extends AbstractAction {

        JLabel labelTypes;
        
        public TypeSelectorAction(JLabel labelTypes) {
            this.labelTypes = labelTypes;
            putValue(Action.NAME, "Tipos para Modos de Falla");                    
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
            MesTupleType[] mtts = MesTupleType.values();
            TypeSelectionDialog dialog = new TypeSelectionDialog(window, mtts, mttToSelected);
            dialog.showMe();
            
            // Only an OK result changes anything; otherwise the map and label stay as they were.
            if(dialog.isOk()) {
                // The dialog's map replaces the field as a whole, and the next Calcular reads it.
                mttToSelected = dialog.getSelection();                
                
                int count = 0;
                Set<Entry<MesTupleType, Boolean>> entrySet = mttToSelected.entrySet();
                for(Entry<MesTupleType, Boolean> es : entrySet) {
                    if(es.getValue()) {
                        count++;
                    }
                }
                labelTypes.setText(count + " tipos seleccionados");
            }
        }
        
    }
        
}
