package cl.cgs.rmes.ide.common.propertiesPanels;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;

import java.awt.Window;

/**
 * Propiedades de un equipo en la suite: las mismas del espacio de trabajo, con el nombre y el
 * codigo solo de lectura.
 */
public class EquipmentPropertiesPanelSuite extends EquipmentPropertiesPanel {

    public EquipmentPropertiesPanelSuite(Window parent, Chain chain, Equipment eq) {
        // Everything else about the panel comes from EquipmentPropertiesPanel; this constructor
        // only fixes its second argument to null.
        super(parent, null, eq);
    }
}
