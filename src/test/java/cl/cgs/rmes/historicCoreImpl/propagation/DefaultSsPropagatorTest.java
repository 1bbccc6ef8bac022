package cl.cgs.rmes.historicCoreImpl.propagation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.ParallelMachine;
import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.common.StandbyMachine;
import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.FractionProcessorType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCore.metricRf.IMetricSupport;
import cl.cgs.rmes.historicCore.metricRf.MetricSupportFactory;
import cl.cgs.rmes.historicCore.metricRf.MetricSupportType;
import cl.cgs.rmes.properties.Configuration;

import org.junit.Test;

/**
 * Stops of one day (24 h) propagated through each kind of block, and the indicators of the blocks,
 * against figures worked out by hand. Default settings: availability = (24 h - MC and MP hours) / 24
 * h, usage also takes out DO hours, MTTR = MC hours / stops, MTBF = usage hours / (stops + 1).
 */
public class DefaultSsPropagatorTest {

    /**
     * Tolerance for the hand-worked figures, which are fractions of hours over 24.
     */
    private static final double EPS = 1e-9;

    /**
     * Availability and usage are passed as hours of the 24 h day and divided by 24 here.
     */
    private static void assertKpis(IMetric m, double availHours, double usageHours, double mtbf, double mttr) {
        assertEquals("availability", availHours / 24, m.getAvailability(), EPS);
        assertEquals("usage", usageHours / 24, m.getUsage(), EPS);
        assertEquals("MTBF", mtbf, m.getMtbf(), EPS);
        assertEquals("MTTR", mttr, m.getMttr(), EPS);
    }

    @Test
    public void seriesLineStopsWithAnyEquipmentAndJoinsTouchingStops() throws Exception {
        TinyPlant p = new TinyPlant();
        Equipment ch = p.eq(p.root, "CH1");
        Equipment co = p.eq(p.root, "CO1");
        // CH1 down 02-04, CO1 down 03-05 and stopped by operation 10-13.
        p.stops("CH1 MC-M 02:00 2", "CO1 MC-M 03:00 2", "CO1 DO-M 10:00 3");
        // CH1 02-04 and CO1 03-05 overlap on the line, so they merge into one stop 02-05.
        p.propagate();

        // 2 h of MC in one stop: 22 h up, MTBF 22 / (1 + 1) = 11, MTTR 2.
        assertKpis(p.metric(ch), 22, 22, 22.0 / 2, 2);
        // CO1's 3 h of DO lower its usage to 19 but not its availability.
        assertKpis(p.metric(co), 22, 19, 19.0 / 2, 2);
        // The line is down 02-05 in one stop (3 h) and stopped by operation 10-13.
        assertKpis(p.metric(p.root), 21, 18, 18.0 / 2, 3);
    }

    @Test
    public void overlappingStopsInALineCountOnceByTypeOrByWhichCameFirst() throws Exception {
        TinyPlant p = new TinyPlant();
        p.eq(p.root, "CH1");
        p.eq(p.root, "CO1");
        // Stopped by operation 02-05; a failure 03-04 meanwhile.
        p.stops("CH1 DO-M 02:00 3", "CO1 MC-M 03:00 1");

        // A failure takes the hour before an operational stop.
        assertKpis(p.propagate().metric(p.root), 23, 21, 21.0 / 2, 1);
        // In order of declaration the operational stop, first, keeps it.
        Configuration odc = Configuration.getInstance().duplicate();
        // The setting is changed on the duplicate, not on the instance the first propagation used.
        odc.getConfigurationPropagation().setOdcActive(true);
        // The failure stays inside the operational stop: availability 24, usage still 21 from the
        // 3 h of DO, no failure so MTTR 0.
        assertKpis(p.propagate(odc).metric(p.root), 24, 21, 24, 0);
    }

