/*
 * Shows performance records in a Swing table whose columns are laid out from saved preferences,
 * with columns flagged as not visible removed and sortable headers, date, duration and catalogue
 * editors and renderers attached. update(IMesNode) must be called for a selected subsystem before
 * the table is useful: it points the model, editors and renderers at that node and builds the
 * right-click categorise menu. That menu is built from catalogue maps that getSimocaCatalogue and
 * getCatalogueFromSimoca filter into a reused buffer field. Its actions call back into
 * categorizeRMDData to set mode and cause on the selected rows. performanceIndex, a map taken from
 * the preferences, records where each field sits among the view columns and is rewritten whenever
 * the column layout is read.
 */
package cl.cgs.rmesdata.transform.table.performance.base;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CatalogRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CauseRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.performance.RMDPerformance;
import cl.cgs.rmesdata.transform.core.login.RMDCredentialManager;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformanceModeManager;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.table.RMDSortableHeaderCellRenderer;
import cl.cgs.rmesdata.transform.table.performance.action.RMDCatPerformanceAction;
import cl.cgs.rmesdata.transform.table.performance.editor.RMDPerformanceSimocaCellEditor;
import cl.cgs.rmesdata.transform.table.performance.renderer.RMDPerformanceCellRenderer;
import cl.cgs.rmesdata.transform.table.performance.renderer.RMDPerformanceCheckBoxRenderer;
import cl.cgs.rmesdata.transform.table.stops.action.RMDMapCatalogueComparator;
import cl.cgs.rmesdata.transform.table.stops.action.RMDScrollMenu;
import cl.cgs.rmesdata.transform.table.stops.editor.IRMDComboboxCellEditor;
import cl.cgs.rmesdata.transform.table.stops.editor.RMDDateCellHourEditor;
import cl.cgs.rmesdata.transform.table.stops.editor.RMDDurationCellEditor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
 * Row operations such as remove, categorise and select all act on the current selection, passing
 * view row indexes straight to the model, since no row sorter is installed.
 */
public class RMDPerformanceTable extends JTable {

    private RMDPerformanceTableModel performanceTableModel;
    private Subsystem selectedSubsystem;
    /**
     * Set only when the Modo or Causa column is visible; otherwise it stays null.
     */
    private RMDPerformanceSimocaCellEditor modoCellEditor;
    private RMDPerformanceSimocaCellEditor causaCellEditor;
    /**
     * Scratch buffer filled by getCatalogueFromSimoca and returned to callers as is, so each call
     * clears and overwrites the map a previous caller received.
     */
    private Map<String, String> simocaCatalogues;
    /**
     * Ids queued for removal from simocaCatalogues; cleared at the start of every catalogue
     * lookup.
     */
    private List<String> keysToRemove;
    /**
     * Cause codes allowed for the requested failure mode, rebuilt on each Causa lookup.
     */
    private List<String> listCausesIds;
    /**
     * Single probe object whose code, name and tuple type are overwritten on each lookup; it
     * serves for list membership tests and as the mode argument of getListCauses.
     */
    private FailureModeRf failureMode;

    /**
     * Maps a field index as used by PerformanceModeManager to a view column position. The
     * constructor reads it as the saved layout; setCellEditors, calculatePerformanceIndex and
     * update then overwrite the entries of visible fields with their current positions, leaving
     * entries of hidden fields as they were.
     */
    private Map<Integer, Integer> performanceIndex;
    private final int INDEX_CODE = 0;
    private final int INDEX_DESC = 1;
    private final int INDEX_TOTAL = 2;
    private RMDPerformanceCellRenderer cellRenderer;
    private RMDPerformanceCheckBoxRenderer checkboxRenderer;
    /**
     * Keyed by field key; every key queried with get must be present, because a missing key
     * unboxes null and throws NullPointerException.
     */
    private Map<String, Boolean> visibleColumns;
    /**
     * Catalogue code to tuple type name to the failure modes of that type, filled once by
     * loadCatalogsMap and read by the two-argument createModeMenu.
     */
    private Map<String, Map<String, List<FailureModeRf>>> catalogMap;
    private final static PluginLogger log = PluginServices.getLogger(RMDPerformanceTable.class);

