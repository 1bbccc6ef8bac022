/*
 * Defines a failure mode analysis context-menu action that supplies a label, an icon and a
 * tooltip, with the same icon shared by both constructors.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class CriticalComponentAction extends ControlledAction {
	private final static transient String name = Utilities.getString("Analisis_de_modo_de_falla");
	private final static transient Icon icon = IconManagerFactory.getIconManager().getIcon(
			"menu_contextual_analisis_modos_de_falla.png");

	public CriticalComponentAction() {
		super(name, icon);

	}

	/**
	 * Callers may replace the default label while keeping the icon; the tooltip still comes from
	 * the default key.
	 */
	public CriticalComponentAction(String name) {
		super(name, icon);
	}

	@Override
	public String getName() {
		return "machineProps";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}

	@Override
	public Object getValue(String key) {
		if (key.equals(SHORT_DESCRIPTION))
			return Utilities.getString("Analisis_de_modo_de_falla");
		return super.getValue(key);
	}
}