    @Test
    public void redundantBlocksStopOnlyWhenEnoughChildrenStop() throws Exception {
        TinyPlant p = new TinyPlant();
        ParallelMachine par = p.group(new ParallelMachine("P"), p.eq(p.root, "A1"), p.eq(p.root, "A2"),
                p.eq(p.root, "A3"));
        RedundantMachine red = p.group(new RedundantMachine("R"), p.eq(p.root, "B1"), p.eq(p.root, "B2"),
                p.eq(p.root, "B3"));
        // R needs 2 working, so it is down while 2 of its 3 children are down.
        red.setMinToWork(2);
        StandbyMachine sb = p.group(new StandbyMachine("S"), p.eq(p.root, "C1"), p.eq(p.root, "C2"));
        p.stops("A1 MC-M 02:00 4", "A2 MC-M 04:00 4", "A3 MC-M 05:00 2", // all three 05-06
                "B1 MC-M 01:00 4", "B2 MC-M 03:00 4", "B3 MC-M 20:00 2", // two of three 03-05
                "C1 MC-M 14:00 3", "C2 MC-M 16:00 2"); // main and stand-by 16-17
        // Root: 4 h down in 2 stops, MTTR 2 and MTBF 20 / (2 + 1).
        p.propagate();

        // Parallel P is down only while all three are, 05-06: 1 h in one stop.
        assertKpis(p.metric(par), 23, 23, 23.0 / 2, 1);
        // B1 01-05 and B2 03-07 overlap 03-05, 2 h; B3 alone at 20-22 does not stop R.
        assertKpis(p.metric(red), 22, 22, 22.0 / 2, 2);
        // C1 14-17 and stand-by C2 16-18 overlap 16-17, 1 h.
        assertKpis(p.metric(sb), 23, 23, 23.0 / 2, 1);
        // In series: down 03-06 (one stop) and 16-17.
        assertKpis(p.metric(p.root), 20, 20, 20.0 / 3, 2);
    }

    @Test
    public void fractionWeighsStopsByImpactLessOvercapacity() throws Exception {
        TinyPlant p = new TinyPlant();
        Equipment d1 = p.eq(p.root, "D1");
        Equipment d2 = p.eq(p.root, "D2");
        // Two children of impact 0.6 add up to 1.2 where 1.0 is needed.
        d1.setImpact(0.6);
        d2.setImpact(0.6);
        FractionMachine f = p.group(new FractionMachine("F"), d1, d2);
        p.stops("D1 MC-M 02:00 4", "D2 MC-M 04:00 4");
        // Weighted down hours 0.4 × 2 + 1.0 × 2 + 0.4 × 2 = 3.6; 24 - 3.6 = 20.4.
        p.propagate();

        // 0.2 of overcapacity: one down weighs 0.4 (02-04, 06-08), both 1.0 (04-06): 3.6 h in one stop.
        assertKpis(p.metric(f), 20.4, 20.4, 20.4 / 2, 3.6);
        // Consuming the overcapacity from the stopped children gives the same weights.
        Configuration consume = Configuration.getInstance().duplicate();
        consume.getConfigurationPropagation().setFractionProcessorType(FractionProcessorType.CONSUME);
        assertKpis(p.propagate(consume).metric(f), 20.4, 20.4, 20.4 / 2, 3.6);
    }

    @Test
    public void stockpileHoldsTheLineWhileItHasStock() throws Exception {
        TinyPlant p = new TinyPlant();
        StockpileMachine sp = p.group(new StockpileMachine("SP"), p.eq(p.root, "UP"), p.eq(p.root, "DW"));
        sp.setInStream(1000);
        sp.setOutStream(1000);
        // 2000 of stock at 1000 an hour out covers 2 h of a stop upstream.
        sp.setQ0(2000);
        p.stops("UP MC-M 02:00 4", "DW MC-M 10:00 2");
        // Down 04-06 and 10-12: 4 h in 2 stops, MTTR 2, MTBF 20 / (2 + 1).
        p.propagate();

        // 2 h of stock: the 4 h stop upstream stops the line only 04-06; the stop downstream 10-12.
        assertKpis(p.metric(sp), 20, 20, 20.0 / 3, 2);
    }

