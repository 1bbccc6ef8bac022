/*
 * Base for OeeContext implementations that supplies only the report methods, each of which throws
 * UnsupportedOperationException. A subclass must therefore override the getter and setter for the
 * selected report and for the report manager before anything calls them.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReport;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReportManager;

public abstract class OeeContextAbstract implements OeeContext {

    @Override
    public EffectivenessReport getSelectedReport() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setSelectedReport(EffectivenessReport report) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public EffectivenessReportManager getReportManager() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setReportManager(EffectivenessReportManager manager) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
