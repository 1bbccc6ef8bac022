/*
 * Shows the stop records of one selected subsystem in an editable Swing table, whose model is an
 * RMDStopTableModel. The constructor sets column widths, orders the columns by the saved visible
 * positions and then installs the date, duration and combo-box cell editors. The indexVisible map
 * links each field index to a view column and is rebuilt before any lookup by field. update()
 * binds the table to a node: it passes the node to the model and to the combo editors, then
 * installs renderers built from that node's configuration filters. The other public methods act on
 * the current row selection and hand the row changes to the model.
 */
package cl.cgs.rmesdata.transform.table.stops.base;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;
import cl.cgs.rmesdata.transform.table.stops.editor.IRMDComboboxCellEditor;
import cl.cgs.rmesdata.transform.table.stops.editor.RMDDateCellEditor;
import cl.cgs.rmesdata.transform.table.stops.editor.RMDDurationCellEditor;
import cl.cgs.rmesdata.transform.table.stops.editor.RMDSimocaCellEditor;
import cl.cgs.rmesdata.transform.table.stops.editor.RMDSystemCellEditor;
import cl.cgs.rmesdata.transform.table.stops.editor.RMDTupleTypeCellEditor;
import cl.cgs.rmesdata.transform.table.stops.renderer.RMDCheckBoxRenderer;
import cl.cgs.rmesdata.transform.table.stops.renderer.RMDStopCellRenderer;

import com.toedter.calendar.JCalendar;
import com.toedter.calendar.JDateChooser;

