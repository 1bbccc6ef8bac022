package cl.cgs.rmesdata.transform.table.stops.renderer;

import java.awt.Component;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Dibuja los elementos de un combobox de codigos con su descripcion, tomada del mapa (codigo,
 * descripcion) asignado; un codigo sin descripcion se muestra tal cual.
 */
public class RMDComboboxCellRenderer extends DefaultListCellRenderer {

    /**
     * Kept by reference, so changes to the caller's map show at the next paint.
     */
    private Map<String, String> map;

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        Object text = value;
        // Codes are looked up by their toString. With no map set, every value is shown as is.
        if (value != null && map != null && map.get(value.toString()) != null) {
            text = map.get(value.toString());
        }
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}
