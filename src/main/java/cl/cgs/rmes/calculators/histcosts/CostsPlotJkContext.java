package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

/**
 * Holds the interval used by the JackKnife plot.
 */
public class CostsPlotJkContext {

    private IInterval interval;

    /**
     * @return the interval
     */
    public IInterval getInterval() {
        return interval;
    }

    /**
     * @param interval the interval to set
     */
    public void setInterval(IInterval interval) {
        this.interval = interval;
    }
}
