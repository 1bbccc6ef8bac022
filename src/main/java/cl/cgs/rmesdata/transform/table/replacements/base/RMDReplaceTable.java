/*
 * JTable that shows the replacement records of one machine at a time, backed by an
 * RMDReplaceTableModel cast from the constructor argument. The constructor sets column widths,
 * then installs date editors on the two date columns and the two hour-meter columns, all found
 * through ReplaceModeManager's key-to-index mapping. update switches the model to a new node and
 * puts one shared renderer on every column. Adding, removing and select-all work on row indices of
 * the machine currently shown.
 */
package cl.cgs.rmesdata.transform.table.replacements.base;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.manager.ReplaceModeManager;
import cl.cgs.rmesdata.transform.table.replacements.renderer.RMDReplaceCellRenderer;
import cl.cgs.rmesdata.transform.table.stops.editor.RMDDateCellEditor;

import com.toedter.calendar.JCalendar;
import com.toedter.calendar.JDateChooser;

import java.util.Date;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 *
 * Tabla donde se despliegan los reemplazos.
 *
 */
public class RMDReplaceTable extends JTable {

    private RMDReplaceTableModel rDataTableModel;

    private Subsystem selectedSubsystem;

    /**
     *
     * Constructor de la clase.
     *
     * @param tableModel
     */
    public RMDReplaceTable(AbstractTableModel tableModel) {
        super(tableModel);
        // Multiple-interval selection lets removeRMDData delete several rows that are not next to
        // each other in one call.
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setRowSelectionAllowed(true);
        // Widths are set before the model cast below; setDimensions only touches the column model,
        // so it does not need rDataTableModel.
        setDimensions();
        rDataTableModel = (RMDReplaceTableModel) tableModel;
        setCellEditors();
    }

    /**
     *
     * Setea editores de fecha para las columnas de fechas y horometros.
     *
     */
    private void setCellEditors() {
        TableColumnModel model = getColumnModel();

        // One chooser component backs all four editors, so they share its format and its state.
        JDateChooser comboBoxFecha = new JDateChooser(new JCalendar(new Date()), null, null, null);
        // This is the same pattern the row sorter's date comparator parses.
        comboBoxFecha.setDateFormatString("dd-MM-yyyy HH:mm:ss");

        int index = ReplaceModeManager.getIndexFromKey(Keys.Fecha_de_instalacion);
        TableColumn column = model.getColumn(index);
        column.setCellEditor(new RMDDateCellEditor(comboBoxFecha));

        index = ReplaceModeManager.getIndexFromKey(Keys.Fecha_de_Desmontaje);
        column = model.getColumn(index);
        column.setCellEditor(new RMDDateCellEditor(comboBoxFecha));

        index = ReplaceModeManager.getIndexFromKey(Keys.Horometro_de_instalacion);
        column = model.getColumn(index);
        column.setCellEditor(new RMDDateCellEditor(comboBoxFecha));

        index = ReplaceModeManager.getIndexFromKey(Keys.Horometro_de_desmontaje);
        column = model.getColumn(index);
        column.setCellEditor(new RMDDateCellEditor(comboBoxFecha));
    }

    /**
     *
     * Setea alto y ancho de tabla RData
     *
     */
    private void setDimensions() {
        // Ajustes en las filas de la tabla
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setRowHeight(22);

        // With auto-resize off these minimum widths are kept, and the table grows wider instead of
        // squeezing its columns.
        getColumnModel().getColumn(ReplaceModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES)).setMinWidth(150);
        getColumnModel().getColumn(ReplaceModeManager.getIndexFromKey(Keys.Subcomponente_reemplazado)).setMinWidth(170);
        getColumnModel().getColumn(ReplaceModeManager.getIndexFromKey(Keys.Fecha_de_instalacion)).setMinWidth(150);
        getColumnModel().getColumn(ReplaceModeManager.getIndexFromKey(Keys.Fecha_de_Desmontaje)).setMinWidth(150);
        getColumnModel().getColumn(ReplaceModeManager.getIndexFromKey(Keys.Horometro_de_instalacion)).setMinWidth(150);
        getColumnModel().getColumn(ReplaceModeManager.getIndexFromKey(Keys.Horometro_de_desmontaje)).setMinWidth(150);
        getColumnModel().getColumn(ReplaceModeManager.getIndexFromKey(Keys.Nro_Serie_Componente)).setMinWidth(150);
    }

    /**
     *
     * Elimina las filas seleccionadas.
     *
     */
    public void removeRMDData() {
        // getSelectedRows returns indices in increasing order, which the model's offset arithmetic
        // in remove depends on.
        int[] selectedRows = this.getSelectedRows();

        rDataTableModel.remove(selectedRows);

    }

    /**
     *
     * Agrega fila vacia a la tabla.
     *
     */
    public void addRMDData() {
        int selectedRow = this.getSelectedRow();
        // Inserts below the selection; with no selection, the row is appended to the end of the
        // list.
        rDataTableModel.add(selectedRow < 0 ? rDataTableModel.getRowCount() : selectedRow + 1);
        selectionModel.addSelectionInterval(selectedRow, selectedRow);
    }

    public Subsystem getSelectedSubsystem() {
        return selectedSubsystem;
    }

    /**
     *
     * Actualiza el modelo con el nuevo nodo seleccionado.
     *
     * @param selectedNode
     */
    public void update(IMesNode selectedNode) {

        // The model is switched first, so the rows shown afterwards belong to the new node's
        // nickname; the cast below requires the node to be a Subsystem.
        rDataTableModel.setMachine(selectedNode);

        this.selectedSubsystem = (Subsystem) selectedNode;

        TableColumnModel tableColumnModel = this.getColumnModel();
        // A single renderer, built from the current column model, is shared by every column.
        TableCellRenderer cellRenderer = new RMDReplaceCellRenderer(tableColumnModel);

        int nCols = tableColumnModel.getColumnCount();
        for (int iColumn = 0; iColumn < nCols; iColumn++) {
            tableColumnModel.getColumn(iColumn).setCellRenderer(cellRenderer);
        }

    }

    /**
     *
     * Retorna el modelo de la tabla de RData.
     *
     * @return
     */
    public RMDReplaceTableModel getRDataTableModel() {
        return rDataTableModel;
    }

    public void selectAllRData(boolean checked) {
        try {
            if (checked) {
                // With zero rows the interval becomes 0 to -1; setRowSelectionInterval then throws
                // IllegalArgumentException, which is caught, and nothing is selected.
                int rows = rDataTableModel.getRowsOfSelectedMachine();
                this.setRowSelectionInterval(0, rows - 1);
            } else {
                int rows = rDataTableModel.getRowsOfSelectedMachine();
                selectionModel.removeSelectionInterval(0, rows - 1);
            }
        } catch (IllegalArgumentException e) {
        }
    }
}
