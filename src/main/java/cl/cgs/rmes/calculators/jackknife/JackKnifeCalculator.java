package cl.cgs.rmes.calculators.jackknife;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calcula, sobre un propagador historico ya propagado, la dispersion Jack Knife de subsistemas:
 * numero de mantenciones correctivas N y su MTTR en el intervalo.
 */
public class JackKnifeCalculator {

    private final Configuration configuration;

    public JackKnifeCalculator() {
        this(null);
    }

    /**
     * Calculador con la configuracion dada (p.ej. la de una planta en el servidor); sin ella se
     * usa la configuracion en curso.
     */
    public JackKnifeCalculator(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * Dispersion de todos los subsistemas de la cadena.
     */
    public Map<JackKnifeComparable, DispData> disp(ISsPropagator propagator, Chain chain, IInterval interval) {
        return disp(propagator, chain, interval, Utilities.getSubsystemList(chain.getRootSubsystem()));
    }

    /**
     * Dispersion de los subsistemas dados, que deben pertenecer a la cadena propagada.
     */
    public Map<JackKnifeComparable, DispData> disp(ISsPropagator propagator, Chain chain, IInterval interval,
            List<Subsystem> ssList) {
        Map<JackKnifeComparable, DispData> dispMap = new HashMap<>();
        if (ssList == null) {
            return dispMap;
        }
        for (Subsystem ss : ssList) {
            ISsMetric metric = configuration == null ? MetricFactory.getMetric() : MetricFactory.getMetric(configuration);
            metric.calculate(propagator, ss, interval);
            dispMap.put(new JackKnifeComparableSubsystem(ss), new DispData((int) metric.getMcCount(), metric.getMttr()));
        }
        return dispMap;
    }
}
