/*
 * Reliability result for repair times, exposing a distribution, its upper limit, a p-value and a
 * message through HRSubsystemDataInterface. The horometer and life-cycle getters return fixed
 * values (0, empty strings and -1) and have no setters, so only the distribution fields, p-value
 * and message vary.
 */
package cl.cgs.rmes.calculators.reliability;

import cl.cgs.math.distributions.continuous.IContinuousDistribution;

public class HRSubsystemDataTtr implements HRSubsystemDataInterface {

    private IContinuousDistribution distribution;
    private double distributionUpperLimit = 0;
    /**
     * Starts at -1, outside the 0 to 1 range of a p-value, so an unset value can be told apart;
     * getEstadistico returns it.
     */
    private double pvalue = -1;
    private String message = "";

    public HRSubsystemDataTtr() {
    }

    @Override
    public IContinuousDistribution getDistribution() {
        return distribution;
    }

    public void setDistribution(IContinuousDistribution distribution) {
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
    public double getEstadistico() {
        return pvalue;
    }

    public void setPvalue(double pvalue) {
        this.pvalue = pvalue;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public double getLastMpHorometer() {
        return 0;
    }

    @Override
    public String getLifeCycle() {
        return "";
    }

    @Override
    public String getLastMpHorometerMsg() {
        return "";
    }

    @Override
    public int getLastMpHorometerType() {
        return -1;
    }
}
