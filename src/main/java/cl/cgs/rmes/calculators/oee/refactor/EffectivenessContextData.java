/*
 * Persistent state of the OEE/FPN module: the report manager, per-subsystem report data keyed by
 * nickname, and the selected report, subsystem and interval. The Configuration constructor builds
 * defaults: an OEE report and an FPN report are added, and whatever the manager lists first is
 * selected. The no-argument constructor leaves the fields null for restore to fill. persist writes
 * only manager, ssToData and selectedReport, so the selected subsystem and interval are not
 * stored.
 */
package cl.cgs.rmes.calculators.oee.refactor;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.properties.Configuration;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.HashMap;
import java.util.Map;

/**
 * Identidad del modulo: OEE/FPN
 *
 */
public class EffectivenessContextData implements EffectivenessPersistent {

    private EffectivenessReportManager manager;
    /**
     * Keyed by the Subsystem nickname string, so two subsystems with the same nickname share one
     * entry.
     */
    private Map<String, EffectivenessReportData> ssToData;
    private EffectivenessReport selectedReport;
    
    private Subsystem selectedSubsystem;
    private IInterval selectedInterval;
    
    public EffectivenessContextData() {
    }
  
    public EffectivenessContextData(final Configuration conf) {

        this.manager = new EffectivenessReportManager();

        EffectivenessReport reportOee = new EffectivenessReport("OEE");
        EffectivenessReportUtils.configureOee(reportOee, conf);

        EffectivenessReport reportFpn = new EffectivenessReport("FPN");
        EffectivenessReportUtils.configureFpn(reportFpn, conf);

        this.manager.addReportOee(reportOee);
        this.manager.addReportFpn(reportFpn);
        this.ssToData = new HashMap<>();
        this.selectedReport = this.manager.getReports().get(0);
    }

    public Subsystem getSelectedSubsystem() {
        return selectedSubsystem;
    }

    public void setSelectedSubsystem(Subsystem ss) {        
        this.selectedSubsystem = ss;
    }

    public EffectivenessReportManager getReportManager() {
        return manager;
    }

    public void setReportManager(EffectivenessReportManager manager) {
        this.manager = manager;
    }

    public EffectivenessReport getSelectedReport() {
        return selectedReport;
    }

    public void setSelectedReport(EffectivenessReport report) {
        this.selectedReport = report;
    }
    
    public IInterval getSelectedInterval() {
        return selectedInterval;
    }

    public void setSelectedInterval(IInterval selectedInterval) {
        this.selectedInterval = selectedInterval;
    }
        
    /**
     * Creates and stores empty data on first access, so callers such as the calculator can use the
     * result directly.
     */
    public EffectivenessReportData getData(Subsystem ss) {
        EffectivenessReportData data = this.ssToData.get(ss.getNickname());
        if(data == null) {
            data = new EffectivenessReportData();
            ssToData.put(ss.getNickname(), data);
        }
        return data;
    }
    
    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {

        // The element is named by this class's name, as getDescriptorName returns.
        ODBElement e = ctx.createElement(getDescriptorName());

        e.setReference("manager", this.manager, ctx);              
        e.addRefValueMap("ssToData", this.ssToData, ctx);
        e.setReference("selectedReport", this.selectedReport, ctx);
        
        return e;
    }

    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {        

        this.manager = (EffectivenessReportManager) e.getReference("manager", ctx, true);
        // A missing manager reference is replaced by an empty manager.
        if(this.manager == null) {
            this.manager = new EffectivenessReportManager();
        }       
        
        // On every restore, the stored OEE and FPN reports are replaced by ones freshly configured
        // from the global Configuration and placed at list positions 0 and 1. Their definitions
        // therefore follow the current configuration, not the saved data.
        EffectivenessReport reportOee = new EffectivenessReport("OEE");
        EffectivenessReportUtils.configureOee(reportOee, Configuration.getInstance());
        this.manager.setReportOee(reportOee);
        this.manager.getReports().set(0, reportOee);
        
        EffectivenessReport reportFpn = new EffectivenessReport("FPN");
        EffectivenessReportUtils.configureFpn(reportFpn, Configuration.getInstance());
        this.manager.setReportFpn(reportFpn);
        this.manager.getReports().set(1, reportFpn);
                
        // Reset before reading, so entries come only from the stored map and are keyed by String
        // nicknames.
        this.ssToData= new HashMap<>();        
        e.getRefValueMap("ssToData", ssToData, String.class, ctx);
        
        this.selectedReport = (EffectivenessReport) e.getReference("selectedReport", ctx);       
    } 
}
