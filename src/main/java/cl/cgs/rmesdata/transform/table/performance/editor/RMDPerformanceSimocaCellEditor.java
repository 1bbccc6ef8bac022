package cl.cgs.rmesdata.transform.table.performance.editor;

import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmesdata.transform.table.stops.editor.RMDSimocaCellEditor;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;

/**
 * Editor con combobox para el modo o la causa de una perdida por rendimiento: ofrece el catalogo
 * SIMOCA del equipo seleccionado, con los modos de falla de perdidas por rendimiento (PPR).
 */
public class RMDPerformanceSimocaCellEditor extends RMDSimocaCellEditor {

    public RMDPerformanceSimocaCellEditor(String catalogo) {
        super(catalogo);
    }

    @Override
    protected void setComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The catalogue is reloaded for the current selectedNode each time editing starts, so a
        // change of equipment is picked up. The cell value and row are not used.
        setMap(selectedNode, TupleType.PPR.getName());
        setComboboxModel();
    }

    /**
     * The catalogue of the selected equipment (there is no final destination to follow).
     */
    @Override
    public Map<String, String> getMap(JTable table, Object value, boolean isSelected, int row, int column, String tipoStr) {
        // tipoStr is ignored; the type is always PPR.
        setMap(selectedNode, TupleType.PPR.getName());
        // Returns a copy, so changes by the caller do not reach the combobox map.
        return new HashMap<>(mapCombobox);
    }
}
