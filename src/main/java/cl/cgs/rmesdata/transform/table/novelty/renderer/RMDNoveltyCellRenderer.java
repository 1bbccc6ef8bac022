/*
 * Renders the novelty table's cells that are not check boxes. For each cell it first colours the
 * label from the row's novelty. Then, only in the type, symptom, mode and cause columns, it asks
 * that column's combobox editor for its code-to-name map and shows the catalogue name instead of
 * the code. The view column of each field comes from the noveltyIndex map read from the stored
 * preferences, so updateIndexVisible must run again whenever those positions change. The table
 * model has to be an RMDNoveltyTableModel or the cast throws.
 */
package cl.cgs.rmesdata.transform.table.novelty.renderer;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyModeManager;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.table.novelty.base.RMDNoveltyTableModel;
import cl.cgs.rmesdata.transform.table.performance.renderer.RMDPerformanceCellRenderer;
import cl.cgs.rmesdata.transform.table.stops.editor.IRMDComboboxCellEditor;

import java.awt.Color;
import java.awt.Component;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

/**
 * Renderer de las celdas (que no son casillas) de la tabla de novedades: colorea la fila segun su
 * estado y muestra tipo, sintoma, modo y causa con su nombre del catalogo.
 */
public class RMDNoveltyCellRenderer extends DefaultTableCellRenderer {

    /**
     * Field indexes of the four catalogue columns, resolved once per renderer from their keys.
     */
    private final int INDEX_TIPO = NoveltyModeManager.getIndexFromKey(Keys.Tipo);
    private final int INDEX_SINTOMA = NoveltyModeManager.getIndexFromKey(Keys.Sintoma);
    private final int INDEX_MODO = NoveltyModeManager.getIndexFromKey(Keys.Modo);
    private final int INDEX_CAUSA = NoveltyModeManager.getIndexFromKey(Keys.Causa);

    private TableColumnModel tableColumnModel;
    private Subsystem selectedSS;
    /**
     * Maps field index to view column, as held in the stored preferences.
     */
    private Map<Integer, Integer> noveltyIndex;

    public RMDNoveltyCellRenderer(TableColumnModel tableColumnModel, IMesNode selectedNode) {
        this.tableColumnModel = tableColumnModel;
        // The node has to be a Subsystem; any other IMesNode throws ClassCastException here and in
        // setSelectedSS.
        this.selectedSS = (Subsystem) selectedNode;
        updateIndexVisible();
    }

    public void setSelectedSS(IMesNode selectedNode) {
        this.selectedSS = (Subsystem) selectedNode;
    }

    public void setTableColumnModel(TableColumnModel tableColumnModel) {
        this.tableColumnModel = tableColumnModel;
    }

    /**
     * Re-reads the column positions from the stored preferences.
     */
    public void updateIndexVisible() {
        RMDPersistent preferences = RMDDataManager.getInstance().getData();
        noveltyIndex = preferences.getNoveltyIndex();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        RMDNoveltyTableModel model = (RMDNoveltyTableModel) table.getModel();
        IRMDNovelty novelty = model.getRow(row);

        // Selection takes precedence over state. Selected rows are yellow. Registered rows are
        // grey when their status is 4, otherwise red-grey with white text. All other rows are
        // white.
        Color foreground = RMDPerformanceCellRenderer.COLOR_BLACK;
        Color background;
        if (isSelected) {
            background = RMDPerformanceCellRenderer.COLOR_YELLOW;
        } else if (novelty.isRegistrada()) {
            if (novelty.getStatus() == 4) {
                background = RMDPerformanceCellRenderer.COLOR_GRAY;
            } else {
                background = RMDPerformanceCellRenderer.COLOR_RED_GRAY;
                foreground = RMDPerformanceCellRenderer.COLOR_WHITE;
            }
        } else {
            background = RMDPerformanceCellRenderer.COLOR_WHITE;
        }
        // Inactive novelties get grey text whatever their background.
        label.setForeground(novelty.isActiva() ? foreground : Color.GRAY);
        label.setBackground(background);

        // For null the superclass has already set empty text, so only the colours apply.
        if (value == null) {
            return label;
        }
        String text = value.toString();
        if (isColumn(column, INDEX_TIPO) || isColumn(column, INDEX_SINTOMA) || isColumn(column, INDEX_MODO)
                || isColumn(column, INDEX_CAUSA)) {
            // The names come from the column's own editor, so the shown text matches the combobox
            // choices; with an editor of any other kind the code is shown unchanged.
            TableCellEditor editor = tableColumnModel.getColumn(column).getCellEditor();
            if (editor instanceof IRMDComboboxCellEditor) {
                Map<String, String> map = ((IRMDComboboxCellEditor) editor).getMap(table, value, isSelected, row,
                        column, novelty.getTipo());
                // Falls back to the code when the map lacks it or gives an empty name. For
                // example, code M01 with {M01=Bearing wear} shows Bearing wear, and with an empty
                // map shows M01.
                String name = map.get(text);
                text = (name == null || name.isEmpty()) ? text : name;
            }
        }
        label.setText(text);
        return label;
    }

    private boolean isColumn(int viewColumn, int fieldIndex) {
        // A field with no stored position never matches, so its cells show the plain value.
        Integer position = noveltyIndex.get(fieldIndex);
        return position != null && position == viewColumn;
    }
}
