/*
 * Declares the KPI Cluster entry as an AbstractPluginAction with a translated name, an icon from
 * the plugin's icons folder and a fixed subtitle. It can be built from a plugin context, from a
 * name and a context, or from a context factory. Its action method does nothing.
 */
package cl.cgs.kpicluster.plugin;

import cl.cgs.rmes.plugins.AbstractPluginAction;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextFactory;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * Acción del módulo KPI Cluster
 */
public class KpiClusterModuleAction extends AbstractPluginAction {
	private static PluginLogger log = PluginServices.getLogger(
			KpiClusterModuleAction.class);
	private static final String name = Keys.get("KPI_Cluster");
	private static final String subtitle ="Indicadores de Desempeño";
	private static final Icon icon = PluginServices.getInstance().getIconSuite("/icons",
			"plugin_kpi_cluster.png", KpiClusterPlugin.class);
	public KpiClusterModuleAction(final PluginContext ctx) {
		super(name, icon,ctx);
	}
	/**
	 * Unlike the other constructors, this one also stores the given name, the icon, and the
	 * subtitle as both long and short description.
	 */
	public KpiClusterModuleAction(String name, PluginContext ctx) {
		super(name, icon, ctx);
		putValue(Action.NAME, name);
		putValue(Action.LONG_DESCRIPTION, subtitle );
		putValue(Action.SMALL_ICON, icon);
		 putValue(Action.SHORT_DESCRIPTION, subtitle);
	}
	public KpiClusterModuleAction(PluginContextFactory pcf) {
		super(name, icon, pcf);
	}
	public void action(ActionEvent e) {}
	@Override
	public Object getValue(String key) {
		// Takes priority over the short description stored by the second constructor, so every
		// instance reports the value Utilities.getString gives for the two-line HTML text.
		if (Action.SHORT_DESCRIPTION.equals(key)) {
			return  Utilities.getString("<html>Indicadores de "+" <br> Desempeño</html>");
		} else {
			return super.getValue(key);
		}
	}
}
