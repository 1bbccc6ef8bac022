/*
 * Gives the KPI Cluster module its own context, layered over a parent ModuleContext. It also holds
 * a PluginContextFactory, which stays null until setPluginContextFactory is called.
 */
package cl.cgs.kpicluster.module;

import cl.cgs.engine.log.ILogger;
import cl.cgs.lib.suitermes.util.log.UtilServiceLog;
import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.context.ModuleContextAbstract;
import cl.cgs.rmes.plugins.PluginContextFactory;

/**
 * Contexto global del módulo KPI Cluster
 * 
 *
 */
public class KpiClusterSuiteContext extends ModuleContextAbstract {

	private static final ILogger LOG = UtilServiceLog.getLogger(KpiClusterSuiteContext.class);
	
	private PluginContextFactory pluginContextFactory;
		
	/**
	 * KpiClusterModule builds a new one from the suite context each time it builds a frame.
	 */
	public KpiClusterSuiteContext(ModuleContext contextParent) {
		super(contextParent);
	}

	public PluginContextFactory getPluginContextFactory() {
		return pluginContextFactory;
	}

	public void setPluginContextFactory(PluginContextFactory pluginContextFactory) {
		this.pluginContextFactory = pluginContextFactory;
	}

	
	
	
}
