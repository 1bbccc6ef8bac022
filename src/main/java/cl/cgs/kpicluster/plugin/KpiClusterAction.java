/*
 * Opens the KPI Cluster dialog for the workspace selected in the plugin context. It first checks
 * the workspace's chain with KpiClusterUtils.analyseLosList and tells the user when that call
 * reports corrections. It then shows a KpiClusterMainDialog built on a KpiClusterContext for that
 * chain. Without a selected workspace it only shows a warning.
 */
package cl.cgs.kpicluster.plugin;

import cl.cgs.kpicluster.uicore.main.KpiClusterContext;
import cl.cgs.kpicluster.uicore.main.KpiClusterMainDialog;
import cl.cgs.kpicluster.util.KpiClusterUtils;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Acción para abrir el plugin de KpiCluster
 * 
 *
 */
public class KpiClusterAction extends AbstractAction {
		
	private static final String name = "KPI Cluster";
	/**
	 * Loaded once when the class initialises, from the icons folder relative to KpiClusterPlugin,
	 * and shared by every instance.
	 */
	private static final Icon icon = PluginServices.getInstance().getIcon("/icons",	"plugin_kpi_cluster.png", KpiClusterPlugin.class);
	private PluginContext context;
	 
	public KpiClusterAction(String title, PluginContext ctx) {
		super(title, icon);
		this.context = ctx;
	}
			
	public KpiClusterAction(PluginContext ctx) {
		super(name, icon);
		this.context = ctx;
	} 

	public KpiClusterAction(PluginContext ctx, ClassLoader classLoader) {
		super(name, icon);
		this.context = ctx;
	}
	
	public void actionPerformed(ActionEvent e) {		
		
		Window mf = context.getMainForm();
		Workspace ws = context.getSelectedWorkspace();
		
		if (ws != null) {
			
			Chain chain = ws.getChain();
			
			// A true result means some lists in the chain were corrected automatically; the
			// messages shown tell the user the changes become permanent at the next save of the
			// plant.
			boolean corrected = KpiClusterUtils.analyseLosList(chain);
			if (corrected) {
				String msg1 = Keys.get("Algunas_listas_han_sido_corregidas_automaticamente_para_evitar_inconsistencias");
				String msg2 = Keys.get("Los_cambios_seran_permanentes_la_proxima_vez_que_guarde_la_planta");
				Utilities.showInfo(mf, msg1 + "\n" + msg2);
			}
			
			KpiClusterMainDialog dialog = new KpiClusterMainDialog(mf, new KpiClusterContext(chain));
			dialog.showMe();
		}
		else {
			Utilities.showWarn(mf, Keys.Debe_seleccionar_un_espacio_de_trabajo);
		}
	}
	
	@Override
	public Object getValue(String key) {
		// The tooltip always returns the fixed name, even when the first constructor was given
		// another title.
		if (Action.SHORT_DESCRIPTION.equals(key)) {
			return name;
		}
		else {
			return super.getValue(key);
		}
	}

}
