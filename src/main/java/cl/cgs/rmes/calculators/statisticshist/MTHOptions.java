/*
 * Holds the report options: a report name plus the selected mtb and mtt indicators, which default
 * to the FAILURES and DETENTIONS pair of each. The combined list is a separate snapshot, so after
 * either setter the caller must call updateSelectedKpis before reading getSelectedKpis.
 */
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.List;

public class MTHOptions {
    
    private String reportName;
    private List<PluginIndicator> selectedMtbKpis;
    private List<PluginIndicator> selectedMttKpis;
    private List<PluginIndicator> selectedKpis; // concatenación de mtbs y mtts
    
    public MTHOptions(MTHKpiManager kpiManager) { 
        
        this.reportName = Keys.get("Tiempos_Medios");

        this.selectedMtbKpis = new ArrayList<>();
        this.selectedMtbKpis.add(kpiManager.getMtbKpi(MeanTimesCategory.FAILURES));
        this.selectedMtbKpis.add(kpiManager.getMtbKpi(MeanTimesCategory.DETENTIONS));

        this.selectedMttKpis = new ArrayList<>();
        this.selectedMttKpis.add(kpiManager.getMttKpi(MeanTimesCategory.FAILURES));
        this.selectedMttKpis.add(kpiManager.getMttKpi(MeanTimesCategory.DETENTIONS));
        
        updateSelectedKpis();
    }
    
    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public List<PluginIndicator> getSelectedMtbKpis() {
        return selectedMtbKpis;
    }

    /**
     * Stores the given list itself, so the caller's later changes show up here but not in
     * selectedKpis until that list is rebuilt.
     */
    public void setSelectedMtbKpis(List<PluginIndicator> selectedMtbKpis) {
        this.selectedMtbKpis = selectedMtbKpis;
    }

    public List<PluginIndicator> getSelectedMttKpis() {
        return selectedMttKpis;
    }

    public void setSelectedMttKpis(List<PluginIndicator> selectedMttKpis) {
        this.selectedMttKpis = selectedMttKpis;
    }

    /**
     * Being final, this method can be called from the constructor without a subclass override
     * running on a half-built object; after construction the order is FAILURES mtb, DETENTIONS
     * mtb, FAILURES mtt, DETENTIONS mtt.
     */
    public final void updateSelectedKpis() {
            
        this.selectedKpis = new ArrayList<>();            
        this.selectedKpis.addAll(getSelectedMtbKpis());
        this.selectedKpis.addAll(getSelectedMttKpis());            
    }

    public List<PluginIndicator> getSelectedKpis() {
        return selectedKpis;
    }
    
    
}