    @Test
    public void stopsWithinTheToleranceCountForAvailabilityButNotForMeanTimes() throws Exception {
        TinyPlant p = new TinyPlant();
        Equipment e = p.eq(p.root, "E1");
        p.stops("E1 MC-M 02:00 2", "E1 MC-M 06:00 0.25", "E1 DO-M 12:00 0.25");
        Configuration conf = Configuration.getInstance().duplicate();
        // Both 0.25 h stops fall inside the 0.5 h tolerance.
        conf.getConfigurationPropagation().setDurationTolerance(0.5);
        IMetric m = p.propagate(conf).metric(e);

        // 24 - 2 - 0.25: the short failure still counts as down time.
        assertEquals(21.75 / 24, m.getAvailability(), EPS);
        // Usage also takes out the 0.25 h of DO: 21.5.
        assertEquals(21.5 / 24, m.getUsage(), EPS);
        // Only the 2 h stop is a failure for the mean times, over 22 h of use.
        assertEquals(2, m.getMttr(), EPS);
        assertEquals(22.0 / 2, m.getMtbf(), EPS);
    }

    @Test
    public void fullStopMeanTimesCountTheTimeUpBetweenFailuresOnly() throws Exception {
        TinyPlant p = new TinyPlant();
        Equipment e = p.eq(p.root, "E1");
        p.stops("E1 MC-M 02:00 2", "E1 DO-M 06:00 1", "E1 MC-M 10:00 1", "E1 MC-M 18:00 2");
        Configuration conf = Configuration.getInstance().duplicate();
        // FULLSTOP counts only the time up between failures for the mean times.
        conf.getConfigurationMetric().getConfigurationMetricOperation().setMetricType(MetricSupportType.FULLSTOP);
        // MTBF averages the two gaps: (5 + 7) / 2 = 6.
        IMetric m = p.propagate(conf).metric(e);

        // Up 04-06 and 07-10 (5 h) before the second failure, 11-18 (7 h) before the third.
        assertEquals(6, m.getMtbf(), EPS);
        // Repair hours 2 + 1 + 2 = 5 over 3 failures.
        assertEquals(5.0 / 3, m.getMttr(), EPS);
        // 24 - 5 h of MC; the DO hour does not lower availability.
        assertEquals(19.0 / 24, m.getAvailability(), EPS);
    }

    @Test
    public void periodsAddedUpKeepTheirFailureCounts() throws Exception {
        TinyPlant p = new TinyPlant();
        p.eq(p.root, "CH1");
        p.eq(p.root, "CO1");
        // The line is down 02-04 by CH1 and then 04-05 by CO1: one stop (macro event) of two failures.
        p.stops("CH1 MC-M 02:00 2", "CO1 MC-M 04:00 1");
        IMetricSupport day = p.propagate().metric(p.root).getMetricSupportOperative();
        assertEquals(1, day.getMacroEventCountMc(), 0);
        assertEquals(2, day.getEventCountMc(), 0);

        // Two such days added up, as the periodic calculators add up their periods.
        IMetricSupport sum = MetricSupportFactory.createForOperative(Configuration.getInstance().getConfigurationMetric());
        sum.accumulate(day);
        sum.accumulate(day);
        // Accumulating adds both counts day by day: 1 + 1 macro events and 2 + 2 events.
        assertEquals(2, sum.getMacroEventCountMc(), 0);
        assertEquals(4, sum.getEventCountMc(), 0);
    }

    @Test
    public void onlyWholeConsistentPlantsPropagate() throws Exception {
        TinyPlant p = new TinyPlant();
        Equipment e = p.eq(p.root, "E1");
        try {
            PropagatorFactory.getPropagator().propagate(e, TinyPlant.day());
            fail("a node that is not the root must not propagate");
        } catch (PropagationException expected) {
        }
        // A fraction under a redundant block is refused.
        Equipment f1 = p.eq(p.root, "F1");
        FractionMachine f = p.group(new FractionMachine("F"), f1, p.eq(p.root, "F2"));
        // Fraction F is put with E1 under parallel block P, a layout propagation must refuse.
        p.group(new ParallelMachine("P"), f, e);
        try {
            p.propagate();
            fail("a fraction under a parallel block must be refused");
        } catch (PropagationException expected) {
        }
    }
}
