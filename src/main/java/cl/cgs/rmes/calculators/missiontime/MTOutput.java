package cl.cgs.rmes.calculators.missiontime;

import cl.cgs.rmes.imported.distributions.ARmesDistribution;

import java.util.Date;

/**
 * Interface for represents MT output values (on propagation process)
 *
 */
public interface MTOutput {

    /**
     * Return the distribution used for calculate lapse. It is not type specific
     * class for use in different calculation process.
     *
     * @return
     */
    ARmesDistribution getDistribution();

    /**
     * Return upper time (Tmax) for plot range in reliability chart to selected
     * subsystem
     *
     * @return
     */
    double getDistributionUpperTime();

    /**
     * Return distribution message if fitting process was aborted
     *
     * @return
     */
    String getDistributionMessage();

    /**
     * Return the object with data for "MP Date" and "Horometro"
     *
     * @return
     */
    MTMpHorometerData getMpHorometerData();

    /**
     * Return the string use for identify real life cycle
     *
     * @return
     */
    String getLifeCycle();

    /**
     * Return the time parameters
     *
     * @return
     */
    MTParameters getParameters();

    /**
     * Return <b>only</b> the MP date
     *
     * @return
     */
    Date getMpDate();
}
