package cl.cgs.rmes.ide.common.propertiesPanels;

import cl.cgs.rmes.common.Chain;

import java.awt.Window;

/**
 * Propiedades del sistema en la suite: las mismas del espacio de trabajo, con el nombre y el
 * codigo solo de lectura.
 */
public class ChainPropertiesPanelSuite extends ChainPropertiesPanel {

    /**
     * Always passes null as the parent's second argument; callers cannot supply one.
     */
    public ChainPropertiesPanelSuite(Window parent, Chain chain) {
        super(parent, null, chain);
    }
}
