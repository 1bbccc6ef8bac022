/*
 * Accumulates per-failure-type counts, equivalent hours and impact ranges over one interval, then
 * derives calendar, possible, available, usage and failure-cost-performance hours in both a
 * deducted and a nominal form. BasicIndicatorsFactory builds one, feeds update and updateCountMc
 * per event through BasicIndicatorsEventProcessor, and then calls finalize. The derived-time
 * getters hold zero until finalize runs. All arrays are indexed by FailureType.getIdMesData(), so
 * every id must lie in 0..COUNT-1. Negative derived times are logged and clamped to zero, except a
 * possible time at least one second below zero, which throws.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.utilities.DurationUtil;

import org.apache.log4j.Logger;

public class BasicIndicators implements IBasicIndicators {

    private Logger logger = Logger.getLogger(BasicIndicators.class
                                                     .getSimpleName());

    /**
     * One slot per FailureType constant; it sizes count, eqDur and range and bounds the loops in
     * reset and BasicIndicatorsEventProcessor.finishEvent.
     */
    public static int COUNT = FailureType.values().length;

    protected double possibleTime;
    protected double possibleTimeNominal;
    protected double availTime;
    protected double availTimeNominal;
    protected double availTimeMc;
    protected double availTimeMcNominal;
    protected double usageTime;
    protected double usageTimeNominal;
    protected double calendarTime;
    protected double failureCostPerformanceTime;
    protected double failureCostPerformanceTimeNominal;
    protected double timeMc;
    protected int countMc;

    /**
     * Per-type number of events in which that type had positive equivalent hours; each event adds
     * at most 1.
     */
    protected int[] count = new int[COUNT];
    /**
     * Per-type sum of impact-weighted hours, read by finalize to build every derived time.
     */
    protected double[] eqDur = new double[COUNT];
    /**
     * Per-type collector of equivalent impact and equivalent duration pairs, with one pair added
     * per event.
     */
    protected FailureEventRanged[] range = new FailureEventRanged[COUNT];

    BasicIndicators() {

        reset();
    }

    /**
     * Zeroes every accumulator and gives each type a fresh FailureEventRanged, so no range state
     * survives; calendarTime is set only by finalize.
     */
    private void reset() {

        possibleTime = 0;
        availTime = 0;
        availTimeMc = 0;
        usageTime = 0;
        failureCostPerformanceTime = 0;

        possibleTimeNominal = 0;
        availTimeNominal = 0;
        availTimeMcNominal = 0;
        usageTimeNominal = 0;
        failureCostPerformanceTimeNominal = 0;

        timeMc = 0;
        countMc = 0;

        for ( int i = 0; i < COUNT; i++ ) {
            count[i] = 0;
            eqDur[i] = 0;
            range[i] = new FailureEventRanged();
        }

    }

    /**
     * Folds one finished event into the totals for one type. For example, a type with 1.5
     * equivalent hours out of a 3-hour event adds 1 to count, 1.5 to eqDur and the pair (0.5, 1.5)
     * to range. A type absent from the event still passes a (0, 0) pair to range.
     */
    void update(FailureType type,
                EventHelper event) {

        double eqvDur = event.getEqvDur(type);
        double eqvImp = event.getEqvImp(type);

        count[type.getIdMesData()] += event.getCount(type);
        eqDur[type.getIdMesData()] += eqvDur;
        range[type.getIdMesData()].addFailure(eqvImp,
                                              eqvDur);
    }

    /**
     * Adds 1 only when the event held MCE, MCI or MCM time, so countMc counts events rather than
     * individual failures.
     */
    void updateCountMc(EventHelper event) {

        countMc += event.getCountMc();
    }

    /**
     * Treats a negative hour value as rounding noise unless it reaches one second: -0.0002 h is
     * 0.72 s and returns false, while -0.001 h is 3.6 s and returns true.
     */
    private boolean checkErrorInHourTime(double value) {

        value = Math.abs(value);

        double seconds = value * 3600;

        return (seconds >= 1.0);
    }

    public double getCalendarTime() {

        return calendarTime;
    }

    /**
     * The order matters here: possibleTime feeds availTime outside Esperanza, availTimeMc and
     * failureCostPerformanceTime, and availTime feeds usageTime. Outside Esperanza, a 720 h
     * interval with DDL 10, DCE 5, MP 20, corrective total 30, DO 40 and DONP 15 gives possible
     * 705, avail 655, availMc 675, usage 600 and failure-cost-performance 660.
     */
    void finalize(double baseTimeInHours,
                  IInterval interval) {

        double timeMce = eqDur[FailureType.MCE.getIdMesData()];
        double timeMci = eqDur[FailureType.MCI.getIdMesData()];
        double timeMcm = eqDur[FailureType.MCM.getIdMesData()];
        double timeMcctrl = eqDur[FailureType.MCCTRL.getIdMesData()];
        double timeMcl = eqDur[FailureType.MCL.getIdMesData()];
        double timeMch = eqDur[FailureType.MCH.getIdMesData()];
        double timeMcv = eqDur[FailureType.MCV.getIdMesData()];
        double timeMp = eqDur[FailureType.MP.getIdMesData()];
        double timeDO = eqDur[FailureType.DO.getIdMesData()];
        double timeDONP = eqDur[FailureType.DONP.getIdMesData()];
        double timeDCE = eqDur[FailureType.DCE.getIdMesData()];
        double timeDDL = eqDur[FailureType.DDL.getIdMesData()];

        // Corrective time is the sum of the seven MC types, while MP is kept separate.
        timeMc = timeMce +
                 timeMci +
                 timeMcm +
                 timeMcctrl +
                 timeMcl +
                 timeMch +
                 timeMcv;

        calendarTime = DurationUtil.getMillsToHours(interval.getDuration());
        possibleTime = calendarTime - timeDDL - timeDCE;

        // Tiny negatives left by floating-point deductions are clamped to zero, but a deficit of
        // one second or more means the deductions exceed the interval, so the calculation stops.
        if ( possibleTime < 0 ) {
            if ( checkErrorInHourTime(possibleTime) ) {
                RuntimeException ex = new RuntimeException(
                        "Ha ocurrido un problema calculando el tiempo posible. Existe un delta mayor que 1 segundo en el error permitidio del cálculo. Contactar con soporte.");
                logger.error("Error en el cálculo del tiempo posible!",
                             ex);
                throw (ex);
            } // end of if ()
            possibleTime = 0;
        }

        // Esperanza starts from calendar time rather than possible time; with the example numbers
        // this gives 720 - 20 - 30 = 670.
        if ( MainConfig.getInstance().getActualFlavor() == Flavor.Esperanza ) {
            /* Para el flavor Esperanza el tiempo disponible se calcula sin el*/
            /* descuento de operación*/
            availTime = calendarTime - timeMp - timeMc;
        } else {
            availTime = possibleTime - timeMp - timeMc;
        }
        if ( availTime < 0 ) {
            logger.warn("Tiempo Disponible negativo: " + availTime);
            availTime = 0;
        }

        availTimeMc = possibleTime - timeMc;
        if ( availTimeMc < 0 ) {
            logger.warn("Tiempo Disponible MC negativo: " + availTimeMc);
            availTimeMc = 0;
        }

        // Esperanza subtracts DDL and DCE at this point instead, so both branches yield the same
        // usage time (600 in the example) unless an earlier clamp to zero intervened.
        if ( MainConfig.getInstance().getActualFlavor() == Flavor.Esperanza ) {
            /* Para el flavor Esperanza el tiempo de uso considera restar el*/
            /* descuento de operación*/
            usageTime = availTime - timeDO - timeDONP - timeDDL - timeDCE;
        } else {
            usageTime = availTime - timeDO - timeDONP;
        }

        if ( usageTime < 0 ) {
            logger.warn("Tiempo de Uso negativo: " + usageTime);
            usageTime = 0;
        }

        // Only DONP and corrective time are deducted, so MP and DO still count as performance
        // time.
        failureCostPerformanceTime = possibleTime -
                                     getEquivalentDuration(FailureType.DONP) -
                                     timeMc;

        if ( failureCostPerformanceTime < 0 ) {
            logger.warn("Tiempo de Rendimiento Costo Falta negativo: " +
                        failureCostPerformanceTime);
            failureCostPerformanceTime = 0;
        }

        // Nominal values skip the DDL and DCE deductions and the flavor switch and start from the
        // full calendar hours; the example gives possible 720, avail 670, availMc 690, usage 615
        // and failure-cost-performance 675.
        possibleTimeNominal = DurationUtil.getMillsToHours(interval.getDuration());

        availTimeNominal = possibleTimeNominal -
                           eqDur[FailureType.MP.getIdMesData()] - timeMc;

        if ( availTimeNominal < 0 ) {
            logger.warn("Tiempo Disponible Nominal negativo: " +
                        availTimeNominal);
            availTimeNominal = 0;
        }

        availTimeMcNominal = possibleTimeNominal - timeMc;
        if ( availTimeMcNominal < 0 ) {
            logger.warn("Tiempo Disponible MC Nominal negativo: " +
                        availTimeMcNominal);
            availTimeMcNominal = 0;
        }

        usageTimeNominal = availTimeNominal - timeDO - timeDONP;

        if ( usageTimeNominal < 0 ) {
            logger.warn("Tiempo de Uso Nominal negativo: " + usageTimeNominal);
            usageTimeNominal = 0;
        }

        failureCostPerformanceTimeNominal = possibleTimeNominal -
                                            getEquivalentDuration(FailureType.DONP) -
                                            timeMc;

        if ( failureCostPerformanceTimeNominal < 0 ) {
            logger.warn("Tiempo de Rendimiento Costo Falta Nominal negativo: " +
                        failureCostPerformanceTimeNominal);
            failureCostPerformanceTimeNominal = 0;
        }

    }

    private double getEquivalentDuration(FailureType type) {

        return eqDur[type.getIdMesData()];
    }

    public double getCount(FailureType type) {

        return count[type.getIdMesData()];
    }

    public double getTime(FailureType type) {

        return eqDur[type.getIdMesData()];
    }

    public FailureEventRanged getRange(FailureType type) {

        return range[type.getIdMesData()];
    }

    public double getCountMc() {

        return countMc;
    }

    public double getTimeMc() {

        return timeMc;
    }

    public double getPossibleTime() {

        return possibleTime;
    }

    public double getAvailTime() {

        return availTime;
    }

    public double getAvailTimeMc() {

        return availTimeMc;
    }

    public double getUsageTime() {

        return usageTime;
    }

    public double getFailureCostPerformanceTime() {

        return failureCostPerformanceTime;
    }

    public double getPossibleTimeNominal() {

        return possibleTimeNominal;
    }

    public double getAvailTimeNominal() {

        return availTimeNominal;
    }

    public double getAvailTimeMcNominal() {

        return availTimeMcNominal;
    }

    public double getUsageTimeNominal() {

        return usageTimeNominal;
    }

    public double getFailureCostPerformanceTimeNominal() {

        return failureCostPerformanceTimeNominal;
    }
}
