package cl.cgs.rmesdata.transform.table.novelty.editor;

import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.data.novelty.RMDNovelty;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.table.stops.editor.ARMDComboboxCellEditor;
import cl.cgs.rmesdata.transform.table.stops.renderer.RMDComboboxCellRenderer;

import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Editor con combobox para el tipo de una novedad: los tipos habilitados en las preferencias que
 * una novedad puede tener.
 */
public class RMDNoveltyTupleTypeCellEditor extends ARMDComboboxCellEditor {

    public RMDNoveltyTupleTypeCellEditor() {
        // A type is offered only if its preference entry is exactly TRUE and novelties allow it. A
        // missing entry counts as off.
        Map<String, Boolean> mapTupleType = RMDDataManager.getInstance().getData().getMapTupleType();
        for (TupleType tt : TupleType.values()) {
            if (Boolean.TRUE.equals(mapTupleType.get(tt.getName())) && RMDNovelty.isTTAllowed(tt)) {
                mapCombobox.put(tt.getName(), tt.toString());
            }
        }
        // Always offered, whatever the preferences say.
        mapCombobox.put(Keys.NO_CONFIGURADO, Keys.NO_CONFIGURADO);
        // The component from the base editor must be a JComboBox.
        JComboBox combobox = (JComboBox) getComponent();
        RMDComboboxCellRenderer comboboxCellRenderer = new RMDComboboxCellRenderer();
        comboboxCellRenderer.setMap(mapCombobox);
        combobox.setRenderer(comboboxCellRenderer);
        // The model holds only the keys. The shown names come from the renderer's map.
        for (String key : mapCombobox.keySet()) {
            modelCombobox.addElement(key);
        }
    }

    /** Sin efecto en este editor: los tipos no dependen de la fila. */
    @Override
    protected void setComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    }

    /** Este editor arma su modelo sin subsistema. */
    @Override
    protected void setComboboxModel(String systemStr) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
