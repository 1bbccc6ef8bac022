/*
 * Shows a machine's stops in a Swing table backed by an RMDStopTableModel, and lets the user sort,
 * edit and categorize them. The constructor sizes the columns, reorders them from saved positions,
 * removes hidden ones, installs editors and sortable header renderers, and builds a catalogue map
 * from the SIMOCA manager. After that, update() must run for each selected node: it stores
 * selectedSubsystem, refreshes the column-position map, points the combo editors and renderers at
 * the node, and rebuilds the categorization popup menu. Row actions read the current selection,
 * pass view row indices straight to the model and usually fire a data change. The catalogue
 * lookups share scratch fields, so each lookup overwrites the map returned by the previous one.
 */
package cl.cgs.rmesdata.transform.table.stops.base;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CatalogRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CauseRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.gui.dialog.form.RMDEditDisjoinDialog;
import cl.cgs.rmesdata.transform.core.data.stops.ARMDStop;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.data.stops.RMDStop;
import cl.cgs.rmesdata.transform.core.login.RMDCredentialManager;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;
import cl.cgs.rmesdata.transform.table.RMDSortableHeaderCellRenderer;
import cl.cgs.rmesdata.transform.table.stops.action.RMDCatStopAction;
import cl.cgs.rmesdata.transform.table.stops.action.RMDMapCatalogueComparator;
import cl.cgs.rmesdata.transform.table.stops.action.RMDScrollMenu;
import cl.cgs.rmesdata.transform.table.stops.editor.IRMDComboboxCellEditor;
import cl.cgs.rmesdata.transform.table.stops.editor.RMDDateCellHourEditor;
import cl.cgs.rmesdata.transform.table.stops.editor.RMDDurationCellEditor;
import cl.cgs.rmesdata.transform.table.stops.editor.RMDSimocaCellEditor;
import cl.cgs.rmesdata.transform.table.stops.editor.RMDSystemCellEditor;
import cl.cgs.rmesdata.transform.table.stops.editor.RMDTupleTypeCellEditor;
import cl.cgs.rmesdata.transform.table.stops.renderer.RMDCheckBoxRenderer;
import cl.cgs.rmesdata.transform.table.stops.renderer.RMDStopCellRenderer;

import com.toedter.calendar.JCalendar;
import com.toedter.calendar.JDateChooser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Tabla de detenciones.
 */
public class RMDStopTable extends JTable {

    //***Modelo
    private RMDStopTableModel stopTableModel;
    // Configuraciones de Monitor (por ahora)
    private Map<String, RMDConfiguration> configurations;
    /**
     * Set only in update(); until then it is null, and the actions that pass it to the model or
     * the dialog receive null.
     */
    private Subsystem selectedSubsystem;
    //Cell Editors
    private Map<Integer, Integer> indexVisible;
    /**
     * Created only when the matching column is visible, so it stays null when the column is
     * hidden.
     */
    private RMDTupleTypeCellEditor tipoCellEditor;
    /**
     * The three SIMOCA editors differ only in the column key they are built with, and each one
     * exists only if its column is visible.
     */
    private RMDSimocaCellEditor sintomaCellEditor;
    private RMDSimocaCellEditor modoCellEditor;
    private RMDSimocaCellEditor causaCellEditor;
    private final int INDEX_CODE = 0;
    private final int INDEX_DESC = 1;
    private final int INDEX_TOTAL = 2;
    /**
     * Default renderer for every view column except the Validada, Enviar Aviso and Det Sistema
     * checkbox columns; update() reassigns renderers each time it runs.
     */
    private RMDStopCellRenderer cellRenderer;
    private RMDCheckBoxRenderer checkboxRenderer;
    /**
     * Scratch result map for getCatalogueFromSimoca, which clears it and refills it on every call,
     * so a map a caller kept is emptied and refilled by the next lookup.
     */
    private Map<String, String> simocaCatalogues;
    private List<String> keysToRemove;
    private List<String> listCausesIds;
    /**
     * Reusable probe object; its code, name and tuple type are overwritten before each contains()
     * check or cause query, so it never describes a real selection.
     */
    private FailureModeRf failureMode;
    private Map<String, Boolean> visibleColumns;
    /**
     * Catalogue code, then tuple type name, then the failure modes of that type; built once in the
     * constructor and read by the popup menu builder.
     */
    private Map<String, Map<String, List<FailureModeRf>>> catalogMap;
    private static final PluginLogger log = PluginServices.getLogger(RMDStopTable.class);

