package cl.cgs.rmes.plugins;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Clase base para evitar instanciar confic de set held previa.
 * 
 *
 */
public abstract class  SimplePluginAction extends AbstractAction {
	/**
	 * Name, icon and tooltip are kept in fields, not in the Action key table, so getValue answers
	 * for them directly.
	 */
	private String name;
	private Icon icon;
	private String toolTip;

	/**
	 * Configuración básica.
	 * @param name nombre de la acción.
	 * @param icon: icono. 
	 * @param toolTip breve descripción a mostrar en algunos controles que la aparez como tooltip.
	 */
	public SimplePluginAction (String name, Icon icon, String toolTip) {
		// The fields are set only here; later putValue calls for these keys do not change what
		// getValue returns.
		super();
		this.name = name;
		this.icon = icon;
		this.toolTip = toolTip;
	}
	
	/**
	 * Retorna información de la acción.
	 * @param key (Name, SmallIcon, SwingLargeIconKey, ShortDescription, LongDescription) para valor.
	 */
	@Override
	public Object getValue(String key) {
		// These strings equal the Swing Action constants NAME, SMALL_ICON, LARGE_ICON_KEY,
		// SHORT_DESCRIPTION and LONG_DESCRIPTION. One icon serves both sizes and one tooltip
		// serves both descriptions. A null key throws NullPointerException here.
		if (key.equals("Name")) return this.name; 
		else if (key.equals("SmallIcon")) return this.icon;
		else if (key.equals("SwingLargeIconKey")) return this.icon;
		else if (key.equals("ShortDescription")) return this.toolTip;
		else if (key.equals("LongDescription")) return this.toolTip;
		else return super.getValue(key);
	}
}
