/*
 * Shows the time-clipped tuples of the context's selected subsystems in a sortable table and
 * writes that table out as a report. The constructor builds a placeholder table, then initValues
 * swaps in a DataGridLocalTableModel with renderers, a popup menu and a per-column row sorter.
 * updateForm reloads rows from the shared DataGridContext and must be called whenever the
 * subsystems, interval or tuple-type selection change. export and getExportableTable both turn the
 * same tableModel into an ExportableTable through DataGridExportLayer; the first writes a file
 * chosen by the user, the second returns the table for use in another report.
 */
package cl.cgs.rmes.calculators.datagrid;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.ExportableTableCreatorDefault;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.datagrid.DataGridFieldsFactory;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.imported.tupleManagment.TupleTypeConverter;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.comparator.BooleanComparator;
import cl.cgs.rmes.utilities.comparator.DateComparator;
import cl.cgs.rmes.utilities.comparator.DoubleComparator;
import cl.cgs.rmes.utilities.comparator.StringComparator;
import cl.cgs.rmes.utilities.converter.BooleanConverter;
import cl.cgs.rmes.utilities.converter.DateRmesConverter;
import cl.cgs.rmes.utilities.converter.DoubleRmesConverter;
import cl.cgs.rmes.utilities.historic.TupleTypeComparator;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.action.TableColumnManagerAction;
import cl.cgs.rmes.utilities.table.action.TableExportCsvAction;
import cl.cgs.rmes.utilities.table.action.TableSearchAction;
import cl.cgs.rmes.utilities.table.action.TableSelectAllAction;
import cl.cgs.rmes.utilities.table.classes.Double02;

import java.awt.Cursor;
import java.awt.HeadlessException;
import java.awt.Window;
import java.io.FileNotFoundException;
import java.util.Date;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

public class DataGridTuplesPanel extends JPanel {

    /**
     * Used only in the HeadlessException path of export; ExporterException is reported to the user
     * without logging.
     */
    private final transient PluginLogger logger = PluginServices.getLogger(DataGridTuplesPanel.class);

    /**
     * Read afresh on every updateForm and export call, so changes made to it elsewhere appear only
     * after one of those runs.
     */
    private DataGridContext context;
    private DataGridLocalTableModel tableModel;
    private JScrollPane scrollTableGrid;
    private JTable tableGrid;
    
    /**
     * The order matters: initValues calls methods on tableGrid, which initComponents creates, so
     * swapping the two would throw a NullPointerException.
     */
    public DataGridTuplesPanel(DataGridContext context) {
        this.context = context;
        this.initComponents();
        this.initI18NResources();
        this.initValues();
    }
    
    private void initI18NResources() {
        
    }

    private void initValues() {
        DataGridFieldsFactory.getAllFields();
        
        tableModel = new DataGridLocalTableModel();
        // Replaces the four-column placeholder model set in initComponents; every later step works
        // on this model.
        this.tableGrid.setModel(tableModel);
        
        // Renderers are picked by the class each column reports from the model, so a column whose
        // class is not one of these four falls back to the JTable default renderer.
        tableGrid.setDefaultRenderer(Date.class, new LabelCellRenderer( new DateRmesConverter()));
        tableGrid.setDefaultRenderer(Double02.class, new LabelCellRenderer( new DoubleRmesConverter(2), SwingConstants.RIGHT));
        tableGrid.setDefaultRenderer(Boolean.class, new LabelCellRenderer( new BooleanConverter(), SwingConstants.RIGHT));
        tableGrid.setDefaultRenderer(TupleType.class, new LabelCellRenderer( new TupleTypeConverter()));

        // Column positions stay fixed on screen, so the width list below continues to match the
        // columns it was written for.
        tableGrid.getTableHeader().setReorderingAllowed(false);

        // The sorter created here is replaced by the custom one installed at the end of this
        // method.
        tableGrid.setAutoCreateRowSorter(true);
        // Thirteen widths applied in column order, which assumes the model has thirteen columns.
        TableUtilities.widths(tableGrid, new int[] {
            160, 160, 160, 80, 80, 80, 200, 110, 110, 110, 110, 80, 50
        });
        
        JPopupMenu popup = new JPopupMenu();
        popup.add(new TableSelectAllAction(tableGrid));
        popup.add(new TableExportCsvAction(tableGrid));
        popup.add(new TableColumnManagerAction(tableGrid));
        popup.add(new TableSearchAction(tableGrid));

        tableGrid.setComponentPopupMenu(popup);        
        
        // Comparators are keyed by model column index: 0–2 compare dates, 3, 5 and 11 doubles, 4
        // tuple types, 6–10 strings and 12 booleans. Setting 0 and 1 last has the same effect as
        // setting them first.
        TableRowSorter<DataGridLocalTableModel> sorter = new TableRowSorter<DataGridLocalTableModel>(tableModel);
        sorter.setComparator(2, DateComparator.getInstance());
        sorter.setComparator(3, DoubleComparator.getInstance());
        sorter.setComparator(4, TupleTypeComparator.getInstance());
        sorter.setComparator(5, DoubleComparator.getInstance());
        sorter.setComparator(6, StringComparator.getInstance());
        sorter.setComparator(7, StringComparator.getInstance());
        sorter.setComparator(8, StringComparator.getInstance());
        sorter.setComparator(9, StringComparator.getInstance());
        sorter.setComparator(10, StringComparator.getInstance());
        sorter.setComparator(11, DoubleComparator.getInstance());
        sorter.setComparator(12, BooleanComparator.getInstance());
        sorter.setComparator(0, DateComparator.getInstance());
        sorter.setComparator(1, DateComparator.getInstance());
        tableGrid.setRowSorter(sorter);
        
    }
    