    /**
     * Requires tableModel to be an RMDStopTableModel, because of the cast below. visibleColumns
     * needs an entry for every key looked up here, since unboxing a missing Boolean throws
     * NullPointerException.
     */
    public RMDStopTable(AbstractTableModel tableModel, Map<String, RMDConfiguration> configurations, Map<String, Boolean> visibleColumns) {

        super(tableModel);
        this.visibleColumns = visibleColumns;
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setRowSelectionAllowed(true);

        // Configurar las dimensiones de las columnas.
        setDimensions();
        // setDimensions above ran while view columns still followed model order, so the field
        // indices it used addressed the intended columns. configurations is kept only for
        // getFiltersFromNode.
        this.configurations = configurations;
        this.stopTableModel = (RMDStopTableModel) tableModel;

        // Acceso a datos persistentes.
        RMDDataManager manager = RMDDataManager.getInstance();
        RMDPersistent preferences = manager.getData();
        // Maps a model field index to its saved view position; setCellEditors, update and
        // calculateIndexInvisible later overwrite entries with current positions.
        this.indexVisible = preferences.getIndexVisible();

        // Configurar columnas ocultas-mostradas
        for (int pos = 0; pos < StopModeManager.NUMBER_OF_FIELDS_VISIBLE; pos++) {
            // For target position pos, the inner loop finds the field whose saved position equals
            // pos. If none matches, field ends at NUMBER_OF_FIELDS_VISIBLE; if a lookup throws,
            // for example on a missing key, the loop stops at that field. With saved {0:2, 1:0,
            // 2:1}, pos 0 selects field 1.
            int field;
            for (field = 0; field < StopModeManager.NUMBER_OF_FIELDS_VISIBLE; field++) {
                try {
                    int fieldPos = indexVisible.get(field);
                    if (fieldPos == pos) {
                        break;
                    }
                } catch (Exception e) {
                    log.debug("Error al abrir configuracion de columnas: " + e.getMessage());
                    e.printStackTrace();
                    Logger.getLogger(RMDStopTable.class.getName()).log(Level.WARNING, null, e);
                    break;
                }

            }
            // Finds the column whose header equals the chosen field's key; if no header matches,
            // the last column enumerated is used. Positions are filled in ascending order, so each
            // move leaves the columns already placed before pos untouched.
            TableColumn column = null;
            TableColumnModel model = getColumnModel();
            for (Enumeration<TableColumn> it = model.getColumns();
                    it.hasMoreElements();) {
                column = it.nextElement();
                String header = (String) column.getHeaderValue();
                if (header.equals(StopModeManager.getKeyFromIndex(field))) {
                    break;
                }
            }
            Object id = column.getIdentifier();
            int index = model.getColumnIndex(id);
            this.moveColumn(index, pos);
        }
        // Hidden columns are removed only after reordering, so the reordering above works on the
        // full column set.
        removeVisibleColumns();
        // setCellEditors also rewrites indexVisible from the view as it is after removal,
        // replacing the saved positions of the remaining columns.
        setCellEditors();
        // Crear renderizador de celdas, según las condiciones o ventanas de interés.
        TableColumnModel model = this.getColumnModel();
        // The renderers start bound to the root subsystem; update() later switches them to the
        // selected node.
        IMesNode selectedNode = RMDDataManager.getInstance().getChain().getRootSubsystem();
        Map<String, Double> filters = this.getFiltersFromNode(selectedNode);
        // Header clicks sort by the clicked column. Header state is set before sortByField runs,
        // so isReversedSort reflects the previous sort.
        this.getTableHeader().addMouseListener( // Ordenamiento
                new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int col = columnAtPoint(e.getPoint());
                String colName = getColumnName(col);
                // Clicking the column that was last sorted gives state 1 if the previous sort was
                // reversed and state 2 otherwise; a newly clicked column always gets 1.
                if (stopTableModel.getLastColumnSorted().equals(colName)) {
                    RMDSortableHeaderCellRenderer headerRenderer = (RMDSortableHeaderCellRenderer) getColumn(colName)
                            .getHeaderRenderer();
                    if (stopTableModel.isReversedSort()) {
                        headerRenderer.setSorted(1);
                    } else {
                        headerRenderer.setSorted(2);
                    }

                } else {
                    RMDSortableHeaderCellRenderer headerRenderer = (RMDSortableHeaderCellRenderer) getColumn(colName)
                            .getHeaderRenderer();

                    headerRenderer.setSorted(1);
                }

                // Quita la marca de orden de las demas columnas
                for (int i = 0; i < getVisibleCount(); i++) {
                    String otherName = getColumnName(i); // Get all column
                    // names

                    if (!colName.equals(otherName)) {
                        RMDSortableHeaderCellRenderer headerRenderer = (RMDSortableHeaderCellRenderer) getColumn(otherName)
                                .getHeaderRenderer();

                        headerRenderer.setSorted(0);
                    }
                }
                stopTableModel.sortByField(colName);
                // The repaint makes the new header states and the sorted rows show together.
                forcedUpdate();

            }
        });
        // Both renderers receive the same filters map, taken from the first configuration.
        cellRenderer = new RMDStopCellRenderer(model, filters, selectedNode);
        checkboxRenderer = new RMDCheckBoxRenderer(filters);
        simocaCatalogues = new HashMap<>();
        keysToRemove = new ArrayList<>();
        listCausesIds = new ArrayList<>();
        failureMode = new FailureModeRf();
        // Must run after hidden columns are removed, because it installs renderers only on the
        // remaining columns, and the header listener casts exactly those renderers.
        setHeaderRenders();
        loadCatalogsMap();
    }

    /**
     * Groups each catalogue's failure modes by tuple type name and keys the groups by catalogue
     * code. For example, catalogue C1 with modes A (type X), B (type Y) and C (type X) becomes
     * {C1: {X: [A, C], Y: [B]}}. If two catalogues share a code, the later one replaces the
     * earlier.
     */
    private void loadCatalogsMap() {
        long startTime = System.currentTimeMillis();
        this.catalogMap = new HashMap<>();
        long zeroTime = System.currentTimeMillis();
        System.out.println("(" + (zeroTime - startTime) + ") Inicio de variables");
        List<ISO> catalogos = getSimocaManager().getListCatalogs();
        for (ISO iso : catalogos) {
            Map<String, List<FailureModeRf>> ttMap = new HashMap<>();
            // Assumes every ISO from getListCatalogs is a CatalogRf; any other type throws
            // ClassCastException here.
            CatalogRf catologo = (CatalogRf) iso;
            List<FailureModeRf> mdfs = catologo.getFailureModesRfList();
            for (FailureModeRf mdf : mdfs) {
                // The first mode of a tuple type creates its list; later modes of the same type
                // are appended in catalogue order.
                if (ttMap.get(mdf.getTupleType().getName()) == null) { //No Existe TT
                    List<FailureModeRf> fmrfList = new ArrayList<>();
                    fmrfList.add(mdf);
                    ttMap.put(mdf.getTupleType().getName(), fmrfList);
                } else {
                    ttMap.get(mdf.getTupleType().getName()).add(mdf);
                }
            }
            catalogMap.put(catologo.getCode(), ttMap);
        }

    }

    /**
     * Esto es para actualizar la tabla a penas se hace un ordenamiento y de
     * paso se repintan todas las columnas.
     */
    private void forcedUpdate() {
        // Only repaints; no model event is fired, so the selection and the editors are left as
        // they are.
        this.repaint();
    }

    /**
     * Each column gets its own sortable header renderer wrapping the default renderer of a fresh
     * JTableHeader, so sort states can differ per column.
     */
    private void setHeaderRenders() {
        for (int i = 0; i < getColumnCount(); i++) {
            String colName = getColumnName(i);
            getColumn(colName).setHeaderRenderer(new RMDSortableHeaderCellRenderer(new JTableHeader().getDefaultRenderer()));
        }
    }

    /**
     * Calcula el indice de las columnas que se agregaron para que sean
     * visibles.
     */
    public void calculateIndexInvisible() {
        // Records each visible column's current view position under the field index of its header.
        // Fields whose columns are hidden keep their old entries; for example, if Modo now sits at
        // view column 4, its field index maps to 4.
        TableColumnModel model = getColumnModel();
        for (int col = 0; col < model.getColumnCount(); col++) {
            indexVisible.put(StopModeManager.getIndexFromKey(getColumnName(col)), col);
        }
    }

    /**
     * Asigna los cell editors a las columnas de la tabla.
     */
    private void setCellEditors() {

        // Refreshes indexVisible to the current view order before editors are installed.
        TableColumnModel model = getColumnModel();
        for (int col = 0; col < model.getColumnCount(); col++) {
            indexVisible.put(StopModeManager.getIndexFromKey(getColumnName(col)), col);
        }
        JDateChooser comboBoxFecha = new JDateChooser(new JCalendar(new Date()), null, null, null);
        comboBoxFecha.setDateFormatString("dd-MM-yyyy HH:mm:ss");

        // Each editor is installed only when its column is visible, because JTable.getColumn
        // throws IllegalArgumentException for a column that has been removed.
        if (visibleColumns.get(RMDStop.KEY_FECHA_INICIO)) {
            TableColumn column = this.getColumn(RMDStop.KEY_FECHA_INICIO);
            column.setCellEditor(new RMDDateCellHourEditor());
        }

        if (visibleColumns.get(RMDStop.KEY_FECHA_TERMINO)) {
            TableColumn column = this.getColumn(RMDStop.KEY_FECHA_TERMINO);
            column.setCellEditor(new RMDDateCellHourEditor());
        }

        if (visibleColumns.get(RMDStop.KEY_DURACION)) {
            TableColumn column = this.getColumn(RMDStop.KEY_DURACION);
            column.setCellEditor(new RMDDurationCellEditor());
        }

        if (visibleColumns.get(RMDStop.KEY_TIPO)) {
            TableColumn column = this.getColumn(RMDStop.KEY_TIPO);
            // Kept in a field as well as installed on the column.
            tipoCellEditor = new RMDTupleTypeCellEditor();
            column.setCellEditor(tipoCellEditor);
        }

        if (visibleColumns.get(RMDStop.KEY_DESTINO)) {
            TableColumn column = this.getColumn(RMDStop.KEY_DESTINO);
            column.setCellEditor(new RMDSystemCellEditor());
        }

        if (visibleColumns.get(RMDStop.KEY_SINTOMA)) {
            TableColumn column = this.getColumn(RMDStop.KEY_SINTOMA);
            // The three SIMOCA editors are built with their own column key and are kept in fields.
            sintomaCellEditor = new RMDSimocaCellEditor(RMDStop.KEY_SINTOMA);
            column.setCellEditor(sintomaCellEditor);
        }

        if (visibleColumns.get(RMDStop.KEY_MODO)) {
            TableColumn column = this.getColumn(RMDStop.KEY_MODO);
            modoCellEditor = new RMDSimocaCellEditor(RMDStop.KEY_MODO);
            column.setCellEditor(modoCellEditor);
        }
        if (visibleColumns.get(RMDStop.KEY_CAUSA)) {
            TableColumn column = this.getColumn(RMDStop.KEY_CAUSA);
            causaCellEditor = new RMDSimocaCellEditor(RMDStop.KEY_CAUSA);
            column.setCellEditor(causaCellEditor);
        }
    }

    /**
     * Categoriza los datos RData según el tipo, modo y causa especificados.
     *
     * Solo las filas seleccionadas serán aplicables a esta categorización.
     *
     * @param tipoCode
     * @param modoCode
     * @param causaCode
     */
    public void categorizeRMDData(String tipoCode, String modoCode, String causaCode) {

        // Only stops that are not validated are changed. Each gets the new type, mode and cause,
        // has its status recomputed against the persisted minimum-field flags, and has its last
        // modification updated.
        int[] selectedRows = this.getSelectedRows();
        for (int row : selectedRows) {
            IRMDStop stop = stopTableModel.getRow(row);
            if (!stop.isValidada()) {
                stop.setTipoDetencion(tipoCode);
                stop.setModoFalla(modoCode);
                stop.setCausaFalla(causaCode);
                // Actualiza la ultima modificacion
                RMDDataManager rDataManager = RMDDataManager.getInstance();
                RMDPersistent preferences = rDataManager.getData();
                List<Boolean> minFields = preferences.getStopMinFields();
                stop.setStatus(minFields);
                stop.updateUltimaModificacion(true);
            }
        }

        // A full data-changed event makes JTable clear the row selection, so the selected rows are
        // added back afterwards by the same indices.
        stopTableModel.fireTableDataChanged();
        if (selectedRows.length > 0) {
            // Selecciona nuevamente las mismas filas.
            for (int row : selectedRows) {
                this.addRowSelectionInterval(row, row);
            }
        }
    }

    /**
     * Elimina todos los datos seleccionadas.
     */
    public void removeRMDData() {
        // View row indices are passed unconverted, so they address model rows in the order the
        // model's own sorting left them.
        int[] selectedRows = this.getSelectedRows();
        stopTableModel.remove(selectedRows);
        stopTableModel.fireTableDataChanged();
    }

    /**
     * Incluye todos los datos seleccionadas.
     */
    public void includeRMDData() {
        // Neither include nor exclude fires a table event here; any refresh depends on the model.
        int[] selectedRows = this.getSelectedRows();
        stopTableModel.include(selectedRows);
    }

    /**
     * Excluye todos los datos seleccionadas.
     */
    public void excludeRMDData() {
        int[] selectedRows = this.getSelectedRows();
        stopTableModel.exclude(selectedRows);
    }

    /**
     * Valida todos los datos seleccionados.
     */
    public void validateRMDData() {
        // Takes no row indices; the model decides which rows count as selected.
        stopTableModel.validateAllSelected();
    }

    /**
     * @param from
     * @param to
     * @see javax.swing.JTable#setRowSelectionInterval(int, int)
     */
    public void setSelectionInterval(int from, int to) {
        // Goes straight to the selection model, which replaces the current selection with the
        // range from..to.
        this.selectionModel.setSelectionInterval(from, to);
    }

    /**
     * Agrega la fila seleccionada a la seleccion.
     */
    public void editRMDData() {
        // Adds the current lead selected row to the selection again; with no selection the index
        // is -1, which DefaultListSelectionModel ignores.
        int selectedRow = this.getSelectedRow();
        this.selectionModel.addSelectionInterval(selectedRow, selectedRow);
    }

    /**
     * Agrega un nuevo dato RData.
     */
    public void addRMDData() {
        // Inserts the new stop after the selected row, or at index 0 when nothing is selected (-1
        // + 1). The selection stays on the original row, not on the new one.
        int selectedRow = this.getSelectedRow();
        stopTableModel.add(selectedRow + 1);
        this.selectionModel.addSelectionInterval(selectedRow, selectedRow);
    }

    /**
     * Divide en el número referido el dato RData seleccionado.
     */
    public void splitRData(int newComponents) {
        // Nothing happens when no row is selected, when newComponents is zero or negative, or when
        // the stop is already validated; otherwise the dialog gets this table and
        // selectedSubsystem.
        int selectedRow = this.getSelectedRow();
        if (selectedRow != -1) {
            IRMDStop rData = stopTableModel.getRow(selectedRow);
            // divide solo si se pide al menos un componente nuevo
            if (newComponents > 0) {
                if (!rData.isValidada()) {
                    RMDEditDisjoinDialog dialog = new RMDEditDisjoinDialog(null, true);
                    dialog.setValues(this, null, selectedSubsystem, null, newComponents);
                    dialog.showMe();
                }
            }
        }
    }

    /**
     * Junta todos los datos RData seleccionados.
     */
    public Interval groupRData() throws Exception {
        // At least two rows must be selected; otherwise null is returned. The model merges them
        // and returns the index of the merged row, which is added to the selection. A returned -1
        // also yields null.
        int minIndex = -1;
        int[] selectedRows = this.getSelectedRows();
        //Debemos seleccionar mas de una detencion, no me interesaria obtener la misma detencion.
        if (selectedRows.length > 1) {
            minIndex = stopTableModel.group(selectedRows);
            // se actualiza la seleccion
            this.selectionModel.addSelectionInterval(minIndex, minIndex);
        }
        if (minIndex != -1) {
            // Computed from the selection as it stands after the merge.
            return getSelectedInterval();
        } else {
            return null;
        }
    }

    public void editCloseStop(Date fechaTermino) {
        // Assumes a row is selected. The duration is recomputed from the stored start and the new
        // end with ARMDStop.getRealDuration, so the two always agree after the edit.
        int selectedRow = this.getSelectedRow();
        IRMDStop rData = stopTableModel.getRow(selectedRow);
        Date fechaInicio = rData.getFechaInicioDetencion();
        rData.setFechaTerminoDetencion(fechaTermino);
        Long duracion = ARMDStop.getRealDuration(fechaInicio, fechaTermino);
        rData.setDuracionDetencion(duracion);
        stopTableModel.fireTableDataChanged();
    }

    public void editOpenStop() {
        // Turns the stop back into an open one: the end date is cleared and the duration is set to
        // 0.
        int selectedRow = this.getSelectedRow();
        IRMDStop rData = stopTableModel.getRow(selectedRow);
        rData.setFechaTerminoDetencion(null);
        rData.setDuracionDetencion(Double.valueOf(0).longValue());
        stopTableModel.fireTableDataChanged();
    }

    /**
     * Elimina las paradas de las filas seleccionadas.
     */
    public void removeStandbyStop() {
        // Removes the selected rows without firing a table event, unlike removeRMDData.
        int[] selectedRow = this.getSelectedRows();
        stopTableModel.remove(selectedRow);
    }

    /**
     * Hereda los datos RData que se encuentra previos.
     */
    public void inheritRData(Long toleranceStart, Long ToleranceEnd) {

        // The model inherits the data for the selected row within the start and end tolerances;
        // the view is then refreshed with a data-changed event.
        int selectedRow = this.getSelectedRow();
        stopTableModel.inheritData(selectedSubsystem, selectedRow, toleranceStart, ToleranceEnd);
        stopTableModel.fireTableDataChanged();
    }

    /**
     * Turns the stops equal to the selected one (within the tolerance) in the sibling machines
     * into DDL stops of it.
     */
    public void autoEditRData(Long tolerance) {
        // No table event is fired here after the model edits the sibling machines.
        int selectedRow = this.getSelectedRow();
        stopTableModel.autoEdit(selectedSubsystem, selectedRow, tolerance);
    }

    /**
     * Autocompleta los datos RData a partir de la fila seleccionada.
     *
     * @param tolerance
     * @param type
     * @param modoFalla
     * @param causa
     * @param sintoma
     * @return numero de datos afectados
     */
    public int autoCompleteRData(Long tolerance, TupleType type, String modoFalla, String causa, String sintoma) {
        // Passes the selected row, the tolerance and the chosen type, mode, cause and symptom to
        // the model, fires a data change, and returns the model's count of affected stops.
        int selectedRow = this.getSelectedRow();
        int affected = stopTableModel.autoComplete(selectedSubsystem, selectedRow, tolerance, type, modoFalla, causa, sintoma);
        stopTableModel.fireTableDataChanged();
        return affected;
    }

    /**
     * Obtiene el ss seleccionado.
     *
     * @return
     */
    public Subsystem getSelectedSubsystem() {
        return selectedSubsystem;
    }

    /**
     * Crea un menu con los tipos de tuplas.
     *
     */
    private JPopupMenu createTupleTypeMenu(IMesNode selectedNode) {
        // Builds the categorization menu from catalogMap. For each tuple type enabled in
        // preferences there is either a submenu of modes, each mode a direct action or a submenu
        // of its causes, or a single type-only action when the type has no modes. A final entry
        // resets all three codes. If the node's catalogue has no entry or no modes, the first
        // enabled type returns the menu with no items, not even the final one.
        JPopupMenu catMenu = new JPopupMenu();
        // The catalogue code is the key under which loadCatalogsMap stored this catalogue; the
        // cast requires the node to be a Subsystem.
        String simocaName = getSimocaManager().getCatalogCodeForSs((Subsystem) selectedNode);
        TupleType[] ttValues = TupleType.values();

        // Acceso a datos persistentes.
        RMDDataManager rmdDataManager = RMDDataManager.getInstance();
        RMDPersistent preferences = rmdDataManager.getData(); //TODO debe estar en el singleton
        // Needs an entry for every TupleType value, since a missing one throws
        // NullPointerException on unboxing below.
        Map<String, Boolean> mapTupleType = preferences.getMapTupleType();

        for (TupleType tt : ttValues) {
            // Se dibuja el tipo solo si es seleccionado por el usuario.
            if (mapTupleType.get(tt.getName())) {

                Map<String, List<FailureModeRf>> fmMap = catalogMap.get(simocaName);
                //Se devuelve el menu vacio si no hay catalogos.
                if (fmMap == null || fmMap.isEmpty()) {
                    return catMenu;
                }
                List<FailureModeRf> fmList = fmMap.get(tt.getName());
                if (fmList != null && !fmList.isEmpty()) {
                    RMDScrollMenu ttMenu = new RMDScrollMenu(tt.getFullName().toUpperCase());
                    catMenu.add(ttMenu);
                    for (FailureModeRf fm : fmList) {
                        // Causes are queried for each mode by node nickname and mode code while
                        // the menu is built; an empty list makes the mode a leaf action with no
                        // cause.
                        List<String> cCodeList = getSimocaManager().getCausesCodes(selectedNode.getNickname(), fm.getCode());
                        if (cCodeList.isEmpty()) {
                            ttMenu.add(new RMDCatStopAction(this, tt.getName(), fm.getCode(),
                                    Keys.NO_CONFIGURADO, fm.getName().toUpperCase()));
                        } else {
                            RMDScrollMenu mfMenu = new RMDScrollMenu(fm.getName().toUpperCase());
                            ttMenu.add(mfMenu);
                            for (String cCode : cCodeList) {
                                // Each cause code is resolved to its CauseRf for the code and the
                                // label.
                                CauseRf cause = getSimocaManager().getCause(cCode);
                                mfMenu.add(new RMDCatStopAction(this, tt.getName(), fm.getCode(),
                                        cause.getCode(), cause.getName().toUpperCase()));
                            }
                        }
                    }
                } else {
                    //Crear item con Colta de Configuracion.
                    catMenu.add(new RMDCatStopAction(this, tt.getName(), Keys.NO_CONFIGURADO,
                            Keys.NO_CONFIGURADO, tt.getFullName().toUpperCase()));
                }
            }
        }
        // Final entry that sets type, mode and cause all to NO_CONFIGURADO.
        catMenu.add(new RMDCatStopAction(this, Keys.NO_CONFIGURADO,
                Keys.NO_CONFIGURADO, Keys.NO_CONFIGURADO, Keys.No_Configurar));

        return catMenu;
    }

    /**
     * Builds a similar menu from getSimocaCatalogue lookups instead of catalogMap. It skips the
     * PPR type, orders entries with the comparator, ends each mode submenu and each type submenu
     * with an unset entry, and prints timings to standard output.
     */
    private JPopupMenu createTupleTypeMenu(IMesNode selectedNode, boolean old) {
        long startTime = System.currentTimeMillis();
        System.out.println("=======Creando TTMENU=============");
        RMDMapCatalogueComparator mapComparator = new RMDMapCatalogueComparator();
        // Both sorted maps share one comparator, and the map passed to setMap is changed before
        // each putAll.
        TreeMap<String, String> causemapSorted = new TreeMap<>(mapComparator);
        TreeMap<String, String> fmmapSorted = new TreeMap<>(mapComparator);
        JPopupMenu catMenu = new JPopupMenu();

        // Acceso a datos persistentes.
        RMDDataManager rmdDataManager = RMDDataManager.getInstance();
        RMDPersistent preferences = rmdDataManager.getData(); //TODO debe estar en el singleton
        Map<String, Boolean> mapTupleType = preferences.getMapTupleType();

        TupleType[] ttValues = TupleType.values();
        long zeroTime = System.currentTimeMillis();
        System.out.println("(" + (zeroTime - startTime) + ") Inicio de variables");
        for (TupleType tt : ttValues) {
            zeroTime = System.currentTimeMillis();
            System.out.println("(" + (zeroTime - startTime) + ") Iniciando carga de Tipo: " + tt.getName());
            // Se omite el tipo PPR
            if (mapTupleType.get(tt.getName()) && !tt.getName().equals(TupleType.PPR.toString())) {
                //Recuperar todos los Codigos Modo
                Map<String, String> fmFromTt = getSimocaCatalogue(Keys.Modo, selectedNode, tt.getName(), Keys.NO_CONFIGURADO);
                // fmFromTt is the shared scratch map, and the cause lookups below clear and refill
                // it. Its entries are therefore copied into fmmapSorted first, and the mode loop
                // iterates that copy.
                mapComparator.setMap(fmFromTt);
                if (fmFromTt != null && !fmFromTt.isEmpty()) {
                    long compStart = System.currentTimeMillis();
                    RMDScrollMenu ttMenu = new RMDScrollMenu(tt.getFullName().toUpperCase());
                    catMenu.add(ttMenu);
                    fmmapSorted.putAll(fmFromTt);
                    long compEnd = System.currentTimeMillis();
                    System.out.println("(" + (compEnd - startTime) + ") Creacion de componente TTmenu: " + (compEnd - compStart));

                    int i = 0;

                    //Diferenciar los casos en que existe una modo y no esta la causa

                    for (String keyFm : fmmapSorted.keySet()) {
                        // Reuses the same scratch map, so causeFromFm holds only this mode's
                        // causes.
                        Map<String, String> causeFromFm = getSimocaCatalogue(Keys.Causa, selectedNode, tt.getName(), keyFm);
                        mapComparator.setMap(causeFromFm);
                        if (causeFromFm != null && !causeFromFm.isEmpty()) {
                            RMDScrollMenu fmMenu = new RMDScrollMenu(fmmapSorted.get(keyFm).toUpperCase());
                            ttMenu.add(fmMenu);
                            // The causes are copied into causemapSorted for ordering, and it is
                            // cleared after each mode so the next mode starts empty.
                            causemapSorted.putAll(causeFromFm);

                            for (String keyCause : causemapSorted.keySet()) {

                                fmMenu.add(new RMDCatStopAction(this, tt.getName(), keyFm,
                                        keyCause, causemapSorted.get(keyCause).toUpperCase()));
                            }
                            causemapSorted.clear();
                            // Each mode submenu ends with an entry that sets the mode and leaves
                            // the cause unset.
                            fmMenu.add(new RMDCatStopAction(this, tt.getName(), keyFm,
                                    Keys.NO_CONFIGURADO, Keys.No_Configurar));
                        } else { //No existe causa para el modo actual, cargamos sin causa
                            // A mode with no causes becomes a leaf action whose cause is
                            // NO_CONFIGURADO.
                            ttMenu.add(new RMDCatStopAction(this, tt.getName(), keyFm,
                                    Keys.NO_CONFIGURADO, fmmapSorted.get(keyFm).toUpperCase()));
                        }
                    }
                    // Cleared so the next tuple type starts from an empty mode set.
                    fmmapSorted.clear();
                    // Each type submenu ends with an entry that sets the type and leaves the mode
                    // and cause unset.
                    ttMenu.add(new RMDCatStopAction(this, tt.getName(), Keys.NO_CONFIGURADO,
                            Keys.NO_CONFIGURADO, Keys.No_Configurar));
                } else {
                    long compStart = System.currentTimeMillis();
                    //Crear item con Colta de Configuracion.
                    catMenu.add(new RMDCatStopAction(this, tt.getName(), Keys.NO_CONFIGURADO,
                            Keys.NO_CONFIGURADO, tt.getFullName().toUpperCase()));
                    long compEnd = System.currentTimeMillis();
                    System.out.println("(" + (compEnd - startTime) + ") Creacion de componente vacio: " + (compEnd - compStart));
                }
            }
        }

        // Final entry that resets type, mode and cause.
        catMenu.add(new RMDCatStopAction(this, Keys.NO_CONFIGURADO, Keys.NO_CONFIGURADO, Keys.NO_CONFIGURADO,
                Keys.No_Configurar));

        return catMenu;
    }

    /**
     * Otorga restricción de catalogos IFRAs
     *
     * @return
     */
    private SimocaManagerNew getSimocaManager() {
        // Resolved again on every call through the data manager and the selected workspace, so it
        // follows workspace changes; the menu loops call it many times.
        return RMDDataManager.getInstance().getContext().getSelectedWorkspace().getChain().getSimocaManager();
    }

    /**
     * Devuelve el Mapa de modos, causas, síntomas (simoca), segun el sistema seleccionado
     * y los filtros de tipo y modo para las causas.
     *
     * NO_CONFIGURADO para ningun filtro.
     *
     * @param simoca tipo de catalogo (modo o causa)
     * @param selectedNode Nodo selecionado.
     * @param ttCode filtro de tipo para causas
     * @param fmCode filtro de modo para causas
     * @return Mapa de modos, causas, síntomas (simoca) segun sistema y filtros
     * Return null si no existe allguna simoca para ese sistema seleccionado.
     */
    private Map<String, String> getSimocaCatalogue(String simoca, IMesNode selectedNode, String ttCode, String fmCode) {
        // An empty catalogue name yields null; otherwise the result is the shared scratch map
        // filled by getCatalogueFromSimoca.
        String simocaName = getSimocaManager().getCatalogNameForSs((Subsystem) selectedNode);

        if (!simocaName.isEmpty()) {
            //Filtrar los modos posibles por Tipo de Tupla.
            Map<String, String> simocaCatalogues = this.getCatalogueFromSimoca(simoca, simocaName, ttCode, fmCode);
            return simocaCatalogues;
        } else {
            return null;
        }
    }

    /**
     * Same as getCatalogueFromSimoca for modes. For causes it starts from the catalogue's full
     * cause list, keeps the codes returned by getListCauses and drops the rest, and prints the
     * load time.
     */
    @Deprecated
    private Map<String, String> getCatalogueFromSimoca2(String catalogo, String catalogName,
            String tipoStr, String modoStr) {
        // Clearing the three scratch collections first keeps results from a previous call out of
        // this one.
        simocaCatalogues.clear();
        keysToRemove.clear();
        listCausesIds.clear();
        if (catalogo.equals(Keys.Modo)) {
            Map<String, String> orSimocaCatalogues = getSimocaManager().getFailureModeStringFromSimoca(catalogName);

            if (tipoStr != null && !tipoStr.equals(Keys.NO_CONFIGURADO)) {
                TupleType tt = TupleType.parse(tipoStr);
                List<FailureModeRf> failureModeList = getSimocaManager().getListFm(tt, catalogName);
                if (failureModeList != null) {
                    for (String key : orSimocaCatalogues.keySet()) {
                        String id = key;
                        String name = orSimocaCatalogues.get(key);
                        simocaCatalogues.put(id, name);
                        failureMode.setCode(id);
                        failureMode.setName(name);
                        if (!failureModeList.contains(failureMode)) {
                            keysToRemove.add(id);
                        }
                    }
                    for (Iterator<String> itList = keysToRemove.listIterator(); itList.hasNext();) {
                        String id = itList.next();
                        simocaCatalogues.remove(id);
                    }
                }
            }

        } else if (catalogo.equals(Keys.Causa)) {
            long cStart = System.currentTimeMillis();
            Map<String, String> orSimocaCatalogues = getSimocaManager().getCausesFromCatalog(catalogName);
            long cmid = System.currentTimeMillis();
            System.out.println("carga simoca: " + (cmid - cStart));
            if (modoStr != null && !modoStr.equals(Keys.NO_CONFIGURADO)) {
                failureMode.setCode(modoStr);
                TupleType tt = TupleType.parse(tipoStr);
                failureMode.setTupleType(tt);
                List<ISO> listCauses = getSimocaManager().getListCauses(tt, catalogName, failureMode, false);
                if (listCauses != null && !listCauses.isEmpty()) {
                    for (ISO isoCause : listCauses) {
                        listCausesIds.add(isoCause.getCode());
                    }
                    for (String key : orSimocaCatalogues.keySet()) {
                        String id = key;
                        String name = orSimocaCatalogues.get(key);
                        simocaCatalogues.put(id, name);
                        if (!listCausesIds.contains(id)) {
                            keysToRemove.add(id);
                        }
                    }
                    for (String id : keysToRemove) {

                        simocaCatalogues.remove(id);
                    }
                }

            }
        }
        return simocaCatalogues;
    }

    /**
     * Fills and returns the shared simocaCatalogues map after clearing all scratch state. When the
     * type filter for modes, or the mode filter for causes, is null or NO_CONFIGURADO, the result
     * is empty. When the mode list for a type is null, the result is also empty.
     */
    private Map<String, String> getCatalogueFromSimoca(String catalogo, String catalogName,
            String tipoStr, String modoStr) {
        simocaCatalogues.clear();
        keysToRemove.clear();
        listCausesIds.clear();
        if (catalogo.equals(Keys.Modo)) {
            Map<String, String> orSimocaCatalogues = getSimocaManager().getFailureModeStringFromSimoca(catalogName);

            if (tipoStr != null && !tipoStr.equals(Keys.NO_CONFIGURADO)) {
                TupleType tt = TupleType.parse(tipoStr);
                List<FailureModeRf> failureModeList = getSimocaManager().getListFm(tt, catalogName);
                if (failureModeList != null) {
                    // Every catalogue mode is copied, then marked for removal when the type's mode
                    // list has no element equal to the probe with that code and name. For example,
                    // modes {M1, M2, M3} with M1 and M3 in the type's list leave {M1, M3}.
                    for (String key : orSimocaCatalogues.keySet()) {
                        String id = key;
                        String name = orSimocaCatalogues.get(key);
                        simocaCatalogues.put(id, name);
                        failureMode.setCode(id);
                        failureMode.setName(name);
                        if (!failureModeList.contains(failureMode)) {
                            keysToRemove.add(id);
                        }
                    }
                    // Removal runs as a second pass over the collected keys.
                    for (Iterator<String> itList = keysToRemove.listIterator(); itList.hasNext();) {
                        String id = itList.next();
                        simocaCatalogues.remove(id);
                    }
                }
            }

        } else if (catalogo.equals(Keys.Causa)) {
            // Keeps only causes that appear both in the catalogue's list for this type and mode
            // and in the causes configured for the selected subsystem's nickname. This uses
            // selectedSubsystem, not the node given to getSimocaCatalogue, so update() must have
            // run.
            if (modoStr != null && !modoStr.equals(Keys.NO_CONFIGURADO)) {
                failureMode.setCode(modoStr);
                // tipoStr is parsed without a NO_CONFIGURADO check, unlike in the mode branch.
                TupleType tt = TupleType.parse(tipoStr);
                failureMode.setTupleType(tt);
                List<ISO> isos = getSimocaManager().getCauses(selectedSubsystem.getNickname(), modoStr);
                List<ISO> listCauses = getSimocaManager().getListCauses(tt, catalogName, failureMode, false);
                if (listCauses != null && !listCauses.isEmpty()) {
                    for (ISO isoCause : listCauses) {
                        // Membership depends on how ISO defines equality, since both lists come
                        // from the SIMOCA manager.
                        if (isos.contains(isoCause)) {
                            simocaCatalogues.put(isoCause.getCode(), isoCause.getName());
                        }
                    }
                }

            }
        }
        return simocaCatalogues;
    }

    /**
     * Actualiza la tabla para el nodo seleccionado.
     *
     * @param selectedNode
     * @param simocaManager
     */
    public void update(IMesNode selectedNode, SimocaManagerNew simocaManager) {
        // Detiene la edicion en curso antes de actualizar.
        if (isEditing()) {
            // Ends the edit in progress first, so the typed value is committed to the current
            // machine's row before the model switches machine.
            getCellEditor().stopCellEditing();
        }

        // Switches the model's machine first; every later step in this method works on the new
        // node.
        this.stopTableModel.setMachine(selectedNode);
        selectedSubsystem = (Subsystem) selectedNode;
        TableColumnModel model = getColumnModel();
        // Refreshes indexVisible so the renderer indices below match the current column order.
        for (int col = 0; col < model.getColumnCount(); col++) {
            indexVisible.put(StopModeManager.getIndexFromKey(getColumnName(col)), col);
        }

        //Actualizar los renderizados de combobox, para cada columna.
        if (visibleColumns.get(Keys.Tipo)) {
            // Each visible combo column's editor is given the node, so its choices follow the
            // selected subsystem.
            IRMDComboboxCellEditor comboboxCellEditor = (IRMDComboboxCellEditor) getColumn(Keys.Tipo).getCellEditor();
            comboboxCellEditor.setSelectedNode(selectedNode);
        }
        if (visibleColumns.get(Keys.Destino_Final_Evento)) {
            IRMDComboboxCellEditor comboboxCellEditor = (IRMDComboboxCellEditor) getColumn(Keys.Destino_Final_Evento).getCellEditor();
            comboboxCellEditor.setSelectedNode(selectedNode);
        }
        if (visibleColumns.get(Keys.Sintoma)) {
            IRMDComboboxCellEditor comboboxCellEditor = (IRMDComboboxCellEditor) getColumn(Keys.Sintoma).getCellEditor();
            comboboxCellEditor.setSelectedNode(selectedNode);
        }
        if (visibleColumns.get(Keys.Modo)) {
            IRMDComboboxCellEditor comboboxCellEditor = (IRMDComboboxCellEditor) getColumn(Keys.Modo).getCellEditor();
            comboboxCellEditor.setSelectedNode(selectedNode);
        }
        if (visibleColumns.get(RMDStop.KEY_CAUSA)) {
            IRMDComboboxCellEditor comboboxCellEditor = (IRMDComboboxCellEditor) getColumn(RMDStop.KEY_CAUSA).getCellEditor();
            comboboxCellEditor.setSelectedNode(selectedNode);
        }

        // The renderer is given the node and the column model, and both renderers recompute the
        // visible column indices.
        this.cellRenderer.setSelectedSS(selectedNode);
        this.cellRenderer.setTableColumnModel(model);
        this.cellRenderer.updateIndexVisible();
        this.checkboxRenderer.updateIndexVisible();
        // Each index is -1 when its column is hidden, which skips that comparison. Otherwise
        // indexVisible turns the field index into a view position; if Validada is shown at view
        // column 3, column 3 gets the checkbox renderer.
        int INDEX_VALIDADA = visibleColumns.get(RMDStop.KEY_VALIDADA) ? StopModeManager.getIndexFromKey(RMDStop.KEY_VALIDADA) : -1;
        int INDEX_ENVIAR_AVISO = visibleColumns.get(RMDStop.KEY_ENVIAR_AVISO) ? StopModeManager.getIndexFromKey(RMDStop.KEY_ENVIAR_AVISO) : -1;
        int INDEX_DET_SISTEMA = visibleColumns.get(RMDStop.KEY_DET_SISTEMA) ? StopModeManager.getIndexFromKey(RMDStop.KEY_DET_SISTEMA) : -1;

        // Refresca columnas especiales
        for (int iColumn = 0; iColumn < model.getColumnCount(); iColumn++) {
            TableCellRenderer tableCellRenderer;

            if ((INDEX_VALIDADA != -1 && iColumn == indexVisible.get(INDEX_VALIDADA))
                    || (INDEX_ENVIAR_AVISO != -1 && iColumn == indexVisible.get(INDEX_ENVIAR_AVISO))
                    || (INDEX_DET_SISTEMA != -1 && iColumn == indexVisible.get(INDEX_DET_SISTEMA))) {
                tableCellRenderer = checkboxRenderer;
            } else {
                tableCellRenderer = cellRenderer;
            }
            // Every column gets a renderer on each update, so a column moved since the last call
            // is rendered correctly.
            model.getColumn(iColumn).setCellRenderer(tableCellRenderer);
        }

        // Actualiza la vista de las duraciones, isVisible y de validadas
        ((RMDStopTableModel) this.getModel()).setOverlaps();

        // In spectator mode no menu is built, so any popup menu set earlier stays in place.
        if (!RMDCredentialManager.runningEspectador()) {
            JPopupMenu popupMenu = this.createTupleTypeMenu(selectedNode);
            this.setComponentPopupMenu(popupMenu);
        }
    }

    /**
     * Returns the filters of the first configuration in the map's iteration order, whatever the
     * node is; with no configurations it returns null. The node is still cast, so a node that is
     * not a Subsystem throws ClassCastException.
     */
    public Map<String, Double> getFiltersFromNode(IMesNode node) {
        Map<String, Double> filters = null;

        Subsystem ss = (Subsystem) node;
        for (Iterator iterator = this.configurations.keySet().iterator();
                iterator.hasNext();) {
            String conf = (String) iterator.next();
            // Solo se usa la primera configuracion.
            RMDConfiguration configuration = this.configurations.get(conf);
            filters = configuration.getFilters();
            break;
        }
        return filters;
    }

    /**
     * Establece las dimensiones de las columnas del modelo de datos. <b>No debe
     * utilizarse otro metodo para esto</b>
     */
    private void setDimensions() {
        // Uses model field indices as column positions, so it must run before any column is moved
        // or removed, which is why the constructor calls it first.
        this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.setRowHeight(22);
        this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_VALIDADA)).setPreferredWidth(50);
        this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_FECHA_INICIO)).setPreferredWidth(140);
        this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_FECHA_TERMINO)).setPreferredWidth(140);
        this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_DURACION)).setPreferredWidth(80);
        this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_CODIGO_EQUIPO)).setPreferredWidth(150);
        this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_COSTO)).setPreferredWidth(60);
        this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_TIPO)).setPreferredWidth(240);
        this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_DESTINO)).setPreferredWidth(150);
        this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_ORDEN)).setPreferredWidth(150);
        this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_AVISO)).setPreferredWidth(150);
        this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_ENVIAR_AVISO)).setPreferredWidth(100);
        this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_USUARIO_ULTIMA_MOD)).setPreferredWidth(150);
        this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_FECHA_ULTIMA_MOD)).setPreferredWidth(150);
        this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_DET_SISTEMA)).setPreferredWidth(100);
        this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_SINTOMA)).setPreferredWidth(280);
        this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_MODO)).setPreferredWidth(280);
        this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_CAUSA)).setPreferredWidth(280);
        this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_COMENTARIO)).setPreferredWidth(300);

    }

    /**
     * Quita de la tabla las columnas marcadas como no visibles.
     */
    private void removeVisibleColumns() {
        // Walks field indices 0 to size-1 and turns each into its key. Removing a column hides it
        // from the view only; the model still holds its data.
        for (int i = 0; i < visibleColumns.size(); i++) {
            String colName = StopModeManager.getKeyFromIndex(i);
            if (!(visibleColumns.get(colName))) {
                this.removeColumn(getColumn(colName)); // Columna invisible S
            }
        }
    }

    /**
     *
     * Obtiene el modelo de datos Retorno: RMDStopModel
     */
    public RMDStopTableModel getRDataTableModel() {
        return this.stopTableModel;
    }

    /**
     * Selecciona o deselecciona todos los datos RData del modelo.
     */
    public void selectAllRData(boolean checked) {
        // Both branches cover rows 0 to count-1. If the count is zero, or larger than the table's
        // row count, setRowSelectionInterval throws IllegalArgumentException, which is swallowed,
        // leaving the selection unchanged.
        try {
            if (checked) {
                int rows = this.stopTableModel.getRowsOfSelectedMachine();
                this.setRowSelectionInterval(0, rows - 1);
            } else {
                int rows = this.stopTableModel.getRowsOfSelectedMachine();
                this.selectionModel.removeSelectionInterval(0, rows - 1);
            }
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Obtiene el número de filas de datos activos.
     */
    public int getActiveRows() {
        // Counts over the view's rows and uses each view index directly as a model row.
        int activeRows = 0;
        for (int i = 0; i < this.getRowCount(); i++) {
            IRMDStop rData = this.stopTableModel.getRow(i);
            if (rData.isActiva()) {
                activeRows++;
            }
        }
        return activeRows;
    }

    /**
     * Devuelve el indice de las columnas que son visibles.
     */
    public Map<Integer, Integer> getIndexVisible() {
        return indexVisible;
    }

    /**
     * Obtiene el dato RData seleccionado.
     *
     * @return el RData de la fila seleccionada.
     */
    public IRMDStop getSelectedStop() {
        // With no selection the index passed is -1.
        return this.stopTableModel.getRow(this.getSelectedRow());
    }

    public void updateSelectedStop(IRMDStop stop) {
        // Replaces the stop in place: the selected row is removed, and the new stop is inserted at
        // the same index. No table event is fired here.
        int selected = this.getSelectedRow();
        int[] selectedArray = new int[1];
        selectedArray[0] = selected;
        this.stopTableModel.remove(selectedArray);
        this.stopTableModel.addStop(selected, stop);
    }

    /**
     * Ordena automaticamente el modelo de datos.
     */
    public void autoSort() {
        // Sorts by start date without updating the header sort states.
        this.stopTableModel.sortByField(RMDStop.KEY_FECHA_INICIO);
    }

    /**
     * Counts the fields marked visible across field indices 0 to size-1; the header listener uses
     * this count as the number of view columns.
     */
    private int getVisibleCount() {
        int columns = 0;
        for (int i = 0; i < visibleColumns.size(); i++) {
            String colName = StopModeManager.getKeyFromIndex(i);
            if (visibleColumns.get(colName)) {
                columns++;
            }
        }
        return columns;
    }

    /**
     * Obtiene el intervalo de la selección de las filas de la tabla.
     *
     * @return
     */
    private Interval getSelectedInterval() {
        // Spans from the earliest start to the latest end of the selected rows; an open stop
        // counts its start as its end. With rows 10:00–10:30 and 09:50–open, the result is
        // 09:50–10:30. With no selection it returns null.
        int[] selectedRows = this.getSelectedRows();
        Date iStart = null, iEnd = null;
        if (selectedRows.length >= 1) {
            for (int i = 0; i < selectedRows.length; i++) {
                if (iStart != null) {
                    if (stopTableModel.getRow(selectedRows[i]).getFechaInicioDetencion().before(iStart)) {
                        iStart = stopTableModel.getRow(selectedRows[i]).getFechaInicioDetencion();
                    }
                } else {
                    iStart = stopTableModel.getRow(selectedRows[i]).getFechaInicioDetencion();
                }
                Date fin = stopTableModel.getRow(selectedRows[i]).getFechaTerminoDetencion();
                if (fin == null) {
                    fin = stopTableModel.getRow(selectedRows[i]).getFechaInicioDetencion();
                }
                if (iEnd != null) {
                    if (fin.after(iEnd)) {
                        iEnd = fin;
                    }
                } else {
                    iEnd = fin;
                }
            }
        }
        if (iStart != null && iEnd != null) {
            return new Interval(iStart, iEnd);
        } else {
            return null;
        }
    }

    /**
     * Applies the model filter, restores the default order, then fires a full data change so the
     * view redraws every row.
     */
    public void filter(boolean toggle) {
        stopTableModel.filter(toggle);
        stopTableModel.sortByDefault();
        stopTableModel.fireTableDataChanged();
    }
}
