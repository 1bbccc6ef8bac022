/*
 * A Swing table that shows novelty rows for one machine and lets the user reorder columns, sort by
 * header click, and categorize rows through a right-click menu of tuple types, failure modes and
 * causes. The constructor's order matters: widths are set by model index before columns move,
 * columns are placed from the stored positions, hidden columns are removed, then editors,
 * renderers, header renderers and the catalog map are installed. update() must run after each node
 * selection, because it points the editors and renderers at that node, rebuilds the popup menu and
 * sets selectedSubsystem, which cause lookups read. noveltyIndex, the map taken from the
 * preferences, is rewritten in place whenever the view column order is recalculated.
 */
package cl.cgs.rmesdata.transform.table.novelty.base;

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
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.novelty.RMDNovelty;
import cl.cgs.rmesdata.transform.core.login.RMDCredentialManager;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyModeManager;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;
import cl.cgs.rmesdata.transform.table.RMDSortableHeaderCellRenderer;
import cl.cgs.rmesdata.transform.table.novelty.action.RMDCatNoveltyAction;
import cl.cgs.rmesdata.transform.table.novelty.editor.RMDNoveltySimocaCellEditor;
import cl.cgs.rmesdata.transform.table.novelty.editor.RMDNoveltyTupleTypeCellEditor;
import cl.cgs.rmesdata.transform.table.novelty.renderer.RMDNoveltyCellRenderer;
import cl.cgs.rmesdata.transform.table.novelty.renderer.RMDNoveltyCheckBoxRenderer;
import cl.cgs.rmesdata.transform.table.stops.action.RMDMapCatalogueComparator;
import cl.cgs.rmesdata.transform.table.stops.action.RMDScrollMenu;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTable;
import cl.cgs.rmesdata.transform.table.stops.editor.IRMDComboboxCellEditor;
import cl.cgs.rmesdata.transform.table.stops.editor.RMDDateCellHourEditor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Map.Entry;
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

public class RMDNoveltyTable extends JTable {
	

	/**
	 * The constructor's model argument is cast to this type, so any other AbstractTableModel fails
	 * with a ClassCastException.
	 */
	private RMDNoveltyTableModel noveltyTableModel;
	private Map<String, RMDConfiguration> configurations;
	private Subsystem selectedSubsystem;

	/**
	 * Maps a field index, as NoveltyModeManager numbers fields, to that field's view column
	 * position; it starts from the preferences and is rewritten from the current view order.
	 */
	private Map<Integer, Integer> noveltyIndex;

	/**
	 * These editors are created only for visible columns and stay null for hidden ones.
	 */
	private RMDNoveltyTupleTypeCellEditor tipoCellEditor;
	private RMDNoveltySimocaCellEditor sintomaCellEditor;
	private RMDNoveltySimocaCellEditor modoCellEditor;
	private RMDNoveltySimocaCellEditor causaCellEditor;

	private final int INDEX_CODE = 0;
	private final int INDEX_DESC = 1;
	@SuppressWarnings("unused")
	private final int INDEX_TOTAL = 2;

	private RMDNoveltyCellRenderer cellRenderer;
	private RMDNoveltyCheckBoxRenderer checkboxRenderer;
	/**
	 * Lookups unbox the stored Boolean, so every key queried here must be present in the map.
	 */
	private Map<String, Boolean> visibleColumns;

	/**
	 * Scratch state that getCatalogueFromSimoca clears at the start of each call; the map it
	 * returns is this field, so its contents change on the next call.
	 */
	private Map<String, String> simocaCatalogues;
	private List<String> keysToRemove;
	private List<String> listCausesIds;
	private FailureModeRf failureMode;

	/**
	 * Catalog code to tuple type name to failure modes; it is built once, at the end of the
	 * constructor.
	 */
	private Map<String, Map<String, List<FailureModeRf>>> catalogMap;

	static private final PluginLogger log = PluginServices.getLogger(RMDStopTable.class);

