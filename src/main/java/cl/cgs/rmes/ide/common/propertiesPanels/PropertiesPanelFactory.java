/*
 * Chooses the properties panel for a subsystem by its kind. An Equipment gets an equipment panel,
 * a node with no parent is treated as the chain, and any other node gets a subsystem panel. The
 * second method makes the same choice between the Suite variants, which take a Chain instead of a
 * WorkspaceFormInterface.
 */
package cl.cgs.rmes.ide.common.propertiesPanels;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.common.pattern.ComunicablePanel;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;

import java.awt.Window;

public class PropertiesPanelFactory {

	private PropertiesPanelFactory() {
	}

	/**
	 * The Equipment test comes first, so an equipment with no parent still gets the equipment
	 * panel. A null ss fails instanceof and then throws NullPointerException at getParent.
	 */
	public static ComunicablePanel create(Window window, WorkspaceFormInterface wsf, Subsystem ss) {
		if (ss instanceof Equipment) {
			Equipment sm = (Equipment) ss;
			return new EquipmentPropertiesPanel(window, wsf, sm);
		} else if (ss.getParent() == null) {
			return new ChainPropertiesPanel(window, wsf);
		} else {
			return new SubsystemPropertiesPanel(window, wsf, ss);
		}
	}

	public static ComunicablePanel createSuite(Window window, Chain chain, Subsystem ss) {
		if (ss instanceof Equipment) {
			Equipment sm = (Equipment) ss;
			return new EquipmentPropertiesPanelSuite(window, chain, sm);
		} else if (ss.getParent() == null) {
			return new ChainPropertiesPanelSuite(window, chain);
		} else {
			// Unlike the other two Suite panels, this one is not given the chain.
			return new SubsystemPropertiesPanelSuite(window, ss);
		}
	}

}
