/*
 * Holds the state of one chain's OEE/FPN module. The persisted part is EffectivenessContextData:
 * the selected subsystem, report and interval, plus the report manager. The transient part is the
 * calculation results, a propagator and a version number. The constructor sets the version from
 * the active flavor and loads the stored data at once, falling back to fresh defaults on a storage
 * error. Most accessors delegate to contextData, so they rely on load or loadFromFile having set
 * it. save and save(File) write it back and report failures only by printing the stack trace.
 */
package cl.cgs.rmes.calculators.oee.refactor;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.storage.StorageManagerException;

import java.io.File;

public class EffectivenessContext implements EffectivenessContextInterface{

    private final Chain chain;
    private final Configuration conf;

    private EffectivenessContextData contextData;
    /**
     * Held outside contextData, so save does not write it and load does not reset it.
     */
    private EffectivenessCalculateData calculateData;
    
    /**
     * 2 when the active flavor's isColoso is true, otherwise 1; setVersion can change it later.
     */
    private int version = 1;
    /**
     * Left null by the constructors until setPropagator is called.
     */
    private ISsPropagator propagator;
    
    public EffectivenessContext(Chain chain) {
        this(chain, Configuration.getInstance());
    }
    
    public EffectivenessContext(Chain chain, final Configuration conf) {
        this.chain = chain;
        this.conf = conf;

        version = MainConfig.getInstance().getActualFlavor().isColoso() ? 2 : 1;

        load();
    }

    public Chain getChain() {
        return this.chain;
    }

    @Override
    public Subsystem getSelectedSubsystem() {
        return contextData.getSelectedSubsystem();
    }

    public void setSelectedSubsystem(Subsystem ss) {        
        contextData.setSelectedSubsystem(ss);
    }

    public EffectivenessReportManager getReportManager() {
        return contextData.getReportManager();
    }

    public void setReportManager(EffectivenessReportManager manager) {
        contextData.setReportManager(manager);
    }

    @Override
    public EffectivenessReport getSelectedReport() {
        return this.contextData.getSelectedReport();
    }
    
    /**
     * Returns the same report as getSelectedReport.
     */
    public EffectivenessReport getOEEReport() {
        return this.contextData.getSelectedReport();
    }

    public void setSelectedReport(EffectivenessReport report) {
        contextData.setSelectedReport(report);
    }

    @Override
    public IInterval getSelectedInterval() {
        return contextData.getSelectedInterval();
    }

    public void setSelectedInterval(IInterval selectedInterval) {
        contextData.setSelectedInterval(selectedInterval);
    }

    @Override
    public EffectivenessCalculateData getCalculateData() {
        return calculateData;
    }

    public void setCalculateData(EffectivenessCalculateData calculateData) {
        this.calculateData = calculateData;
    }

    /**
     * Creates a report configured as OEE from this context's conf; it is not added to the report
     * manager here.
     */
    public EffectivenessReport createNewReport(String rname) {
        EffectivenessReport report = new EffectivenessReport(rname);
        EffectivenessReportUtils.configureOee(report, conf);
        return report;
    }

    public final void load() {
        
        // Cleared before the load attempt, so the plugin data is gone even when loading fails.
        chain.removePluginData("mes.oee.report");
        
        EffectivenessContextDataLoader loader = new EffectivenessContextDataLoader(conf);

        try {
            this.contextData = (EffectivenessContextData)loader.load(chain);                               
        } catch (StorageManagerException ex) {
            ex.printStackTrace();            
            // A storage error leaves default data with OEE and FPN reports in place of the stored
            // state.
            this.contextData = new EffectivenessContextData(conf);
        }        
    }
    
    public final void loadFromFile(File file, Workspace ws) {
        
        chain.removePluginData("mes.oee.report");
        
        EffectivenessContextDataLoader loader = new EffectivenessContextDataLoader(conf);

        try {
            // Reads from the directory that contains file, resolved against ws, rather than from
            // the chain.
            this.contextData = (EffectivenessContextData)loader.load(file.getParentFile(), ws);                               
        } catch (StorageManagerException ex) {
            ex.printStackTrace();            
            this.contextData = new EffectivenessContextData(conf);
        }        
    }

    public final void save() {
        
        EffectivenessContextDataLoader loader = new EffectivenessContextDataLoader(conf);

        try {
            loader.save(chain, contextData);

        } catch (StorageManagerException ex) {
            ex.printStackTrace();
        }        
    }
    
    public final void save(File fileDir) {
                
        EffectivenessContextDataLoader loader = new EffectivenessContextDataLoader(conf);

        try {            
            // Writes into fileDir using the chain's workspace.
            loader.save(fileDir, chain.getWorkspace(), contextData);
        } catch (StorageManagerException ex) {
            ex.printStackTrace();
        }        
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public ISsPropagator getPropagator() {
        return propagator;
    }

    public void setPropagator(ISsPropagator propagator) {
        this.propagator = propagator;
    }    
}
