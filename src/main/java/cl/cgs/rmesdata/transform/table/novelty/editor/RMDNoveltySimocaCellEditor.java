package cl.cgs.rmesdata.transform.table.novelty.editor;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyModeManager;
import cl.cgs.rmesdata.transform.table.stops.editor.RMDSimocaCellEditor;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;

/**
 * Editor con combobox para el sintoma, el modo o la causa de una novedad: ofrece el catalogo
 * SIMOCA del equipo seleccionado, con los modos de falla del tipo de la novedad.
 */
public class RMDNoveltySimocaCellEditor extends RMDSimocaCellEditor {

    public RMDNoveltySimocaCellEditor(String catalogo) {
        super(catalogo);
    }

    /**
     * Novelties have no final destination: the catalogue is the one of the selected equipment.
     */
    @Override
    protected void setComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Stays -1 when no column maps to Tipo, and tipoStr is then null.
        int tipoColumn = -1;
        for (int col = 0; col < table.getColumnCount(); col++) {
            // There is no break, so the last column matching Tipo wins.
            if (NoveltyModeManager.getIndexFromKey(table.getColumnName(col)) == NoveltyModeManager.getIndexFromKey(Keys.Tipo)) {
                tipoColumn = col;
            }
        }
        // The Tipo cell must hold a String or null, or the cast throws.
        String tipoStr = tipoColumn >= 0 ? (String) table.getValueAt(row, tipoColumn) : null;
        setMap(selectedNode, tipoStr);
        setComboboxModel();
    }

    /**
     * The catalogue of the selected equipment (there is no final destination to follow).
     */
    @Override
    public Map<String, String> getMap(JTable table, Object value, boolean isSelected, int row, int column, String tipoStr) {
        setMap(selectedNode, tipoStr);
        // Returns a copy, so callers can change it without touching the editor's own map.
        return new HashMap<>(mapCombobox);
    }
}
