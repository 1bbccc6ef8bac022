/*
 * Read-only view of a subsystem reliability result, shared by HRSubsystemData and
 * HRSubsystemDataTtr so callers can read either without knowing which.
 */
package cl.cgs.rmes.calculators.reliability;

import cl.cgs.math.distributions.continuous.IContinuousDistribution;

public interface HRSubsystemDataInterface {

    public double getEstadistico();

    public String getMessage();

    public IContinuousDistribution getDistribution();

    public double getDistributionUpperLimit();

    public double getLastMpHorometer();

    public String getLifeCycle();

    public String getLastMpHorometerMsg();

    public int getLastMpHorometerType();

}
