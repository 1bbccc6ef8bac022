/*
 * Shows per-subsystem summary metrics from a DataGridContext in a table and exports that table as
 * an Excel or HTML report. updateForm rebuilds the column list from the context's selected tuple
 * types, hands it to the table model, reloads the table and sets column widths. Cells are read
 * from context.getData() on every request, so the context is the state shared by the panel and its
 * columns. The columns field stays null until updateForm has run, and both export paths call
 * columns.size(), so updateForm must come first.
 */
package cl.cgs.rmes.calculators.datagrid;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.FileFilterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.ExportableTableCreatorDefault;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.imported.tupleManagment.RawMetric;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.comparator.DateComparator;
import cl.cgs.rmes.utilities.comparator.IntegerComparator;
import cl.cgs.rmes.utilities.components.RmesSubsystemTablePanel;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumn;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumnBasic;
import cl.cgs.rmes.utilities.components.rmestable.column.common.SubsystemColumn;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRendererLabel;
import cl.cgs.rmes.utilities.converter.DateRmesConverter;
import cl.cgs.rmes.utilities.converter.IntegerConverter;
import cl.cgs.rmes.utilities.exception.ColumnNotSupportedException;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.table.TableColumnModel;

public class DataGridSummaryPanel extends JPanel {

    private final Window window;
    private final DataGridContext context;
    private RmesSubsystemTablePanel panelTable;
    private List<RmesTableColumn<Subsystem>> columns;

    /**
     * The order matters: initComponents sets the BorderLayout before initValues adds the table, so
     * the table lands in the center region.
     */
    public DataGridSummaryPanel(Window window, DataGridContext context) {
        this.window = window;
        this.context = context;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
    }

    private void initValues() {
        panelTable = new RmesSubsystemTablePanel();
        add(panelTable);
    }

    public RmesSubsystemTablePanel getPanelTable() {
        return panelTable;
    }

    public void updateForm() {
        // Columns are rebuilt on every call, so a changed selection in the context shows up here.
        createFilteredColumns(context.getMttSelected());
        panelTable.getTableModel().setColumns(this.columns);

        panelTable.reload();
        TableUtilities.widths(panelTable.getTable(), new int[]{200, 110, 70});
        TableColumnModel columnModel = panelTable.getTable().getColumnModel();
        // Index 1 and 2 are always the start and end date columns because createFilteredColumns
        // adds the subsystem column first and always adds four fixed columns. Setting them after
        // the widths call leaves them at 160.
        columnModel.getColumn(1).setPreferredWidth(160);
        columnModel.getColumn(2).setPreferredWidth(160);
    }

    /**
     * Builds the four fixed columns, then "# MC" if any selected type is MC, then one count column
     * per selected TupleType. For example, two selected types with one of them MC give 4 + 1 + 2 =
     * 7 columns. Every TupleType's MesTupleType needs an entry in the map, because the Boolean is
     * unboxed.
     */
    private void createFilteredColumns(Map<MesTupleType, Boolean> mttSelected) {
        this.columns = new ArrayList<>();
        // Each count column shares this renderer and each date column shares the date renderer.
        RmesCellRenderer rendererCount = new RmesCellRendererLabel(new IntegerConverter());
        rendererCount.set("align", "right");

        RmesCellRenderer rendererDate = new RmesCellRendererLabel(new DateRmesConverter());
        rendererDate.set("align", "center");

        columns.add(new SubsystemColumn());
        columns.add(new DataGridColumn(Keys.get("Inicio"), DataGridColumn.INITDATE, rendererDate, DateComparator.getInstance()));
        columns.add(new DataGridColumn(Keys.get("Fin"), DataGridColumn.ENDDATE, rendererDate, DateComparator.getInstance()));
        columns.add(new DataGridColumn("# " + Keys.get("Tuplas"), DataGridColumn.TOTAL, rendererCount, IntegerComparator.getInstance()));

        if (isMCActive(mttSelected)) {
            columns.add(new DataGridColumn("# MC", DataGridColumn.MCCOUNT, rendererCount, IntegerComparator.getInstance()));
        }

        TupleType[] values = TupleType.values();
        for (TupleType tt : values) {
            if (mttSelected.get(tt.getMesTupleType())) {
                columns.add(new DataGridColumnTupleType(tt, rendererCount, IntegerComparator.getInstance()));
            }
        }
    }

    /**
     * Serves the four fixed metrics with one class. The key string chosen at construction selects
     * which RawMetric getter getValue returns.
     */
    private class DataGridColumn extends RmesTableColumnBasic<Subsystem> {

        public static final String INITDATE = "INITDATE";
        public static final String ENDDATE = "ENDDATE";
        public static final String TOTAL = "TOTAL";
        public static final String MCCOUNT = "MCCOUNT";
        private String key;
        private Comparator comparator;

        public DataGridColumn(String name, String key, RmesCellRenderer renderer, Comparator comparator) {
            super(name);
            this.key = key;
            this.comparator = comparator;
            setRenderer(renderer);
        }

        @Override
        public Object getValue(Subsystem row, int rowIndex, int colIndex) {
            Map<Subsystem, RawMetric> data = context.getData();
            // Before any data is loaded every cell shows 0, whatever the column type.
            if (data == null) {
                return 0;
            }
            RawMetric raw = data.get(row);
            if (key.equals(INITDATE)) {
                return raw.getInitDate();
            }
            if (key.equals(ENDDATE)) {
                return raw.getEndDate();
            }
            if (key.equals(TOTAL)) {
                return raw.getTotal();
            }
            if (key.equals(MCCOUNT)) {
                return raw.getMcCount();
            }
            // Reached only for a key other than the four constants.
            throw new ColumnNotSupportedException(colIndex);
        }

