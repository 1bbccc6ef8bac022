/*
 * Runs the maintenance-data calculation as an MES task with a cached, reusable instance.
 * getInstance creates or updates that instance. run propagates the chain's root subsystem over the
 * interval and hands the propagator to HRMDCalculator, and getPluginData exposes the result, which
 * a user stop clears.
 */
package cl.cgs.histrmesdata.main.core;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.task.IndeterminateMesTask;

import java.awt.Window;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HRMDTask extends IndeterminateMesTask {

    private PluginLogger logger = PluginServices.getLogger(HRMDTask.class.getSimpleName());

    private Window parent;
    private Chain chain;
    private IInterval interval;
    private PluginCalculatorSimpleData pluginData;
    private Map<Subsystem, ISsMetric> ssToMetric;
    private Map<String, List<Long[]>> mantData;

    /**
     * Cached across getInstance calls; its parent, chain and ssToMetric are fixed by the first
     * call.
     */
    private static HRMDTask instance;

    public static HRMDTask getInstance(Window parent, Chain chain, IInterval interval,
            Map<Subsystem, ISsMetric> ssToMetric, Map<String, List<Long[]>> mantData) {
        if (instance == null) {
            instance = new HRMDTask(parent, chain, interval, ssToMetric, mantData);
        } else {
            // A null mantData keeps the previously stored maintenance data instead of clearing it.
            if (mantData != null) {
                instance.setMantData(mantData);
            }
        }
        // The interval is replaced on every call, so each call retargets the next run.
        instance.setInterval(interval);
        return instance;
    }

    /**
     * This constructor is public, so constructing directly bypasses the cached instance.
     */
    public HRMDTask(Window parent, Chain chain, IInterval interval, Map<Subsystem, ISsMetric> ssToMetric,
            Map<String, List<Long[]>> mantData) {
        this.parent = parent;
        this.chain = chain;
        this.interval = interval;
        this.ssToMetric = ssToMetric;
        this.mantData = mantData;
    }

    @Override
    protected void doWhenUserCallStop() {
        super.doWhenUserCallStop();
        // Clearing the result makes getPluginData return null after a stop.
        pluginData = null;
    }

    public void run() {
        try {
            Date initDate = new Date();
            logger.info("Hora de inicio " + initDate);
            Subsystem ssRoot = chain.getRootSubsystem();
            ISsPropagator hm = PropagatorFactory.getPropagator();
            // Propagation must come before calculate, which reads MC/MP/DO metrics from this same
            // propagator.
            hm.propagate(ssRoot, interval);
            pluginData = HRMDCalculator.calculate(hm, chain, interval, ssToMetric, mantData);
            Date endDate = new Date();
            logger.info("Hora de termino " + endDate + " - Duración: "
                    + DurationUtil.getMillisToHoursMinutesSeconds(initDate, endDate));
        } catch (PropagationException | VisitException ex) {
            logger.debug("Error en calculo Plugin Mix de Mantencion", ex);
            Utilities.showException(parent, ex);
        }
    }

    //<editor-fold defaultstate="collapsed" desc="Getters utilizados durante la ejecucion">
    public PluginCalculatorSimpleData getPluginData() {
        return this.pluginData;
    }
    //</editor-fold>

    private void setMantData(Map<String, List<Long[]>> mantData) {
        this.mantData = mantData;
    }

    public void setInterval(IInterval interval) {
        this.interval = interval;
    }
}