	@SuppressWarnings("unused")
	public RMDNoveltyTable(AbstractTableModel tableModel,
						   Map<String, RMDConfiguration> configurations,
						   Map<String, Boolean> visibleColumns) {

		super(tableModel);

		this.visibleColumns = visibleColumns;
		this.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.setRowSelectionAllowed(true);

		simocaCatalogues = new HashMap<>();
		keysToRemove = new ArrayList<>();
		listCausesIds = new ArrayList<>();
		failureMode = new FailureModeRf();
		this.configurations = configurations;
		this.noveltyTableModel = (RMDNoveltyTableModel) tableModel;

		RMDDataManager manager = RMDDataManager.getInstance();
		RMDPersistent preferences = manager.getData();
		this.noveltyIndex = preferences.getNoveltyIndex();

		// Runs before any column moves or removals, because it indexes the column model by model
		// index, which only matches view index at that point.
		setDimensions();

		// Move each column to the position stored in the preferences
		for (int pos = 0; pos < NoveltyModeManager.NUMBER_OF_FIELDS_VISIBLE; pos++) {
			// Finds the field whose stored position is pos; for example, with stored positions
			// {0:2, 1:0, 2:1}, pos 0 selects field 1. Each field index below
			// NUMBER_OF_FIELDS_VISIBLE must be in the map, because get() is unboxed.
			int field = 0;
			for (field = 0; field < NoveltyModeManager.NUMBER_OF_FIELDS_VISIBLE; field++) {
				int fieldPos = noveltyIndex.get(field);
				if (fieldPos == pos) {
					break;
				}
			}

			TableColumn column = null;
			TableColumnModel model = this.getColumnModel();
			Enumeration<TableColumn> columns = model.getColumns();
			// Stops at the column whose header equals the field's key; if none matches, column is
			// left at the last one examined, and an exception also ends the search through the
			// break after the catch.
			while (columns.hasMoreElements()) {
				try {
					column = columns.nextElement();
					String header = (String) column.getHeaderValue();
					if (!header.equals(NoveltyModeManager.getKeyFromIndex(field))) {
						continue;
					} else {
						break;
					}
				} catch (Exception e) {
					log.debug("Error al abrir configuracion de columnas: " + e.getMessage());
					e.printStackTrace();
					Logger.getLogger(RMDNoveltyTable.class.getName()).log(Level.WARNING, null, e);
				}
				break;
			}
			Object id = column.getIdentifier();
			// moveColumn needs a view index, so it is looked up by identifier; placing positions
			// in ascending order keeps columns already placed in front from shifting.
			int index = model.getColumnIndex(id);
			this.moveColumn(index, pos);
		}

		// Clicking a header sets the clicked column's sort indicator and clears every other one,
		// then has the model sort by that column. The indicator for the clicked column comes from
		// the model's sort state before sortByField runs: 1 for a newly sorted column, and 1 or 2
		// for a repeat click depending on isReversedSort.
		this.getTableHeader().addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				int col = columnAtPoint(e.getPoint());
				String colName = getColumnName(col);
				if (noveltyTableModel.getLastColumnSorted().equals(colName)) {
					RMDSortableHeaderCellRenderer headerRenderer = (RMDSortableHeaderCellRenderer) getColumn(colName)
							.getHeaderRenderer();
					if (noveltyTableModel.isReversedSort()) {
						headerRenderer.setSorted(1);
					} else {
						headerRenderer.setSorted(2);
					}
				} else {
					RMDSortableHeaderCellRenderer headerRenderer = (RMDSortableHeaderCellRenderer) getColumn(colName)
							.getHeaderRenderer();
					headerRenderer.setSorted(1);
				}
				// getVisibleCount equals the number of view columns, so i runs over view indices.
				for (int i = 0; i < getVisibleCount(); i++) {
					String otherName = getColumnName(i);
					if (!colName.equals(otherName)) {
						RMDSortableHeaderCellRenderer headerRenderer = (RMDSortableHeaderCellRenderer) getColumn(
								otherName).getHeaderRenderer();
						headerRenderer.setSorted(0);
					}
				}
				noveltyTableModel.sortByField(colName);
				forcedUpdate();
			}
		});

		// Hidden columns are removed after reordering, so the stored positions refer to the full
		// column set. They are removed only from the view; the model still holds them.
		removeVisibleColumns();

		TableColumnModel model = this.getColumnModel();

		// The root subsystem serves as the renderer's node until update() supplies the selected
		// one.
		IMesNode selectedNode = RMDDataManager.getInstance().getChain().getRootSubsystem();

		// Must follow removeVisibleColumns: getColumn on a removed header throws, which is why
		// each editor is guarded by visibility.
		setCellEditors();
		cellRenderer = new RMDNoveltyCellRenderer(model, selectedNode);
		checkboxRenderer = new RMDNoveltyCheckBoxRenderer();
		this.getTableHeader().setReorderingAllowed(true);

		// The header listener casts every header renderer to RMDSortableHeaderCellRenderer, so
		// this must be in place before any click.
		setHeaderRenders();
		// createTupleTypeMenu, called from update(), reads catalogMap, so the map has to exist
		// before the first update().
		loadCatalogsMap();
	}

	private void forcedUpdate() {
		this.repaint();
	}

	/**
	 * Each view column gets its own sortable renderer wrapping a default header renderer, so the
	 * indicator states of different columns stay independent.
	 */
	private void setHeaderRenders() {
		for (int i = 0; i < this.getColumnCount(); i++) {
			String colName = getColumnName(i);
			this.getColumn(colName)
					.setHeaderRenderer(new RMDSortableHeaderCellRenderer(new JTableHeader().getDefaultRenderer()));
		}
	}

	public RMDNoveltyTableModel getRDataTableModel() {
		return noveltyTableModel;
	}

	@SuppressWarnings("unused")
	private void setDimensions() {
		this.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		this.setRowHeight(22);

		this.getColumnModel().getColumn(RMDNovelty.getIndexFromKey(Keys.Validar)).setPreferredWidth(50);
		this.getColumnModel().getColumn(RMDNovelty.getIndexFromKey(Keys.Fecha_Inicio_Parada)).setPreferredWidth(140);
		this.getColumnModel().getColumn(RMDNovelty.getIndexFromKey(Keys.Codigo_Equipo_RMES)).setPreferredWidth(150);
		this.getColumnModel().getColumn(RMDNovelty.getIndexFromKey(Keys.Costo)).setPreferredWidth(60);
		this.getColumnModel().getColumn(RMDNovelty.getIndexFromKey(Keys.Tipo)).setPreferredWidth(240);
		this.getColumnModel().getColumn(RMDNovelty.getIndexFromKey(Keys.Orden)).setPreferredWidth(150);
		this.getColumnModel().getColumn(RMDNovelty.getIndexFromKey(Keys.Aviso)).setPreferredWidth(150);
		this.getColumnModel().getColumn(RMDNovelty.getIndexFromKey(Keys.Enviar_Aviso)).setPreferredWidth(100);
		this.getColumnModel().getColumn(RMDNovelty.getIndexFromKey(Keys.Usuario_Ultima_Modificacion)).setPreferredWidth(150);
		this.getColumnModel().getColumn(RMDNovelty.getIndexFromKey(Keys.Fecha_Ultima_Modificacion)).setPreferredWidth(150);
		this.getColumnModel().getColumn(RMDNovelty.getIndexFromKey(Keys.Sintoma)).setPreferredWidth(280);
		this.getColumnModel().getColumn(RMDNovelty.getIndexFromKey(Keys.Modo)).setPreferredWidth(280);
		this.getColumnModel().getColumn(RMDNovelty.getIndexFromKey(Keys.Causa)).setPreferredWidth(280);
		this.getColumnModel().getColumn(RMDNovelty.getIndexFromKey(Keys.Comentario)).setPreferredWidth(300);
	}

	private void removeVisibleColumns() {
		// Index i runs from 0 to the map's size minus one and is turned into a key through
		// NoveltyModeManager, so the map must hold exactly the keys of those indices.
		for (int i = 0; i < visibleColumns.size(); i++) {
			String colName = NoveltyModeManager.getKeyFromIndex(i);
			if (!visibleColumns.get(colName)) {
				this.removeColumn(this.getColumn(colName));
			}
		}
	}

	// Groups the failure modes of every catalog by tuple type name
	private void loadCatalogsMap() {
		long startTime = System.currentTimeMillis();

		CatalogRf catalogo;

		catalogMap = new HashMap<>();
		Map<String, List<FailureModeRf>> ttMap;

		long zeroTime = System.currentTimeMillis();
		System.out.println("(" + (zeroTime - startTime) + ") Inicio de variables");

		List<ISO> catalogos = getSimocaManager().getListCatalogs();

		for (ISO catalogoISO : catalogos) {
			ttMap = new HashMap<String, List<FailureModeRf>>();
			// Every ISO returned as a catalog is cast to CatalogRf.
			catalogo = (CatalogRf) catalogoISO;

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

			// Keyed by catalog code, so a repeated code replaces the earlier catalog's entry.
			catalogMap.put(catalogo.getCode(), ttMap);
		}
	}

	@SuppressWarnings("unused")
	private void setCellEditors() {
		TableColumnModel model = this.getColumnModel();
		for (int col = 0; col < model.getColumnCount(); col++) {
			noveltyIndex.put(NoveltyModeManager.getIndexFromKey(this.getColumnName(col)), col);
		}

		if (visibleColumns.get(Keys.Fecha_Inicio_Parada)) {
			TableColumn column = this.getColumn(Keys.Fecha_Inicio_Parada);
			column.setCellEditor(new RMDDateCellHourEditor());
		}

		if (visibleColumns.get(Keys.Tipo)) {
			TableColumn column = this.getColumn(Keys.Tipo);
			tipoCellEditor = new RMDNoveltyTupleTypeCellEditor();
			column.setCellEditor(tipoCellEditor);
		}

		if (visibleColumns.get(Keys.Sintoma)) {
			TableColumn column = this.getColumn(Keys.Sintoma);
			sintomaCellEditor = new RMDNoveltySimocaCellEditor(Keys.Sintoma);
			column.setCellEditor(sintomaCellEditor);
		}

		if (visibleColumns.get(Keys.Modo)) {
			TableColumn column = this.getColumn(Keys.Modo);
			modoCellEditor = new RMDNoveltySimocaCellEditor(Keys.Modo);
			column.setCellEditor(modoCellEditor);
		}

		if (visibleColumns.get(Keys.Causa)) {
			TableColumn column = this.getColumn(Keys.Causa);
			causaCellEditor = new RMDNoveltySimocaCellEditor(Keys.Causa);
			column.setCellEditor(causaCellEditor);
		}
	}

	/**
	 * Returns the filters of the first configuration the key iterator yields, or null if the map
	 * is empty. The node is cast to Subsystem, which throws for any other node type.
	 */
	public Map<String, Double> getFiltersFromNode(IMesNode node) {
		Map<String, Double> filters = null;

		Subsystem ss = (Subsystem) node;

		Iterator<String> configIterator = configurations.keySet().iterator();
		if (configIterator.hasNext()) {
			String conf = configIterator.next();
			RMDConfiguration configuration = configurations.get(conf);
			filters = configuration.getFilters();
			return filters;
		}
		return filters;
	}

	public void update(IMesNode selectedNode, SimocaManagerNew simocaManager) {
		// Finishes a pending edit before the model switches to another machine, so the edit is not
		// applied to the new machine's rows.
		if (this.isEditing()) {
			this.getCellEditor().stopCellEditing();
		}

		noveltyTableModel.setMachine(selectedNode);
		selectedSubsystem = (Subsystem) selectedNode;
		TableColumnModel model = this.getColumnModel();

		// Recomputed here because the user may have dragged columns since the last update.
		for (int col = 0; col < model.getColumnCount(); col++) {
			noveltyIndex.put(NoveltyModeManager.getIndexFromKey(this.getColumnName(col)), col);
		}

		if (visibleColumns.get(Keys.Tipo)) {
			IRMDComboboxCellEditor comboboxCellEditor = (IRMDComboboxCellEditor) this.getColumn(Keys.Tipo)
					.getCellEditor();
			comboboxCellEditor.setSelectedNode(selectedNode);
		}

		if (visibleColumns.get(Keys.Sintoma)) {
			IRMDComboboxCellEditor comboboxCellEditor = (IRMDComboboxCellEditor) this.getColumn(Keys.Sintoma)
					.getCellEditor();
			comboboxCellEditor.setSelectedNode(selectedNode);
		}

		if (visibleColumns.get(Keys.Modo)) {
			IRMDComboboxCellEditor comboboxCellEditor = (IRMDComboboxCellEditor) this.getColumn(Keys.Modo)
					.getCellEditor();
			comboboxCellEditor.setSelectedNode(selectedNode);
		}

		if (visibleColumns.get(Keys.Causa)) {
			IRMDComboboxCellEditor comboboxCellEditor = (IRMDComboboxCellEditor) this.getColumn(Keys.Causa)
					.getCellEditor();
			comboboxCellEditor.setSelectedNode(selectedNode);
		}

		cellRenderer.setSelectedSS(selectedNode);
		cellRenderer.setTableColumnModel(model);
		cellRenderer.updateIndexVisible();
		checkboxRenderer.updateIndexVisible();

		// These are field indices, with -1 when the column is hidden; noveltyIndex then turns them
		// into view columns.
		int INDEX_VALIDADA = (visibleColumns.get(RMDNovelty.KEY_VALIDADA)) ? NoveltyModeManager.getIndexFromKey(Keys.Validar) 
				: -1;
		int INDEX_ENVIAR_AVISO = (visibleColumns.get(RMDNovelty.KEY_ENVIAR_AVISO)) 
				? NoveltyModeManager.getIndexFromKey(Keys.Enviar_Aviso) : -1;

		// Checkbox renderer for the boolean columns, the generic renderer for the rest
		for (int iColumn = 0; iColumn < model.getColumnCount(); iColumn++) {
			TableCellRenderer tableCellRenderer;
			// For example, if Validar's field index is 0 and noveltyIndex maps 0 to 3, view column
			// 3 gets the checkbox renderer.
			if (((INDEX_VALIDADA != -1) && (iColumn == noveltyIndex.get(INDEX_VALIDADA)))
					|| ((INDEX_ENVIAR_AVISO != -1) && (iColumn == noveltyIndex.get(INDEX_ENVIAR_AVISO)))) {
				tableCellRenderer = checkboxRenderer;
			} else {
				tableCellRenderer = cellRenderer;
			}
			model.getColumn(iColumn).setCellRenderer(tableCellRenderer);
		}
		// The categorization menu is installed only when runningEspectador() is false.
		if (!RMDCredentialManager.runningEspectador()) {
			JPopupMenu popupMenu = createTupleTypeMenu(selectedNode);
			this.setComponentPopupMenu(popupMenu);
		}
	}

	public void addRMDData() {
		int selectedRow = this.getSelectedRow();

		// With no selection, getSelectedRow is -1, so the new row is inserted at 0; the selection
		// is then added at the previously selected index, not at the new row.
		noveltyTableModel.add(selectedRow + 1);

		selectionModel.addSelectionInterval(selectedRow, selectedRow);
	}

	/**
	 * Builds a tuple type, failure mode and cause menu from catalogMap for the node's catalog
	 * code. Each leaf is an RMDCatNoveltyAction carrying the three codes, with NO_CONFIGURADO
	 * wherever a level is missing, and a final item for No_Configurar.
	 */
	private JPopupMenu createTupleTypeMenu(IMesNode selectedNode) {

		JPopupMenu catMenu = new JPopupMenu();
		String simocaName = getSimocaManager().getCatalogCodeForSs((Subsystem) selectedNode);

		TupleType ttValues[] = TupleType.values();

		RMDDataManager rmdDataManager = RMDDataManager.getInstance();
		RMDPersistent preferences = rmdDataManager.getData();
		Map<String, Boolean> mapTupleType = preferences.getMapTupleType();

		for (TupleType tt : ttValues) {
			// Unboxed lookup: every TupleType name must be present in mapTupleType.
			if (mapTupleType.get(tt.getName())) {

				Map<String, List<FailureModeRf>> fmMap = catalogMap.get(simocaName);

				// If the node's catalog has no entry, the menu is returned as built so far,
				// without the trailing No_Configurar item.
				if (fmMap == null || fmMap.isEmpty()) {
					return catMenu;
				}

				List<FailureModeRf> fmList = fmMap.get(tt.getName());

				if (fmList == null || fmList.isEmpty()) {
					catMenu.add(new RMDCatNoveltyAction(this, tt.getName(), Keys.NO_CONFIGURADO,
							Keys.NO_CONFIGURADO, tt.getFullName().toUpperCase()));
					continue;
				}
				RMDScrollMenu ttMenu = new RMDScrollMenu(tt.getFullName().toUpperCase());
				catMenu.add(ttMenu);
				for (FailureModeRf fm : fmList) {
					// Causes are looked up by the node's nickname and the mode code; a mode with
					// no causes becomes a single leaf instead of a submenu.
					List<String> cCodeList = getSimocaManager().getCausesCodes(selectedNode.getNickname(),
							fm.getCode());
					if (cCodeList.isEmpty()) {
						ttMenu.add(new RMDCatNoveltyAction(this, tt.getName(), fm.getCode(),
								Keys.NO_CONFIGURADO, fm.getName().toUpperCase()));
						continue;
					}
					RMDScrollMenu mfMenu = new RMDScrollMenu(fm.getName().toUpperCase());
					ttMenu.add(mfMenu);
					for (String cCode : cCodeList) {
						CauseRf cause = getSimocaManager().getCause(cCode);
						mfMenu.add(new RMDCatNoveltyAction(this, tt.getName(), fm.getCode(),
								cause.getCode(), cause.getName().toUpperCase()));
					}
				}
			}
		}
		catMenu.add(new RMDCatNoveltyAction(this, Keys.NO_CONFIGURADO, Keys.NO_CONFIGURADO, 
				Keys.NO_CONFIGURADO,	Keys.No_Configurar));
		return catMenu;
	}

	/**
	 * Alternative builder that lists modes and causes through getSimocaCatalogue, sorted by
	 * RMDMapCatalogueComparator, with one pair of TreeMaps reused across levels and cleared after
	 * each.
	 */
	private JPopupMenu createTupleTypeMenu(IMesNode selectedNode, boolean old) {

		RMDMapCatalogueComparator mapComparator = new RMDMapCatalogueComparator();
		TreeMap<String, String> causemapSorted = new TreeMap<String, String>(mapComparator);
		TreeMap<String, String> fmmapSorted = new TreeMap<String, String>(mapComparator);

		JPopupMenu catMenu = new JPopupMenu();

		RMDDataManager rmdDataManager = RMDDataManager.getInstance();
		RMDPersistent preferences = rmdDataManager.getData();
		Map<String, Boolean> mapTupleType = preferences.getMapTupleType();

		TupleType ttValues[] = TupleType.values();
		for (TupleType tt : ttValues) {
			if (mapTupleType.get(tt.getName()) && RMDNovelty.isTTAllowed(tt)) {
				Map<String, String> fmFromTt = getSimocaCatalogue(Keys.Modo, selectedNode, tt.getName(),
						Keys.NO_CONFIGURADO);

				mapComparator.setMap(fmFromTt);

				if (fmFromTt == null || fmFromTt.isEmpty()) {
					catMenu.add(new RMDCatNoveltyAction(this, tt.getName(), Keys.NO_CONFIGURADO,
							Keys.NO_CONFIGURADO, tt.getFullName().toUpperCase()));
					continue;
				}

				RMDScrollMenu ttMenu = new RMDScrollMenu(tt.getFullName().toUpperCase());
				catMenu.add(ttMenu);

				// The entries are copied out before the loop because getSimocaCatalogue below
				// clears and refills the same shared map that fmFromTt refers to.
				fmmapSorted.putAll(fmFromTt);

				for (String keyFm : fmmapSorted.keySet()) {
					Map<String, String> causeFromFm = getSimocaCatalogue(Keys.Causa, selectedNode, tt.getName(),
							keyFm);
					mapComparator.setMap(causeFromFm);

					if (causeFromFm == null || causeFromFm.isEmpty()) {
						ttMenu.add(new RMDCatNoveltyAction(this, tt.getName(), keyFm, 
								Keys.NO_CONFIGURADO, fmmapSorted.get(keyFm).toUpperCase()));
						continue;
					}
					RMDScrollMenu fmMenu = new RMDScrollMenu(fmmapSorted.get(keyFm).toUpperCase());
					ttMenu.add(fmMenu);

					causemapSorted.putAll(causeFromFm);
					for (String keyCause : causemapSorted.keySet()) {
						fmMenu.add(new RMDCatNoveltyAction(this, tt.getName(), keyFm, keyCause,
								causemapSorted.get(keyCause).toUpperCase()));
					}
					causemapSorted.clear();
					fmMenu.add(new RMDCatNoveltyAction(this, tt.getName(), keyFm, Keys.NO_CONFIGURADO,
							Keys.No_Configurar));
				}
				fmmapSorted.clear();
				ttMenu.add(new RMDCatNoveltyAction(this, tt.getName(), Keys.NO_CONFIGURADO, Keys.NO_CONFIGURADO,
						Keys.No_Configurar));
			}
		}

		catMenu.add(new RMDCatNoveltyAction(this, Keys.NO_CONFIGURADO, Keys.NO_CONFIGURADO,
				Keys.NO_CONFIGURADO, Keys.No_Configurar));

		return catMenu;
	}

	private SimocaManagerNew getSimocaManager() {
		// Resolved on every call, so a change of the selected workspace is picked up without any
		// cached reference.
		return RMDDataManager.getInstance().getContext()
				.getSelectedWorkspace()
				.getChain().getSimocaManager();
	}

	private Map<String, String> getSimocaCatalogue(String simoca, IMesNode selectedNode, String ttCode,
			String fmCode) {

		// An empty catalog name yields null, which the callers check for.
		String simocaName = getSimocaManager().getCatalogNameForSs((Subsystem) selectedNode);

		if (!simocaName.isEmpty()) {
			Map<String, String> simocaCatalogues = getCatalogueFromSimoca(simoca, simocaName, ttCode, fmCode);
			return simocaCatalogues;
		}
		return null;
	}

	public void categorizeRMDData(String tipoCode, String modoCode, String causaCode) {

		int[] selectedRows = this.getSelectedRows();

		// View rows are used directly as model rows; sorting is done inside the model, not by a
		// row sorter. Validated novelties are left unchanged.
		for (int i : selectedRows) {

			IRMDNovelty novelty = noveltyTableModel.getRow(i);

			if (novelty.isValidada()) {
				continue;
			}

			novelty.setTipo(tipoCode);
			novelty.setModo(modoCode);
			novelty.setCausa(causaCode);

			RMDDataManager rDataManager = RMDDataManager.getInstance();
			RMDPersistent preferences = rDataManager.getData();
			List<Boolean> minFields = preferences.getStopMinFields();
			// Status is recalculated from the stop minimum-field preferences after the three codes
			// change.
			novelty.setStatus(minFields);
			novelty.updateUltimaModificacion(true);
			
		}
		// A whole-table change event clears the JTable selection, so the previous rows are
		// selected again afterwards.
		noveltyTableModel.fireTableDataChanged();
		if (selectedRows.length > 0) {
			for (int i : selectedRows) {
				this.addRowSelectionInterval(i, i);
			}
		}
	}

	private Map<String, String> getCatalogueFromSimoca(String catalogo, String catalogName, String tipoStr,
			String modoStr) {

		simocaCatalogues.clear();
		keysToRemove.clear();
		listCausesIds.clear();

		// For Modo, the result stays empty unless a tuple type other than NO_CONFIGURADO is given
		// and getListFm returns a list. In that case the catalog's modes are copied and those not
		// found in the list are removed. The check uses contains() with the reused failureMode
		// object, so it depends on FailureModeRf.equals.
		if (catalogo.equals(Keys.Modo)) {

			Map<String, String> orSimocaCatalogues = getSimocaManager().getFailureModeStringFromSimoca(catalogName);

			if (!(tipoStr == null) && !tipoStr.equals(Keys.NO_CONFIGURADO)) {
				TupleType tt = TupleType.parse(tipoStr);

				List<FailureModeRf> failureModeList = getSimocaManager().getListFm(tt, catalogName);

				if (!(failureModeList == null)) {
					// Keep only the failure modes that belong to the tuple type
					Set<Entry<String, String>> entrySet = orSimocaCatalogues.entrySet();
					Iterator<Entry<String, String>> iterator = entrySet.iterator();
					while (iterator.hasNext()) {
						Map.Entry<String, String> entry = iterator.next();
						String id = entry.getKey();
						String name = entry.getValue();
						simocaCatalogues.put(id, name);

						failureMode.setCode(id);
						failureMode.setName(name);

						if (!failureModeList.contains(failureMode)) {
							keysToRemove.add(id);
						}
					}

					// Removal happens in a second pass over the collected ids, after the full copy
					// has been made.
					ListIterator<String> itList = keysToRemove.listIterator();

					while (itList.hasNext()) {
						String id = itList.next();
						simocaCatalogues.remove(id);
					}
				}
			}

		} else if (catalogo.equals(Keys.Causa)) {
			if ((modoStr == null) || modoStr.equals(Keys.NO_CONFIGURADO)) {
				return simocaCatalogues;
			}
			failureMode.setCode(modoStr);

			TupleType tt = TupleType.parse(tipoStr);
			failureMode.setTupleType(tt);

			// The result is the intersection of the causes listed for the selected subsystem and
			// mode with the catalog's causes for the tuple type and mode. selectedSubsystem is set
			// by update(), so it must have run first.
			List<ISO> isos = getSimocaManager().getCauses(selectedSubsystem.getNickname(), modoStr);

			List<ISO> listCauses = getSimocaManager().getListCauses(tt, catalogName, failureMode, false);

			if ((listCauses != null) && (!listCauses.isEmpty())) {
				for (ISO isoCause : listCauses) {
					if (isos.contains(isoCause)) {
						simocaCatalogues.put(isoCause.getCode(), isoCause.getName());
					}
				}
			}
		}
		return simocaCatalogues;
	}

	public void removeRMDData() {
		int[] selectedRows = this.getSelectedRows();

		// Toggles the active state of every selected novelty
		for (int row : selectedRows) {

			IRMDNovelty novelty = noveltyTableModel.getRow(row);

			boolean activa = novelty.isActiva();
			novelty.setActiva(!activa);
			novelty.updateUltimaModificacion(true);
		}
		noveltyTableModel.fireTableDataChanged();
	}

	public Subsystem getSelectedSubsystem() {
		return selectedSubsystem;
	}

	public IRMDNovelty getSelectedNovelty() {
		// The view row goes straight to the model, and -1 is passed when nothing is selected.
		return noveltyTableModel.getRow(this.getSelectedRow());
	}

	public void calculateNoveltyIndex() {
		TableColumnModel model = this.getColumnModel();
		// Needed after the user drags columns, since reordering is allowed and noveltyIndex is not
		// updated by the drag itself.
		for (int col = 0; col < model.getColumnCount(); col++) {
			noveltyIndex.put(NoveltyModeManager.getIndexFromKey(this.getColumnName(col)), col);
		}
	}

	public Map<Integer, Integer> getNoveltyIndex() {
		return noveltyIndex;
	}

	public void validateNData() {
		noveltyTableModel.validateAllSelected();
	}

	public void selectAllRData(boolean checked) {
		try {
			if (checked) {
				int rows = noveltyTableModel.getRowsOfSelectedMachine();
				// With zero rows, or more rows than the table shows, setRowSelectionInterval
				// throws IllegalArgumentException, which is swallowed so the selection stays as it
				// was.
				this.setRowSelectionInterval(0, rows - 1);
			} else {
				int rows = noveltyTableModel.getRowsOfSelectedMachine();
				this.selectionModel.removeSelectionInterval(0, rows - 1);
			}
		} catch (IllegalArgumentException e) {}
	}
	
	public void autoSort() {
		// Sorts the model by start date only; header indicators and repainting are not touched
		// here.
		noveltyTableModel.sortByField(RMDNovelty.KEY_FECHA_INICIO);
	}

	/**
	 * Counts the keys marked true for indices 0 up to the map's size, which gives the number of
	 * view columns after removeVisibleColumns.
	 */
	private int getVisibleCount() {
		int columns = 0;
		for (int i = 0; i < visibleColumns.size(); i++) {
			String colName = NoveltyModeManager.getKeyFromIndex(i);
			if (visibleColumns.get(colName)) {
				columns++;
			}
		}
		return columns;
	}
}
