/*
 * Keeps the chain passed at construction, which cannot be replaced, and an OEE effectiveness
 * report that callers set later, so both can be shared across the application.
 */
package cl.cgs.rce.gui;

import cl.cgs.rce.plugin.RceModuleAction;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReport;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

/**
 * Contexto de la aplicación.
 * 
 * Mantiene la cadena y el reporte OEE para ser compartidos.
 */
public class RceContext {

    private static PluginLogger LOG = PluginServices.getLogger(RceModuleAction.class);

    private final Chain chain;

    /**
     * Null until setOeeReport is called, so readers must handle its absence.
     */
    private EffectivenessReport oeeReport;

    public RceContext(Chain chain) {
        this.chain = chain;
    }
    
    public Chain getChain() {
        return chain;
    }

    public EffectivenessReport getOeeReport() {
        return oeeReport;
    }

    public void setOeeReport(EffectivenessReport oeeReport) {
        this.oeeReport = oeeReport;
    }

}