        @Override
        public Comparator getComparator() {
            return this.comparator;
        }
    }

    /**
     * One column per selected TupleType. The header is "# " plus the enum name, and the cell is
     * that subsystem's count for the type.
     */
    private class DataGridColumnTupleType extends RmesTableColumnBasic<Subsystem> {

        private TupleType tt;
        private Comparator comparator;

        public DataGridColumnTupleType(TupleType tt, RmesCellRenderer renderer, Comparator comparator) {
            super("# " + tt.name());
            this.tt = tt;
            this.comparator = comparator;
            setRenderer(renderer);
        }

        @Override
        public Object getValue(Subsystem row, int rowIndex, int colIndex) {
            Map<Subsystem, RawMetric> data = context.getData();
            if (data == null) {
                return 0;
            }
            RawMetric raw = data.get(row);
            return raw.getCount(tt);
        }

        @Override
        public Comparator getComparator() {
            return this.comparator;
        }
    }

    /**
     * Returns true when at least one entry is selected and its type reports isMc. The loop goes on
     * after a match, but the flag stays true.
     */
    private boolean isMCActive(Map<MesTupleType, Boolean> mttSelected) {
        boolean mcActive = false;
        for (MesTupleType mtt : mttSelected.keySet()) {
            if (!mcActive && mttSelected.get(mtt) && mtt.isMc()) {
                mcActive = true;
            }
        }
        return mcActive;
    }

    /**
     * Menu action that warns and stops when no data is loaded. Otherwise it exports with the
     * current column count.
     */
    private class ExportAction extends SimpleAction {

        public ExportAction() {
            super(Keys.get("Exportar"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (context.getData() == null) {
                ModalSuite.showWarn(null, Keys.get("Sin_datos"));
                return;
            }

            export(columns.size());
        }
    }

    /**
     * Exports with the current column count. Unlike ExportAction, it does not check for loaded
     * data.
     */
    public void export() {
        export(columns.size());
    }

    /**
     * Shows a save dialog starting at the last used folder. On approval it builds the target file
     * with the chosen filter's extension, builds the report, lets the factory pick an exporter for
     * the filter and writes the file. Export failures become warnings.
     */
    private void export(int colCount) {
        File efile;
        try {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // Se genera el file chooser
            JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
            // Without the all-files option, the selected filter is always one of the two added
            // here, which the later cast to MesFileFilter relies on.
            fc.setAcceptAllFileFilterUsed(false);
            fc.setFileFilter(FileFilterFactory.getExcelFilter());
            fc.addChoosableFileFilter(FileFilterFactory.getHtmlFilter());

            // Si se pulsa el boton aceptar
            if (fc.showSaveDialog(window) == JFileChooser.APPROVE_OPTION) {
                MesFileFilter filter = (MesFileFilter) fc.getFileFilter();
                // Se obtiene el exporter en base al filter
                efile = Utilities.getExportableFile(fc.getSelectedFile(), filter.getExtension());
                ExportableReport eReport = createReport(colCount);
                IExporter exporter = ExporterFactory.create(filter, eReport, efile);
                exporter.export(efile);
                // Se muestra el mensaje de exito
                ModalSuite.showInfo(window, Keys.get("Archivo_exportado_exitosamente"));
            }

        } catch (ExporterException ex) {
            // The wrapped cause decides the message: FileNotFoundException means an unusable file
            // name, and anything else shows the exception's own user message.
            Throwable exception = ex.getException();

            if (exception instanceof FileNotFoundException) {
                ModalSuite.showWarn(window, Keys.get("El_nombre_del_archivo_no_es_valido_Por_favor_cambie_el_nombre_del_archivo_e_intentelo_nuevamente"));
                return;
            }
            ModalSuite.showWarn(window, ex.getUserMsg());

        } finally {
            // Runs on every path, including the early return in the catch, so the wait cursor
            // never stays on.
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Wraps the summary table in a report with a header, a title and the context's interval dates.
     * The table is built from the live table model through DataGridVCDExportLayer, limited by
     * colCount.
     */
    private ExportableReport createReport(int colCount) {
        ExportableReport eReport = new ExportableReport();
        eReport.setHeader(Keys.get("Verificacion_y_Control_de_Datos"));
        eReport.setTitle(Keys.get("Resumen"));
        eReport.setFrom(context.getInterval().getFromAsDate());
        eReport.setTo(context.getInterval().getToAsDate());

        ExportableTableCreatorDefault etc = new ExportableTableCreatorDefault();

        ExportableTable tableExportable = (ExportableTable) etc.create(Keys.get("Resumen"), this.panelTable.getTableModel(), new DataGridVCDExportLayer(colCount));
        tableExportable.setAlign(ExportableTable.TableAligment.CENTER);
        eReport.addExportableObject(tableExportable);

        return eReport;
    }

    /**
     * Builds the same centered table as createReport without the report wrapper, for callers that
     * compose their own report.
     */
    public ExportableTable getExportableTable() {
        ExportableTableCreatorDefault etc = new ExportableTableCreatorDefault();

        ExportableTable tableExportable = (ExportableTable) etc.create(Keys.get("Resumen"), this.panelTable.getTableModel(), new DataGridVCDExportLayer(this.columns.size()));
        tableExportable.setAlign(ExportableTable.TableAligment.CENTER);

        return tableExportable;
    }

    private void initComponents() {
        setLayout(new BorderLayout());
    }
}
