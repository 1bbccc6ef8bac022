/*
 * Builds a one-equipment plant with one stop, propagates it over a day and runs GenericBean's
 * calculateAndSave with a controller stub whose lookups build fresh entities and whose persist
 * does nothing. The check is that the returned report names no subsystem nickname twice.
 */
package cl.cgs.engine;

import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.SubsystemsJson;
import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The historic report that GenericBean calculates and saves, over a plant of one equipment with a stop,
 * with a controller that keeps nothing.
 */
public class GenericBeanTest {

    @Test
    public void calculateAndSaveListsEachSubsystemOnce() throws Exception {
        TinyPlant p = new TinyPlant();
        p.eq(p.root, "A");
        p.stops("A MC-M 02:00 2");
        // The plant is propagated over TinyPlant.day(), the same day the interval cutter in the
        // call below covers, before the bean reads it.
        ISsPropagator propagator = PropagatorFactory.createPropagator();
        propagator.propagate(p.root, TinyPlant.day());
        GenericBean bean = new GenericBean();
        // Each lookup builds a new entity that carries only the argument it was given, so no
        // database is needed; persist discards whatever it receives.
        bean.fcRmesEngineJpaControllerLocal = new FcRmesEngineJpaControllerLocal() {
            @Override
            public Chains chainsFind(int idChain) {
                Chains chains = new Chains();
                chains.setIdChain(idChain);
                return chains;
            }

            @Override
            public Metricas metricasFindByMetrica(String metrica) {
                return new Metricas();
            }

            @Override
            public Subsystems subsystemsFindByNickAndChain(Chains chains, String nick) {
                Subsystems subsystems = new Subsystems();
                subsystems.setNickname(nick);
                return subsystems;
            }

            @Override
            public IndicatorsType indicatorsTypeFindByName(String name) {
                return new IndicatorsType();
            }

            @Override
            public void persist(Object object) {
            }
        };

        List<SubsystemsJson> report = bean.calculateAndSave(-7, null, null, p.ws.getChain(),
                new IntervalCutterDefault(TinyPlant.day(), TimeMetric.DAY, 1), 1, "DAY", 28, "MTBF", null,
                propagator, null);

        List<String> nicks = new ArrayList<>();
        for (SubsystemsJson subsystem : report) {
            nicks.add(subsystem.getNickName());
        }
        // Comparing the count of distinct nicknames with the full count fails on any duplicate;
        // with [A, A] it compares 1 against 2, and the message prints the whole list.
        assertEquals("each subsystem once: " + nicks, new HashSet<>(nicks).size(), nicks.size());
    }
}
