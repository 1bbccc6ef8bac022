/*
 * Registers the KPI Cluster plugin with the host. Menu and toolbar get the same action class, and
 * there is no popup, report, dependency or toolbar XML. The plugin service opens the cluster
 * dialog for a given workspace. getClassLoader returns null until init has run.
 */
package cl.cgs.kpicluster.plugin;

import cl.cgs.kpicluster.uicore.main.KpiClusterContext;
import cl.cgs.kpicluster.uicore.main.KpiClusterMainDialog;
import cl.cgs.kpicluster.util.KpiClusterUtils;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.reports.actions.DynamicReport;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;

import org.w3c.dom.Document;

/**
 * Implementacion de {@link PluginInterface} para el KPI Cluster: su acción abre el análisis de
 * clusters del espacio de trabajo seleccionado.
 */
public class KpiClusterPlugin implements PluginInterface {

	/**
	 * Llave del plugin KPI Cluster.
	 */
	public static final String KEY = "mes.kpi.cluster";

	/**
	 * Set only by init; null before it.
	 */
	private ClassLoader classLoader;

	@Override
	public void init(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	@Override
	public String getVersion() {
		return "0.1";
	}

	@Override
	public String getName() {
		return Keys.get("KPI_Cluster");
	}

	@Override
	public String getDescription() {
		return Keys.get("KPI_Cluster");
	}

	@Override
	public String getAuthor() {
		return Keys.get("CGS_Consultores");
	}

	@Override
	public String getKey() {
		return KEY;
	}

	/**
	 * Returns a new action on each call, so menu and toolbar get separate instances for the same
	 * context.
	 */
	@Override
	public Action getMenuAction(PluginContext ctx) {
		return new KpiClusterAction(ctx);
	}

	@Override
	public String getMenuLocation() {
		// KPI_CLUSTER is not declared in this class, so it comes from an implemented type; menu
		// and toolbar use the same location.
		return KPI_CLUSTER;
	}

	@Override
	public Action getToolbarAction(PluginContext ctx) {
		return new KpiClusterAction(ctx);
	}

	@Override
	public String getToolbarLocation() {
		return KPI_CLUSTER;
	}

	@Override
	public Action getPopupAction(Subsystem targetSubsystem, PluginContext ctx) {
		return null;
	}

	@Override
	public Collection<DynamicReport> getReports(PluginContext ctx) {
		return null;
	}

	/**
	 * Sin barra de herramientas propia.
	 */
	@Override
	public Document getToolbarXml() {
		return null;
	}

	@Override
	public ClassLoader getClassLoader() {
		return classLoader;
	}

	@Override
	public String getI18NString(String key) {
		return Keys.get(key);
	}

	@Override
	public Collection<String> getPluginDependencies() {
		return null;
	}

	/**
	 * Servicios "single" y "multiple" (reportes automáticos de uno o varios clusters): abren el
	 * análisis de clusters del espacio de trabajo ("ws"), desde donde se generan esos reportes.
	 * Responde "status" ("ok" o "exception") y "message".
	 */
	@Override
	public IPluginService getPluginService() {
		return new IPluginService() {
			@Override
			public Map<String, Object> serve(String service, Map<String, Object> params) {
				Map<String, Object> response = new HashMap<String, Object>();
				// The service name is checked first, so an unknown name returns an exception
				// status even when no workspace is given. For example, service "export" gives the
				// translated text followed by ": export".
				if (!"single".equals(service) && !"multiple".equals(service)) {
					response.put("status", "exception");
					response.put("message", Keys.get2("Servicio no encontrado") + ": " + service);
					return response;
				}
				// A missing window gives a null owner; a value of another type under "window" or
				// "ws" throws ClassCastException.
				Window window = (Window) params.get("window");
				Workspace ws = (Workspace) params.get("ws");
				if (ws == null) {
					response.put("status", "exception");
					response.put("message", Keys.Sin_espacio_de_trabajo);
					return response;
				}
				// The LOS lists of the workspace chain are analysed before the context and the
				// dialog are built on the same chain.
				KpiClusterUtils.analyseLosList(ws.getChain());
				KpiClusterMainDialog dialog = new KpiClusterMainDialog(window, new KpiClusterContext(ws.getChain()));
				dialog.showMe();
				// The ok status is set only after showMe returns, with an empty message.
				response.put("status", "ok");
				response.put("message", "");
				return response;
			}
		};
	}
}