    /**
     * Order matters: widths are set before any column moves, columns are then placed by saved
     * position, hidden ones removed, and only after that are performanceIndex, editors and header
     * renderers derived from the resulting view order.
     */
    public RMDPerformanceTable(AbstractTableModel tableModel, Map<String, Boolean> visibleColumns) {
        super(tableModel);
        this.visibleColumns = visibleColumns;
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setRowSelectionAllowed(true);
        this.getTableHeader().setReorderingAllowed(false);
        simocaCatalogues = new HashMap<String, String>();
        keysToRemove = new ArrayList<String>();
        listCausesIds = new ArrayList<String>();
        failureMode = new FailureModeRf();
        // Any model other than an RMDPerformanceTableModel fails here with ClassCastException.
        this.performanceTableModel = (RMDPerformanceTableModel) tableModel;
        RMDDataManager manager = RMDDataManager.getInstance();
        RMDPersistent preferences = manager.getData();
        performanceIndex = preferences.getPerformanceIndex();
        // setDimensions looks columns up by view index, which only matches the positions
        // RMDPerformance.getIndexFromKey returns while no column has been moved yet.
        setDimensions();

        // Positions are filled left to right: for each target position the inner loop finds the
        // field whose saved position equals it, and that field's column is moved there. Because
        // moves go in increasing order, positions already filled stay intact. Example: saved map
        // {0:2, 1:0, 2:1} moves field 1 to position 0, field 2 to position 1 and field 0 to
        // position 2.
        for (int pos = 0; pos < PerformanceModeManager.NUMBER_OF_FIELDS_VISIBLE; pos++) {
            int field;
            for (field = 0; field < PerformanceModeManager.NUMBER_OF_FIELDS_VISIBLE; field++) {
                // Every field from 0 to NUMBER_OF_FIELDS_VISIBLE - 1 needs an entry in the saved
                // map, since a missing one unboxes null.
                int fieldPos = performanceIndex.get(field);
                if (fieldPos == pos) {
                    break;
                }
            }
            TableColumn column = null;
            TableColumnModel model = this.getColumnModel();
            Enumeration<TableColumn> it = model.getColumns();
            // Column header values are the field keys, so the column is found by comparing its
            // header with the key of the chosen field.
            while (it.hasMoreElements()) {
                try {
                    column = it.nextElement();
                    String header = (String) column.getHeaderValue();
                    if (header.equals(PerformanceModeManager.getKeyFromIndex(field))) {
                        break;
                    }
                } catch (Exception e) {
                    log.debug("Error al abrir configuracion de columnas: " + e.getMessage());
                    e.printStackTrace();
                    Logger.getLogger(RMDPerformanceTable.class.getName()).log(Level.WARNING, null, e);
                    break;
                }
            }

            // The column's current view index is looked up by identifier because earlier moves
            // have shifted positions.
            Object id = column.getIdentifier();
            int index = model.getColumnIndex(id);
            this.moveColumn(index, pos);
        }

        // Hidden columns are removed only after all moves, so saved positions count hidden fields
        // as well.
        removeVisibleColumns();

        // A header click sorts the model by the clicked column and sets each header renderer's
        // state: 1 or 2 on the clicked column, 0 on the others. The clicked column's state is
        // chosen from the model's sort state before sortByField runs.
        this.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int col = columnAtPoint(e.getPoint());
                String colName = getColumnName(col);
                // Clicking the column sorted last sets 2 unless the previous sort was reversed, in
                // which case it sets 1; a click on any other column sets 1.
                if (performanceTableModel.getLastColumnSorted().equals(colName)) {
                    // The cast relies on setHeaderRenders having installed
                    // RMDSortableHeaderCellRenderer on every column, which the constructor does
                    // later in the same run.
                    RMDSortableHeaderCellRenderer headerRenderer = (RMDSortableHeaderCellRenderer) getColumn(colName).getHeaderRenderer();
                    if (performanceTableModel.isReversedSort()) {
                        headerRenderer.setSorted(1);
                    } else {
                        headerRenderer.setSorted(2);
                    }
                } else {
                    RMDSortableHeaderCellRenderer headerRenderer = (RMDSortableHeaderCellRenderer) getColumn(colName).getHeaderRenderer();
                    headerRenderer.setSorted(1);
                }

                // The loop runs over as many view columns as there are fields flagged visible.
                for (int i = 0; i < getVisibleCount(); i++) {
                    String otherName = getColumnName(i);
                    if (!colName.equals(otherName)) {
                        RMDSortableHeaderCellRenderer headerRenderer =
                                (RMDSortableHeaderCellRenderer) getColumn(otherName).getHeaderRenderer();
                        headerRenderer.setSorted(0);
                    }
                }
                performanceTableModel.sortByField(colName);
                forcedUpdate();
            }
        });

        /// Cargar cellRenderers
        TableColumnModel model = this.getColumnModel();
        // The renderer is first built against the chain's root subsystem; update later switches it
        // to the selected node.
        IMesNode selectedNode = RMDDataManager.getInstance().getChain().getRootSubsystem();
        cellRenderer = new RMDPerformanceCellRenderer(model, selectedNode);
        checkboxRenderer = new RMDPerformanceCheckBoxRenderer();
        
        // setCellEditors also records into performanceIndex the view positions left after
        // reordering and hiding.
        setCellEditors();
        
        this.getTableHeader().setReorderingAllowed(true);
        setHeaderRenders();
        // The catalogue map is loaded eagerly, so construction reads every catalogue from the
        // manager returned by getSimocaManager.
        loadCatalogsMap();
    }

    /**
     * Groups every failure mode of every catalogue by tuple type name, keyed per catalogue code.
     * The first mode of a type creates the list and later ones append to it, so modes keep their
     * catalogue order within each type.
     */
    private void loadCatalogsMap() {
        long startTime = System.currentTimeMillis();
        catalogMap = new HashMap<String, Map<String, List<FailureModeRf>>>();
        long zeroTime = System.currentTimeMillis();
        System.out.println("(" + (zeroTime-startTime) + ") Inicio de variables");
        List<ISO> catalogos = getSimocaManager().getListCatalogs();
        for (ISO catalogoISO : catalogos) {
            Map<String, List<FailureModeRf>> ttMap = new HashMap<String, List<FailureModeRf>>();
            CatalogRf catalogo = (CatalogRf) catalogoISO;
            List<FailureModeRf> mdfs = catalogo.getFailureModesRfList();
            for (FailureModeRf mdf : mdfs) {
                if (ttMap.get(mdf.getTupleType().getName()) == null) {
                    List<FailureModeRf> fmrfList = new ArrayList<FailureModeRf>();
                    fmrfList.add(mdf);
                    ttMap.put(mdf.getTupleType().getName(), fmrfList);
                } else {
                    ttMap.get(mdf.getTupleType().getName()).add(mdf);
                }
            }
            catalogMap.put(catalogo.getCode(), ttMap);
        }
    }

    /**
     * Only repaints; the sort has already been applied in the model.
     */
    private void forcedUpdate() {
        this.repaint();
    }

    /**
     * Each column gets its own renderer instance wrapping a default header renderer, so the state
     * set through setSorted is per column.
     */
    private void setHeaderRenders() {
        for (int i = 0; i < getColumnCount(); i++) {
            String colName = this.getColumnName(i);
            this.getColumn(colName).setHeaderRenderer(new RMDSortableHeaderCellRenderer(new JTableHeader().getDefaultRenderer()));
        }
    }

    /**
     * The first loop is the same position refresh as calculatePerformanceIndex. Each editor is
     * installed only when its column is visible, because JTable.getColumn throws
     * IllegalArgumentException for a column removed from the view.
     */
    private void setCellEditors() {
        TableColumnModel model = this.getColumnModel();
        for (int col = 0; col < model.getColumnCount(); col++) {
            performanceIndex.put(PerformanceModeManager.getIndexFromKey(this.getColumnName(col)), col);
        }

        if (visibleColumns.get(Keys.Fecha_Inicio_Parada)) {
            TableColumn column = getColumn(Keys.Fecha_Inicio_Parada);
            column.setCellEditor(new RMDDateCellHourEditor());
        }

        if (visibleColumns.get(Keys.Fecha_Termino_Parada)) {
            TableColumn column = getColumn(Keys.Fecha_Termino_Parada);
            column.setCellEditor(new RMDDateCellHourEditor());
        }

        if (visibleColumns.get(Keys.Duracion)) {
            TableColumn column = getColumn(Keys.Duracion);
            column.setCellEditor(new RMDDurationCellEditor());
        }
        
        if (visibleColumns.get(Keys.Modo)) {
        	TableColumn column = getColumn(Keys.Modo);
            modoCellEditor = new RMDPerformanceSimocaCellEditor(Keys.Modo);
            column.setCellEditor(modoCellEditor);
        }
        
        if (visibleColumns.get(Keys.Causa)) {
        	TableColumn column = getColumn(Keys.Causa);
            causaCellEditor = new RMDPerformanceSimocaCellEditor(Keys.Causa);
            column.setCellEditor(causaCellEditor);
        }
    }

    /**
     * AUTO_RESIZE_OFF keeps these widths and lets the table scroll horizontally instead of
     * squeezing columns into the viewport.
     */
    private void setDimensions() {
        this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.setRowHeight(22);
        this.getColumnModel().getColumn(RMDPerformance.getIndexFromKey(Keys.Validar)).setPreferredWidth(50);
        this.getColumnModel().getColumn(RMDPerformance.getIndexFromKey(Keys.Fecha_Inicio_Parada)).setPreferredWidth(140);
        this.getColumnModel().getColumn(RMDPerformance.getIndexFromKey(Keys.Fecha_Termino_Parada)).setPreferredWidth(140);
        this.getColumnModel().getColumn(RMDPerformance.getIndexFromKey(Keys.Codigo_Equipo_RMES)).setMinWidth(200);
        this.getColumnModel().getColumn(RMDPerformance.getIndexFromKey(Keys.Rendimiento)).setMinWidth(80);
        this.getColumnModel().getColumn(RMDPerformance.getIndexFromKey(Keys.Modo)).setMinWidth(250);
        this.getColumnModel().getColumn(RMDPerformance.getIndexFromKey(Keys.Causa)).setMinWidth(250);
        this.getColumnModel().getColumn(RMDPerformance.getIndexFromKey(Keys.Usuario_Ultima_Modificacion)).setPreferredWidth(150);
        this.getColumnModel().getColumn(RMDPerformance.getIndexFromKey(Keys.Fecha_Ultima_Modificacion)).setPreferredWidth(150);
        this.getColumnModel().getColumn(RMDPerformance.getIndexFromKey(Keys.Comentario)).setMinWidth(500);
    }

    /**
     * Walks field indexes 0 to visibleColumns.size() - 1 and removes each field whose flag is
     * false from the column model only; its data stays in the table model.
     */
    private void removeVisibleColumns() {
        for (int i = 0; i < visibleColumns.size(); i++) {
            String colName = PerformanceModeManager.getKeyFromIndex(i);
            if (this.visibleColumns.get(colName) == false) {
                this.removeColumn(this.getColumn(colName));
            }
        }
    }

    /**
     * Public so callers can refresh performanceIndex after the user drags columns; only visible
     * columns are written, e.g. if field 3 is dragged to view position 1 the map gets 3 -> 1.
     */
    public void calculatePerformanceIndex() {
        TableColumnModel model = this.getColumnModel();
        for (int col = 0; col < model.getColumnCount(); col++) {
            performanceIndex.put(PerformanceModeManager.getIndexFromKey(this.getColumnName(col)), col);
        }
    }

    /**
     * Selected rows are not deleted: each one's active flag is flipped, so running this again on
     * the same rows restores them. Every touched row gets its last modification stamp updated
     * before the model is told to refresh.
     */
    public void removeRMDData() {
        int[] selectedRows = this.getSelectedRows();
        for (int row : selectedRows) {
            IRMDPerformance performance = performanceTableModel.getRow(row);
            boolean activa = performance.isActiva();
            performance.setActiva(!activa);
            performance.updateUltimaModificacion(true);
        }
        performanceTableModel.fireTableDataChanged();
    }

    /**
     * The new row goes at the end, at the old row count, and is added to the existing selection
     * rather than replacing it.
     */
    public void addRMDData() {
        int index = performanceTableModel.getRowCount();
        performanceTableModel.add(index);
        selectionModel.addSelectionInterval(index, index);
    }

    public Subsystem getSelectedSubsystem() {
        return this.selectedSubsystem;
    }

    /**
     * The node must be a Subsystem because it is cast; any other IMesNode type raises
     * ClassCastException.
     */
    public void update(IMesNode selectedNode) {

        performanceTableModel.setMachine(selectedNode);
        this.selectedSubsystem = (Subsystem) selectedNode;

        TableColumnModel model = this.getColumnModel();
        // Positions are refreshed first because the renderer loop below reads
        // performanceIndex.get(0) to find the view column of field 0.
        for (int col = 0; col < model.getColumnCount(); col++) {
            performanceIndex.put(PerformanceModeManager.getIndexFromKey(this.getColumnName(col)), col);
        }

        if (visibleColumns.get(Keys.Modo)) {
            // The editors installed by setCellEditors for Modo and Causa must implement
            // IRMDComboboxCellEditor for these casts to succeed.
            IRMDComboboxCellEditor comboboxCellEditor = (IRMDComboboxCellEditor) this.getColumn(Keys.Modo).getCellEditor();
            comboboxCellEditor.setSelectedNode(selectedNode);
        }

        if (visibleColumns.get(Keys.Causa)) {
            IRMDComboboxCellEditor comboboxCellEditor = (IRMDComboboxCellEditor) this.getColumn(Keys.Causa).getCellEditor();
            comboboxCellEditor.setSelectedNode(selectedNode);
        }
        /// Cargar cellRenderers
        cellRenderer.setSelectedSS(selectedNode);
        cellRenderer.setTableColumnModel(model);
        cellRenderer.updateIndexVisible();
        checkboxRenderer.updatePerformanceIndex();

        TableCellRenderer tableCellRenderer;
        // The column holding field 0 gets the checkbox renderer and every other view column gets
        // the shared cell renderer.
        for (int iColumn = 0; iColumn < model.getColumnCount(); iColumn++) {
            if (iColumn == performanceIndex.get(0)) {
                tableCellRenderer = checkboxRenderer;
            } else {
                tableCellRenderer = cellRenderer;
            }
            model.getColumn(iColumn).setCellRenderer(tableCellRenderer);
        }
        // The categorise popup is rebuilt for the node and attached only when runningEspectador
        // returns false; otherwise the table keeps whatever popup it had.
        if (!RMDCredentialManager.runningEspectador()) {
            JPopupMenu popupMenu = createModeMenu(selectedNode);
            this.setComponentPopupMenu(popupMenu);
        }
    }

    public RMDPerformanceTableModel getRDataTableModel() {
        return performanceTableModel;
    }

    /**
     * Selects or deselects rows 0 to rows - 1 of the selected machine. With zero rows the range is
     * 0 to -1; JTable.setRowSelectionInterval throws IllegalArgumentException for an out-of-range
     * row, and the empty catch swallows it, leaving the selection unchanged.
     */
    public void selectAllRData(boolean checked) {
        try {
            if (checked) {
                int rows = performanceTableModel.getRowsOfSelectedMachine();
                this.setRowSelectionInterval(0, rows - 1);
            } else {
                int rows = performanceTableModel.getRowsOfSelectedMachine();
                selectionModel.removeSelectionInterval(0, rows - 1);
            }
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Replaces the lead selected row with perform by removing that index and inserting at the same
     * index, so the row keeps its place. It needs a selected row, as getSelectedRow returns -1
     * when there is none.
     */
    public void updateSelectedPerformance(IRMDPerformance perform) {
        int selected = this.getSelectedRow();
        int[] selectedArray = new int[1];
        selectedArray[0] = selected;
        performanceTableModel.remove(selectedArray);
        performanceTableModel.addPerformance(selected, perform);
    }

    /**
     * Builds the menu from the preloaded catalogMap. A catalogue with no PPR modes gives one entry
     * for the whole tuple type; a missing or empty catalogue returns an empty menu without the
     * final reset entry.
     */
    private JPopupMenu createModeMenu(IMesNode selectedNode, boolean old) {
        JPopupMenu catMenu = new JPopupMenu();
        String simocaName = getSimocaManager().getCatalogCodeForSs((Subsystem) selectedNode);
        TupleType.values();
        RMDDataManager rmdDataManager = RMDDataManager.getInstance();
        RMDPersistent preferences = rmdDataManager.getData();
        Map<String, Boolean> mapTupleType = preferences.getMapTupleType();
        TupleType tt = TupleType.PPR;
        // mapTupleType must contain the PPR name, as a missing entry unboxes null.
        if (mapTupleType.get(tt.getName())) {
            Map<String, List<FailureModeRf>> fmMap = catalogMap.get(simocaName);
            if (fmMap != null && !fmMap.isEmpty()) {
                List<FailureModeRf> fmList = fmMap.get(tt.getName());
                if (fmList != null && !fmList.isEmpty()) {
                    RMDScrollMenu ttMenu = new RMDScrollMenu(tt.getFullName().toUpperCase());
                    catMenu.add(ttMenu);
                    for (FailureModeRf fm : fmList) {
                        // Cause codes are looked up by node nickname and mode code; a mode without
                        // causes becomes a single entry with cause NO_CONFIGURADO.
                        List<String> cCodeList = getSimocaManager().getCausesCodes(selectedNode.getNickname(), fm.getCode());
                        if (cCodeList.isEmpty()) {
                            ttMenu.add(new RMDCatPerformanceAction(this, tt.getName(), fm.getCode(), Keys.NO_CONFIGURADO, fm.getName().toUpperCase()));
                        } else {
                            RMDScrollMenu mfMenu = new RMDScrollMenu(fm.getName().toUpperCase());
                            ttMenu.add(mfMenu);
                            for (String cCode : cCodeList) {
                                CauseRf cause = getSimocaManager().getCause(cCode);
                                mfMenu.add(new RMDCatPerformanceAction(this, tt.getName(), fm.getCode(), cause.getCode(), cause.getName().toUpperCase()));
                            }
                        }
                    }
                } else {
                    catMenu.add(new RMDCatPerformanceAction(this, tt.getName(), Keys.NO_CONFIGURADO, Keys.NO_CONFIGURADO, tt.getFullName().toUpperCase()));
                }
            } else {
                return catMenu;
            }
        }
        // Every menu that reaches this point ends with an entry that sets all three codes to
        // NO_CONFIGURADO.
        catMenu.add(new RMDCatPerformanceAction(this, Keys.NO_CONFIGURADO, Keys.NO_CONFIGURADO, Keys.NO_CONFIGURADO, Keys.No_Configurar));
        return catMenu;
    }

    /**
     * Builds the categorise popup for the PPR tuple type only, with one submenu per failure mode
     * and one entry per cause. A mode without causes becomes a direct entry. Each sorted map has its
     * own comparator, pointed at its source map before that map is filled, and the sorted maps are cleared after
     * each use. An empty mode catalogue ends the menu with a single "not configured" entry.
     */
    private JPopupMenu createModeMenu(IMesNode selectedNode) {
        RMDMapCatalogueComparator mapComparator = new RMDMapCatalogueComparator();
        RMDMapCatalogueComparator causeComparator = new RMDMapCatalogueComparator();
        TreeMap<String, String> causemapSorted = new TreeMap<String, String>(causeComparator);
        TreeMap<String, String> fmmapSorted = new TreeMap<String, String>(mapComparator);
        JPopupMenu catMenu = new JPopupMenu();
        RMDDataManager rmdDataManager = RMDDataManager.getInstance();
        RMDPersistent preferences = rmdDataManager.getData();
        Map<String, Boolean> mapTupleType = preferences.getMapTupleType();
        TupleType tt = TupleType.PPR;
        if (mapTupleType.get(tt.getName())) {
            Map<String, String> fmFromTt = getSimocaCatalogue(Keys.Modo, selectedNode, tt.getName(), Keys.NO_CONFIGURADO);
            // The copy is required: getSimocaCatalogue returns the shared simocaCatalogues buffer,
            // and the Causa lookups inside the loop clear and refill that buffer, which would
            // otherwise change the map mapComparator holds while fmmapSorted is still being read.
            fmFromTt = fmFromTt == null ? null : new HashMap<String, String>(fmFromTt);
            mapComparator.setMap(fmFromTt);
            if (fmFromTt != null && !fmFromTt.isEmpty()) {
                fmmapSorted.putAll(fmFromTt);
                for (String keyFm : fmmapSorted.keySet()) {
                    // causeFromFm is the shared buffer itself, which works because it is copied
                    // into causemapSorted and read before the next lookup refills it.
                    Map<String, String> causeFromFm = getSimocaCatalogue(Keys.Causa, selectedNode, tt.getName(), keyFm);
                    causeComparator.setMap(causeFromFm);
                    if (causeFromFm != null && !causeFromFm.isEmpty()) {
                        RMDScrollMenu fmMenu = new RMDScrollMenu(fmmapSorted.get(keyFm).toUpperCase());
                        catMenu.add(fmMenu);
                        causemapSorted.putAll(causeFromFm);
                        for (String keyCause : causemapSorted.keySet()) {
                            fmMenu.add(new RMDCatPerformanceAction(this, tt.getName(), keyFm, keyCause, causemapSorted.get(keyCause).toUpperCase()));
                        }
                        // The same TreeMap is reused for every mode, so it is cleared before the
                        // next mode's causes go in.
                        causemapSorted.clear();
                        // Each cause submenu ends with an entry that keeps the mode but sets the
                        // cause to NO_CONFIGURADO.
                        fmMenu.add(new RMDCatPerformanceAction(this, tt.getName(), keyFm, Keys.NO_CONFIGURADO, Keys.No_Configurar));
                    } else {
                        catMenu.add(new RMDCatPerformanceAction(this, tt.getName(), keyFm, Keys.NO_CONFIGURADO, fmmapSorted.get(keyFm).toUpperCase()));
                    }
                }
                fmmapSorted.clear();
            } else {
                // With no PPR modes the menu holds a single reset entry and returns early, so that
                // entry is not added a second time below.
                catMenu.add(new RMDCatPerformanceAction(this, Keys.NO_CONFIGURADO, Keys.NO_CONFIGURADO, Keys.NO_CONFIGURADO, Keys.No_Configurar));
                return catMenu;
            }
        }

        // Reached after the mode entries, or directly when PPR is disabled in the preferences, in
        // which case this is the only entry.
        catMenu.add(new RMDCatPerformanceAction(this, Keys.NO_CONFIGURADO, Keys.NO_CONFIGURADO, Keys.NO_CONFIGURADO, Keys.No_Configurar));
        return catMenu;
    }

    /**
     * Returns null when the subsystem has no catalogue name, otherwise the filtered map from
     * getCatalogueFromSimoca. The local variable shadows the field, but the map returned is still
     * the field's buffer.
     */
    private Map<String, String> getSimocaCatalogue(String simoca, IMesNode selectedNode, String ttCode, String fmCode) {
        String simocaName = getSimocaManager().getCatalogNameForSs((Subsystem) selectedNode);
        Map<String, String> simocaCatalogues;
        if (!simocaName.isEmpty()) {
            simocaCatalogues = getCatalogueFromSimoca(simoca, simocaName, ttCode, fmCode);
            return simocaCatalogues;
        }
        return null;
    }

    /**
     * Resolved on every call through the selected workspace's chain rather than cached, so
     * catalogue lookups follow whichever workspace is selected.
     */
    private SimocaManagerNew getSimocaManager() {
        return RMDDataManager.getInstance().getContext().getSelectedWorkspace().getChain().getSimocaManager();
    }

    /**
     * Sets mode and cause on each selected row that is not validated; validated rows are skipped
     * without notice. fireTableDataChanged clears the JTable selection, so the loop afterwards
     * reselects the same rows. Example: rows 2 and 5 selected with row 5 validated: only row 2
     * changes and both stay selected.
     */
    public void categorizeRMDData(String tipoCode, String modoCode, String causaCode) {
        int[] selectedRows = this.getSelectedRows();
        for (int row : selectedRows) {
            IRMDPerformance performance = performanceTableModel.getRow(row);
            if (!performance.isValidada()) {
                performance.setModo(modoCode);
                performance.setCausa(causaCode);
                performance.updateUltimaModificacion(true);
            }
        }
        performanceTableModel.fireTableDataChanged();
        if (selectedRows.length > 0) {
            for (int row : selectedRows) {
                this.addRowSelectionInterval(row, row);
            }
        }
    }

    /**
     * Returns the shared simocaCatalogues buffer after clearing it and the other buffers. For Modo
     * it keeps the catalogue's failure modes of tipoStr's tuple type; for Causa it keeps the
     * catalogue's causes linked to modoStr. When the filter argument is null or NO_CONFIGURADO,
     * the manager returns no list, or catalogo matches neither key, the result is an empty map
     * rather than the unfiltered catalogue.
     */
    private Map<String, String> getCatalogueFromSimoca(String catalogo,
            String catalogName, String tipoStr, String modoStr) {
        simocaCatalogues.clear();
        keysToRemove.clear();
        listCausesIds.clear();
        if (catalogo.equals(Keys.Modo)) {
            Map<String, String> orSimocaCatalogues = getSimocaManager().getFailureModeStringFromSimoca(catalogName);
            if (tipoStr != null && !tipoStr.equals(Keys.NO_CONFIGURADO)) {
                TupleType tt = TupleType.parse(tipoStr);
                List<FailureModeRf> failureModeList = getSimocaManager().getListFm(tt, catalogName);
                if (failureModeList != null) {
                    Set<Map.Entry<String, String>> entrySet = orSimocaCatalogues.entrySet();
                    Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        String id = entry.getKey();
                        String name = entry.getValue();
                        // Entries are copied first and unwanted ids removed afterwards, so the
                        // manager's map is not modified while it is iterated. Membership uses
                        // FailureModeRf equality on the probe. Example: catalogue {A, B, C} with a
                        // list holding A and C queues B, leaving {A, C}.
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
            Map<String, String> orSimocaCatalogues = getSimocaManager().getCausesFromCatalog(catalogName);
            if (modoStr != null && !modoStr.equals(Keys.NO_CONFIGURADO)) {
                // The probe gets the mode code and tuple type before getListCauses, which receives
                // it as the failure mode.
                failureMode.setCode(modoStr);
                TupleType tt = TupleType.parse(tipoStr);
                failureMode.setTupleType(tt);
                List<ISO> listCauses = getSimocaManager().getListCauses(tt, catalogName, failureMode, false);
                if (listCauses != null && !listCauses.isEmpty()) {
                    for (ISO isoCause : listCauses) {
                        // Allowed cause codes are gathered first so each catalogue entry can be
                        // tested by id.
                        listCausesIds.add(isoCause.getCode());
                    }
                    Set<Map.Entry<String, String>> entrySet = orSimocaCatalogues.entrySet();
                    Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        String id = entry.getKey();
                        String name = entry.getValue();
                        simocaCatalogues.put(id, name);
                        if (!listCausesIds.contains(id)) {
                            keysToRemove.add(id);
                        }
                    }
                    for (Iterator<String> itList = keysToRemove.listIterator(); itList.hasNext();) {
                        String id = itList.next();
                        simocaCatalogues.remove(id);
                    }
                }
            }
        }
        return simocaCatalogues;
    }

    /**
     * Returns the live map, so callers see, and can change, the positions this table writes.
     */
    public Map<Integer, Integer> getPerformanceIndex() {
        return performanceIndex;
    }

    public void validatePData() {
        performanceTableModel.validateAllSelected();
    }

    /**
     * getSelectedRow returns -1 with no selection, and that value is passed to the model as is.
     */
    public IRMDPerformance getSelectedPerformance() {
        return performanceTableModel.getRow(getSelectedRow());
    }

    /**
     * Sorts the model by RMDPerformance.KEY_FECHA_INICIO without changing the header renderers'
     * sort state.
     */
    public void autoSort() {
        performanceTableModel.sortByField(RMDPerformance.KEY_FECHA_INICIO);
    }

    /**
     * Counts the true flags among field indexes 0 to visibleColumns.size() - 1; the header click
     * handler uses the count as the number of view columns to reset.
     */
    private int getVisibleCount() {
        int columns = 0;
        for (int i = 0; i < visibleColumns.size(); i++) {
            String colName = PerformanceModeManager.getKeyFromIndex(i);
            if (this.visibleColumns.get(colName) == true) {
                columns++;
            }
        }
        return columns;
    }

}