import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class RMDStopTable extends JTable {

	/**
	 * Same object as the model passed to the constructor, cast so the stop-specific operations
	 * (add, remove, group, autoEdit) can be called.
	 */
	private RMDStopTableModel stopTableModel;
	/**
	 * Configurations keyed by name; getFiltersFromNode searches them for the subsystem being
	 * shown.
	 */
	private Map<String, RMDConfiguration> configurations;
	/**
	 * Set only by update(); autoEditRData passes it to the model, so it stays null until a node
	 * has been selected.
	 */
	private Subsystem selectedSubsystem;
	/**
	 * Maps a field index to a column position. It is first read from the stored preferences, and
	 * then setCellEditors and update overwrite it with the current view column of each field.
	 */
	private Map<Integer, Integer> indexVisible;
	
	public RMDStopTable(AbstractTableModel tableModel, Map<String, RMDConfiguration> configurations) {
		super(tableModel);

		this.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.setRowSelectionAllowed(true);
		// Called before any column is moved, so view positions still equal model indexes and the
		// field indexes used by setDimensions land on the right columns.
		this.setDimensions();
		this.configurations = configurations;
		this.stopTableModel = (RMDStopTableModel) tableModel;

		// Obtención de las posiciones visibles de las columnas desde el
		// manager de datos
		RMDDataManager manager = RMDDataManager.getInstance();
		RMDPersistent preferences = (RMDPersistent) manager.getData();
		indexVisible = preferences.getIndexVisible();

		// Positions are filled in ascending order. Moving a column to pos shifts the later columns
		// right without disturbing the positions already filled.
		for (int pos = 0; pos < StopModeManager.NUMBER_OF_FIELDS_VISIBLE; pos++) {

			int field, fieldPos;
			// Finds the field whose saved position equals pos. For example, if field 5 was saved
			// at position 0, the pass for pos 0 stops with field = 5.
			for (field = 0; field <= StopModeManager.NUMBER_OF_FIELDS_VISIBLE; field++) {
				fieldPos = indexVisible.get(field);
				if (fieldPos == pos)
					break;
			}

			TableColumn column = null;
			TableColumnModel model = this.getColumnModel();
			Enumeration<TableColumn> it = model.getColumns();

			// Finds the column whose header text equals the key of that field. Columns are matched
			// by header because their view order has already changed on earlier passes.
			while (it.hasMoreElements()) {
				column = it.nextElement();
				String header = (String) column.getHeaderValue();
				if (header.equals(StopModeManager.getKeyFromIndex(field)))
					break;
			}

			Object id = column.getIdentifier();
			int index = model.getColumnIndex(id);
			this.moveColumn(index, pos);
		}

		setCellEditors();
	}

	private void setCellEditors() {

		TableColumnModel model = this.getColumnModel();
		// Rebuilds the field-to-view mapping after the reordering, so that every editor below goes
		// on the column that now shows its field.
		for (int col = 0; col < model.getColumnCount(); col++)
			indexVisible.put(StopModeManager.getIndexFromKey(this.getColumnName(col)), col);

		// Celda de la fecha de inicio de detencion
		JDateChooser comboBoxFecha = new JDateChooser(new JCalendar(new Date()));
		// Both date columns get editors built on this single chooser instance. Values are shown as
		// day-month-year with a 24-hour time.
		comboBoxFecha.setDateFormatString("dd-MM-yyyy HH:mm:ss");
		int index = StopModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada);
		TableColumn column = model.getColumn(indexVisible.get(index));
		column.setCellEditor(new RMDDateCellEditor(comboBoxFecha));

		// Celda de la fecha de termino de detención
		index = StopModeManager.getIndexFromKey(Keys.Fecha_Termino_Parada);
		column = model.getColumn(indexVisible.get(index));
		column.setCellEditor(new RMDDateCellEditor(comboBoxFecha));

		// Celda de la duracion
		index = StopModeManager.getIndexFromKey(Keys.Duracion);
		column = model.getColumn(indexVisible.get(index));
		column.setCellEditor(new RMDDurationCellEditor());

		// Celda de tipo de detención
		index = StopModeManager.getIndexFromKey(Keys.Tipo);
		column = model.getColumn(indexVisible.get(index));
		column.setCellEditor(new RMDTupleTypeCellEditor());

		// Celda del destino final
		index = StopModeManager.getIndexFromKey(Keys.Destino_Final_Evento);
		column = model.getColumn(indexVisible.get(index));
		column.setCellEditor(new RMDSystemCellEditor());

		// Celda del sintoma
		index = StopModeManager.getIndexFromKey(Keys.Sintoma);
		column = model.getColumn(indexVisible.get(index));
		// The three diagnosis columns use the same editor class. The key passed in tells each
		// editor which list it serves.
		column.setCellEditor(new RMDSimocaCellEditor(Keys.Sintoma));

		// Celda del modo
		index = StopModeManager.getIndexFromKey(Keys.Modo);
		column = model.getColumn(indexVisible.get(index));
		column.setCellEditor(new RMDSimocaCellEditor(Keys.Modo));

		// Celda de la causa
		index = StopModeManager.getIndexFromKey(Keys.Causa);
		column = model.getColumn(indexVisible.get(index));
		column.setCellEditor(new RMDSimocaCellEditor(Keys.Causa));
	}

	public void removeRMDData() {
		int[] selectedRows = this.getSelectedRows();
		stopTableModel.remove(selectedRows);
	}

	public void addRMDData() {
		int selectedRow = this.getSelectedRow();
		// Inserts the new row just below the current selection, then selects the original row
		// again.
		stopTableModel.add(selectedRow + 1);
		this.selectionModel.addSelectionInterval(selectedRow, selectedRow);
	}

	public void splitRData(int newComponents) {

		// Zero or negative counts change nothing.
		if (newComponents > 0) {
			int selectedRow = this.getSelectedRow();
			IRMDStop superRData = stopTableModel.getRow(selectedRow);
			int start = selectedRow + 1;
			// With selectedRow 4 and newComponents 3, start is 5 and end is 7. New rows are added
			// at 5, 6 and 7, each built from the selected stop and given the last index, 7.
			int end = newComponents + start - 1;
			for (int i = start; i <= end; i++)
				stopTableModel.add(i, end, superRData);

			// After the split, the original stop loses its end date.
			superRData.setFechaTerminoDetencion(null);
			this.selectionModel.addSelectionInterval(selectedRow, selectedRow);
		}
	}

	public void groupRData() throws Exception {

		int[] selectedRows = this.getSelectedRows();
		// Grouping needs at least two selected rows. The model returns the lowest index of the
		// group, and that row is then selected.
		if (selectedRows.length > 1) {
			int minIndex = stopTableModel.group(selectedRows);
			this.selectionModel.addSelectionInterval(minIndex, minIndex);
		}
	}

	public void editCloseStop(Date fechaTermino) {

		int selectedRow = this.getSelectedRow();
		IRMDStop rData = stopTableModel.getRow(selectedRow);
		Date fechaInicio = rData.getFechaInicioDetencion();

		rData.setFechaTerminoDetencion(fechaTermino);
		// Duration is the difference in epoch milliseconds. A stop from 10:00:00 to 10:05:00 gets
		// 300000.
		rData.setDuracionDetencion(fechaTermino.getTime() - fechaInicio.getTime());
		stopTableModel.fireTableDataChanged();
	}

	public void editOpenStop() {
		int selectedRow = this.getSelectedRow();
		IRMDStop rData = stopTableModel.getRow(selectedRow);
		rData.setFechaTerminoDetencion(null);
		// Reopening a stop clears its end date and sets its duration to zero.
		rData.setDuracionDetencion(new Double(0.0).longValue());
		stopTableModel.fireTableDataChanged();
	}

	public void removeStandbyStop() {
		int[] selectedRow = this.getSelectedRows();
		// Behaves the same as removeRMDData: every selected row is passed to the model for
		// removal.
		stopTableModel.remove(selectedRow);
	}

	public void autoEditRData(Long tolerance) {
		int selectedRow = this.getSelectedRow();
		// Passes the subsystem set by the last update call, the selected row and the tolerance to
		// the model.
		stopTableModel.autoEdit(selectedSubsystem, selectedRow, tolerance);
	}

	public Subsystem getSelectedSubsystem() {
		return selectedSubsystem;
	}

	public void update(IMesNode selectedNode) {

		// Actualizando el nodo cuyos datos se muestran
		stopTableModel.setMachine(selectedNode);
		this.selectedSubsystem = (Subsystem) selectedNode;

		// Actualizando de los jcombobox
		TableColumnModel model = this.getColumnModel();
		// Column order may have changed since construction, so the field-to-view mapping is
		// recomputed before any editor is looked up.
		for (int col = 0; col < model.getColumnCount(); col++)
			indexVisible.put(StopModeManager.getIndexFromKey(this.getColumnName(col)), col);

		// Celda de tipo de detención
		int index = StopModeManager.getIndexFromKey(Keys.Tipo);
		// Works only because setCellEditors installed, on these five columns, editors of a type
		// that this cast accepts.
		IRMDComboboxCellEditor comboboxCellEditor = (IRMDComboboxCellEditor) model.getColumn(indexVisible.get(index))
				.getCellEditor();
		comboboxCellEditor.setSelectedNode(selectedNode);

		// Celda del destino final
		index = StopModeManager.getIndexFromKey(Keys.Destino_Final_Evento);
		comboboxCellEditor = (IRMDComboboxCellEditor) model.getColumn(indexVisible.get(index)).getCellEditor();
		comboboxCellEditor.setSelectedNode(selectedNode);

		// Celda del sintoma
		index = StopModeManager.getIndexFromKey(Keys.Sintoma);
		comboboxCellEditor = (IRMDComboboxCellEditor) model.getColumn(indexVisible.get(index)).getCellEditor();
		comboboxCellEditor.setSelectedNode(selectedNode);

		// Celda del modo
		index = StopModeManager.getIndexFromKey(Keys.Modo);
		comboboxCellEditor = (IRMDComboboxCellEditor) model.getColumn(indexVisible.get(index)).getCellEditor();
		comboboxCellEditor.setSelectedNode(selectedNode);

		// Celda de la causa
		index = StopModeManager.getIndexFromKey(Keys.Causa);
		comboboxCellEditor = (IRMDComboboxCellEditor) model.getColumn(indexVisible.get(index)).getCellEditor();
		comboboxCellEditor.setSelectedNode(selectedNode);

		// Actualizando los renderer de las celdas
		Map<String, Double> filters = getFiltersFromNode(selectedNode);
		// One renderer instance draws every column except the two boolean ones. Both renderers get
		// the filters of the node's configuration.
		TableCellRenderer cellRenderer = new RMDStopCellRenderer(model, filters, selectedNode);
		TableCellRenderer checkboxRenderer = new RMDCheckBoxRenderer(filters);
		TableCellRenderer tableCellRenderer;

		int INDEX_ENVIAR_AVISO = StopModeManager.getIndexFromKey(Keys.Enviar_Aviso);
		int INDEX_DET_SISTEMA = StopModeManager.getIndexFromKey(Keys.Detiene_Sistema);

		for (int iColumn = 0; iColumn < model.getColumnCount(); iColumn++) {

			// The Enviar_Aviso and Detiene_Sistema columns are drawn as check boxes, wherever they
			// currently sit in the view.
			if (iColumn == indexVisible.get(INDEX_ENVIAR_AVISO) || iColumn == indexVisible.get(INDEX_DET_SISTEMA))
				tableCellRenderer = checkboxRenderer;
			else
				tableCellRenderer = cellRenderer;

			model.getColumn(iColumn).setCellRenderer(tableCellRenderer);
		}
	}

	private Map<String, Double> getFiltersFromNode(IMesNode node) {

		Map<String, Double> filters = null;
		RMDConfiguration configuration;
		Subsystem ss = (Subsystem) node;

		// Returns the filters of the first configuration that lists a subsystem with both the same
		// name and the same nickname as the node.
		for (String conf : configurations.keySet()) {

			configuration = configurations.get(conf);
			filters = configuration.getFilters();
			List<RMDSubsystem> subsystems = configuration.getSubsystems();

			Iterator<RMDSubsystem> it = subsystems.listIterator();
			while (it.hasNext()) {
				RMDSubsystem rsubsystem = it.next();
				String name = rsubsystem.getName();
				String nickname = rsubsystem.getNickname();
				if (name.equals(ss.getName()) && nickname.equals(ss.getNickname()))
					return filters;
			}
		}

		// If no subsystem matches, the filters of the last configuration visited are returned, or
		// null when there are no configurations.
		return filters;
	}

	private void setDimensions() {

		// With auto-resize off, the preferred widths below (in pixels) are kept as set instead of
		// being stretched to the viewport.
		this.setAutoResizeMode(AUTO_RESIZE_OFF);
		this.setRowHeight(22);

		// Seteando el ancho de cada columna del modelo de tabla de datos

		// Campos clave
		this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada)).setPreferredWidth(150);
		this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(Keys.Fecha_Termino_Parada)).setPreferredWidth(150);
		this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(Keys.Duracion)).setPreferredWidth(100);
		this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES)).setPreferredWidth(150);
		this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(Keys.Costo)).setPreferredWidth(100);
		this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(Keys.Tipo)).setPreferredWidth(280);
		this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(Keys.Destino_Final_Evento)).setPreferredWidth(280);
		this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(Keys.Orden)).setPreferredWidth(180);
		this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(Keys.Aviso)).setPreferredWidth(180);
		this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(Keys.Enviar_Aviso)).setPreferredWidth(100);

		// Auditoria
		this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(Keys.Usuario_Ultima_Modificacion))
				.setPreferredWidth(150);
		this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(Keys.Fecha_Ultima_Modificacion))
				.setPreferredWidth(150);

		// Parametros de deteccion
		this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(Keys.Detiene_Sistema)).setPreferredWidth(100);
		this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(Keys.Sintoma)).setPreferredWidth(280);
		this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(Keys.Modo)).setPreferredWidth(280);
		this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(Keys.Causa)).setPreferredWidth(280);
		this.getColumnModel().getColumn(StopModeManager.getIndexFromKey(Keys.Comentario)).setPreferredWidth(300);
	}

	public RMDStopTableModel getRDataTableModel() {
		return stopTableModel;
	}

	public void selectAllRData(boolean checked) {

		try {

			if (checked) {
				int rows = stopTableModel.getRowsOfSelectedMachine();
				// Selects or clears only the rows of the selected machine, from row 0 to count
				// minus one.
				this.setRowSelectionInterval(0, rows - 1);
			} else {
				int rows = stopTableModel.getRowsOfSelectedMachine();
				this.selectionModel.removeSelectionInterval(0, rows - 1);
			}

		} catch (IllegalArgumentException e) {
			// Intervalo fuera de rango (p. ej. sin filas): se ignora
		}
	}

	public Map<Integer, Integer> getIndexVisible() {
		return indexVisible;
	}
}
