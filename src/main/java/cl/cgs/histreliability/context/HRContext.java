/*
 * Holds the state of one historical reliability session for a single chain. The chain and its
 * configuration manager are fixed when the object is built. The subsystem list, interval and
 * computed data are filled in later through setters by the code that uses this context.
 */
package cl.cgs.histreliability.context;

import cl.cgs.rmes.calculators.reliability.HRData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.utilities.configurator.reliability.HRConfigManager;
import cl.cgs.rmes.ide.utilities.configurator.reliability.HRConfigManagerLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Historical Reliability Context
 */
public class HRContext {

    /**
     * Chain whose configuration is loaded in the constructor; it cannot be replaced afterwards.
     */
    private final Chain chain;
    private final HRConfigManager manager;
    private List<Subsystem> ssList;
    /**
     * Stays null until setInterval is called.
     */
    private IInterval interval;
    /**
     * Null until a calculation result is stored with setData, so readers must handle a missing
     * result.
     */
    private HRData data = null;

    public HRContext(Chain chain) {
        this.chain = chain;
        // The manager is loaded eagerly for the given chain, so building a context already pays
        // the loading cost.
        this.manager = new HRConfigManagerLoader().loadManager(chain);
        // Starts as an empty mutable list rather than null; setSsList replaces the reference
        // instead of copying the list.
        this.ssList = new ArrayList<>();
    }

    public Chain getChain() {
        return chain;
    }

    public HRConfigManager getManager() {
        return manager;
    }

    public HRData getData() {
        return this.data;
    }

    public void setData(HRData data) {
        this.data = data;
    }

    public List<Subsystem> getSsList() {
        return ssList;
    }

    public void setSsList(List<Subsystem> ssList) {
        this.ssList = ssList;
    }

    public IInterval getInterval() {
        return interval;
    }

    public void setInterval(IInterval interval) {
        this.interval = interval;
    }
}
