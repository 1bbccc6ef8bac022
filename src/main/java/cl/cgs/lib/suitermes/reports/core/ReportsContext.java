/*
 * Keeps the report selections chosen for the reports module, plus a plugin context factory set by
 * callers, on top of the parent module context given to the constructor.
 */
package cl.cgs.lib.suitermes.reports.core;

import cl.cgs.lib.suitermes.reports.gui.components.ModelReportSelection;
import cl.cgs.engine.log.ILogger;
import cl.cgs.lib.suitermes.util.log.UtilServiceLog;
import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.context.ModuleContextAbstract;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginContextFactory;

import java.util.ArrayList;
import java.util.List;

public class ReportsContext extends ModuleContextAbstract {
    private static final ILogger LOG = UtilServiceLog.getLogger( ReportsContext.class );
    private final List<ModelReportSelection> modelReports = new ArrayList<>();
    private PluginContextFactory pluginContextFactory;

    public ReportsContext( ModuleContext contextParent ) {
        super(contextParent);
    }
    
    
    
    public PluginContextFactory getPluginContextFactory() {
        return pluginContextFactory;
    }

    public void setPluginContextFactory(PluginContextFactory pluginContextFactory) {
        this.pluginContextFactory = pluginContextFactory;
    }
    
    /**
     * Duplicates are not rejected; callers can check with contains first.
     */
    public void addModelReports( ModelReportSelection model ) {
        modelReports.add( model );
        model.getPlugin().getInstance().getKey();
    }

    /**
     * Returns the live list, so changes callers make to it are seen by contains.
     */
    public List<ModelReportSelection> getModelReports() {
        return modelReports;
    }
    
    /**
     * Scans in order, comparing each selection's plugin with the argument through equals and
     * returning at the first match; an empty list gives false.
     */
    public boolean contains( Plugin plugin ) {
        for ( ModelReportSelection mrs : modelReports ) {
            if ((mrs.getPlugin().equals(plugin) )) {
                return true;
            }
        }
        return false;
    }
    
}
