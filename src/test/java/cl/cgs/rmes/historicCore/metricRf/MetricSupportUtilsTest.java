/*
 * Checks that a full-stop metric support adds up stop hours per failure type, and that
 * MetricSupportUtils reports only the types asked for. A helper feeds each stop in as a one-unit
 * failure composite with an intersection that spans the same time. The test registers one day as
 * the interval first, then adds three stops of different types.
 */
package cl.cgs.rmes.historicCore.metricRf;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesFailureUnit;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.properties.Configuration;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/**
 * Times by failure type taken from a full-stop support, with the default settings.
 */
public class MetricSupportUtilsTest {

    /**
     * Builds a stop of the given type that starts at fromHour and lasts the given hours, all in
     * seconds, then passes it to processFail. The intersection covers exactly the failure's span,
     * so the whole stop counts.
     */
    private static void fail(FullStopMetricSupport ms, int fromHour, int hours, TupleType type) {
        Tuple tuple = new Tuple(fromHour * 3600, hours * 3600);
        tuple.setTupleType(type);
        RmesFailureComposite failure = new RmesFailureComposite(fromHour * 3600, (fromHour + hours) * 3600);
        failure.addUnit(new RmesFailureUnit(null, tuple, 1.0));
        IInterval intersection = IntervalFactory.create(fromHour * 3600, (fromHour + hours) * 3600);
        ms.processFail(failure, intersection);
    }

    /** A corrective of 1 h, a stop by operation of 2 h and a planned one of 3 h in a day. */
    @Test
    public void eachTypeAddsItsOwnFullStopTime() {
        FullStopMetricSupport ms = new FullStopMetricSupport(new Configuration().getConfigurationMetric());
        ms.addInterval(IntervalFactory.create(0, 24 * 3600));
        fail(ms, 0, 1, TupleType.MCM);
        fail(ms, 3, 2, TupleType.DO);
        fail(ms, 8, 3, TupleType.CP);
        // Only DO and CP are asked for, so the 1 h MCM stop is left out: 2 h + 3 h gives 5 h, with
        // results in hours.
        Set<String> types = new HashSet<String>(Arrays.asList("DO", "CP"));

        assertEquals(5.0, MetricSupportUtils.calculateTime(ms, types), 1e-9);
        // Each requested type gets its own entry, holding only that type's hours.
        Map<String, Double> byType = MetricSupportUtils.calculateTimeByType(ms, types);
        assertEquals(2.0, byType.get("DO"), 1e-9);
        assertEquals(3.0, byType.get("CP"), 1e-9);
    }
}