    /**
     * Collects the tuples of every selected subsystem clipped to the interval, keeps only the
     * tuple types marked true in the context's map, and hands the result to the model.
     */
    public void updateForm() {
        List<Subsystem> ssList = this.context.getSelectedSubsystems();
        List<Tuple> tuples = DataGridUtils.getTuples(ssList, context.getInterval().getFromAsDate(), context.getInterval().getToAsDate());
        tableModel.setTuples(DataGridUtils.filterTuples(tuples, context.getMttSelected()));
        // Signals a full data change, so the table and its row sorter re-read every row.
        tableModel.fireTableDataChanged();
    }
    
    /**
     * The wait cursor is set before the file chooser opens and is restored in the finally block,
     * including when an exception not caught here propagates.
     */
    public void export() {
        Window window = UtilitiesGUI.findWindow(this);
        try {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            
            MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(window, MesExporterSaveFileChooser.EXCEL);
            MesDataFileChooser data = fc.getData();
            
            // A null result means no file was chosen, and the method returns without exporting or
            // showing any message.
            if (data != null) {
                
                // create the wider exportable object
                String title = Utilities.getString("Verificacion_y_Control_de_Datos");
                ExportableReport eReport = new ExportableReport();
                eReport.setHeader(title);
                eReport.setTitle(title);
                eReport.setFrom(this.context.getInterval().getFromAsDate());
                eReport.setTo(this.context.getInterval().getToAsDate());

                // create the table
                ExportableTableCreatorDefault creator = new ExportableTableCreatorDefault();
                // Builds the table from the model rows, not from the sorted view.
                ExportableTable tableExportable = (ExportableTable)creator.create(title, this.tableModel, new DataGridExportLayer());
                tableExportable.setAlign(ExportableTable.TableAligment.CENTER);
                eReport.addExportableObject(tableExportable);
            
                // export 
                IExporter exporter = ExporterFactory.create(data.getFilter(), eReport, data.getFile());
                exporter.export(data.getFile());

                ModalSuite.showInfo(window, Keys.get("Archivo_exportado_exitosamente"));
            }
        } catch (ExporterException ex) {
            Throwable exception = ex.getException();
            if ((exception instanceof FileNotFoundException)) {
                ModalSuite.showWarn(window, Keys.get("El_nombre_del_archivo_no_es_valido_Por_favor_cambie_el_nombre_del_archivo_e_intentelo_nuevamente"));
            } else {
                ModalSuite.showWarn(window, ex.getUserMsg());
            }
        } catch (HeadlessException ex) {
            logger.error("Error", ex);
            JOptionPane.showMessageDialog(window, Keys.get("Error_de_exportacion") + ". " + Keys.get("Para_mas_informacion_favor_de_revisar_el_log"), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
        } finally {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        
    }
   
    /**
     * Builds the same table as export under a different title, without the report header, date
     * range or file, so a caller can place it inside its own report.
     */
    public ExportableTable getExportableTable() {
        
        // create the table
        ExportableTableCreatorDefault creator = new ExportableTableCreatorDefault();
        ExportableTable tableExportable = (ExportableTable)creator.create(Utilities.getString("Grilla_de_Datos"), this.tableModel, new DataGridExportLayer());
        tableExportable.setAlign(ExportableTable.TableAligment.CENTER);
        
        return tableExportable;
    }

    /**
     * Returns the live table, so callers that change its model, sorter or selection change what
     * this panel shows.
     */
    public JTable getTable() {
        return  tableGrid;
    }

    /**
     * Called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Builds the component tree only; the placeholder model set below is replaced in
        // initValues.
        scrollTableGrid = new JScrollPane();
        tableGrid = new JTable();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        tableGrid.setModel(new DefaultTableModel(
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
        scrollTableGrid.setViewportView(tableGrid);

        add(scrollTableGrid);
    }
    
}
