/*
 * Answers MTB, MTT, time and count queries for each category by delegating to a
 * DefaultMeanTimeManager built from the same metric configuration. The threshold and eqImpact
 * settings are passed to AMetricSupport, which also handles persistence. Before each query the
 * manager's calculators are bound to this support, so every result is recomputed from its current
 * accumulators.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.properties.ConfigurationMetric;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

/**
 * Esta clase es chica porque hereda.
 */

public class DefaultMetricSupport extends AMetricSupport {

    /**
     * Variable de log
     */
    private final static transient PluginLogger
            LOG = PluginServices.getLogger
            (DefaultMetricSupport.class);

    public static double FACTOR = 0.99999;

    private DefaultMeanTimeManager manager;

    /**
     * Constructor simple, pero amplio.
     */
    public DefaultMetricSupport() {
        // Takes the metric configuration from the global Configuration instance.
        this(Configuration.getInstance().getConfigurationMetric());
    }
    /**
     * Otro constructor, con menos ambiciones.
     *
     * @param cm La configuracion de metrica.
     */
    public DefaultMetricSupport(ConfigurationMetric cm) {
        // Uses a zero threshold with eqImpact disabled.
        this(cm, 0.0f, false);
    }

    public DefaultMetricSupport(ConfigurationMetric cm, double threshold,
                                boolean eqImpact) {
        super(cm, threshold, eqImpact);
        // Builds one calculator per category, all sharing the configuration cm.
        manager = new DefaultMeanTimeManager(cm);
    }

    @Override
    public double getMtb(MeanTimesCategory type) {
        // The calculators read every total through the support set on them, and that support is
        // null until this call.
        manager.setDefaultMetricSupport(this);
        return this.manager.get(type).getMtb();
    }

    @Override
    public double getMtt(MeanTimesCategory type) {
        manager.setDefaultMetricSupport(this);
        return this.manager.get(type).getMtt();
    }

    @Override
    public double getTime(MeanTimesCategory type) {
        manager.setDefaultMetricSupport(this);
        return this.manager.get(type).getTime();
    }

    @Override
    public double getCount(MeanTimesCategory type) {
        manager.setDefaultMetricSupport(this);
        return this.manager.get(type).getCount();
    }

    @Override
    public ODBElement persist(ODBContext ctx)
            throws ODBException {
        ODBElement retval = super.persist(ctx);
        return retval;
    }

    @Override
    public String getDescriptorName() {
        // Uses the runtime class name, so each subclass persists under its own descriptor.
        return this.getClass().getName();
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx)
            throws ODBException {
        super.restore(e, ctx);
    }
}
