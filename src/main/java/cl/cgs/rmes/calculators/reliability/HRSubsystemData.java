/*
 * Mutable holder of one subsystem's reliability result: a fitted distribution and its upper limit,
 * the last MP horometer with its type and message, a life-cycle label, a statistic and a message.
 * Callers fill it through the setters and read it through HRSubsystemDataInterface; the getters
 * return the fields as stored, with no checks or conversion. The string fields start empty rather
 * than null and the statistic starts at 0. The distribution, upper limit, horometer and type keep
 * Java defaults (null and 0) until they are set.
 */
package cl.cgs.rmes.calculators.reliability;

import cl.cgs.rmes.imported.distributions.ARmesDistribution;

public class HRSubsystemData implements HRSubsystemDataInterface {

    private ARmesDistribution distribution;
    private double distributionUpperLimit;
    private double lastMpHorometer;
    private int lastMpHorometerType;
    private String lastMpHorometerMsg = "";
    private String lifeCycle = "";
    private double estadistico = 0;
    private String message = "";

    @Override
    public ARmesDistribution getDistribution() {
        // The interface declares IContinuousDistribution as the return type; returning
        // ARmesDistribution here compiles as a covariant return, so ARmesDistribution must stay
        // assignable to it.
        return distribution;
    }

    /**
     * Takes the narrower ARmesDistribution type, so a plain IContinuousDistribution cannot be
     * stored here, unlike in HRSubsystemDataTtr.
     */
    public void setDistribution(ARmesDistribution distribution) {
        this.distribution = distribution;
    }

    @Override
    public double getDistributionUpperLimit() {
        return distributionUpperLimit;
    }

    public void setDistributionUpperLimit(double distributionUpperLimit) {
        this.distributionUpperLimit = distributionUpperLimit;
    }

    @Override
    public double getLastMpHorometer() {
        return lastMpHorometer;
    }

    public void setLastMpHorometer(double lastMpHorometer) {
        this.lastMpHorometer = lastMpHorometer;
    }

    @Override
    public int getLastMpHorometerType() {
        return lastMpHorometerType;
    }

    public void setLastMpHorometerType(int lastMpHorometerType) {
        this.lastMpHorometerType = lastMpHorometerType;
    }

    @Override
    public String getLastMpHorometerMsg() {
        return lastMpHorometerMsg;
    }

    public void setLastMpHorometerMsg(String lastMpHorometerMsg) {
        this.lastMpHorometerMsg = lastMpHorometerMsg;
    }

    @Override
    public String getLifeCycle() {
        return lifeCycle;
    }

    public void setLifeCycle(String lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public double getEstadistico() {
        return estadistico;
    }

    public void setEstadistico(double estadistico) {
        this.estadistico = estadistico;
    }
}
