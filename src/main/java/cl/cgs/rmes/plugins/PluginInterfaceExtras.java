/*
 * Optional plugin extension that supplies a report action for a context.
 */
package cl.cgs.rmes.plugins;

import javax.swing.Action;

public interface PluginInterfaceExtras
{
    public Action getReportAction(PluginContext context);
}
