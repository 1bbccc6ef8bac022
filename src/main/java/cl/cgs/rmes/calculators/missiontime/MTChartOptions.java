/*
 * Holds the reliability chart's display options: whether long names are shown, and how far the
 * time axis is plotted, chosen by key among NDT, Tmax and a user value. Defaults are short names,
 * Tmax and no user value.
 */
package cl.cgs.rmes.calculators.missiontime;

/**
 * Values depending of graphical interface for indicate chart options
 *
 */
public class MTChartOptions {

    public static final String PLOT_TO_NDT = "plot_to_ndt";
    public static final String PLOT_TO_TMAX = "plot_to_tmax";
    public static final String PLOT_TO_USER = "plot_to_user";
    public static final double PLOT_TO_USER_LOW = 0;
    /**
     * 50 × 365 × 24 = 438000 hours, the upper bound for a user plot limit; leap days are not
     * counted.
     */
    public static final double PLOT_TO_USER_UPP = 50 * 365d * 24d; // cincuenta años

    private boolean longNameSelected;
    private String plotToKey;
    private Double plotToValue;

    public MTChartOptions() {
        longNameSelected = false;
        plotToKey = PLOT_TO_TMAX;
        plotToValue = null;
    }

    public boolean isLongNameSelected() {
        return longNameSelected;
    }

    public void setLongNameSelected(boolean longNameSelected) {
        this.longNameSelected = longNameSelected;
    }

    public String getPlotToKey() {
        return plotToKey;
    }

    public void setPlotToKey(String plotToKey) {
        this.plotToKey = plotToKey;
    }

    public Double getPlotToValue() {
        return plotToValue;
    }

    public void setPlotToValue(Double plotToValue) {
        this.plotToValue = plotToValue;
    }

    /**
     * Each isPlotTo check calls equals on plotToKey, so the key must be non-null.
     */
    public boolean isPlotToNdt() {
        return plotToKey.equals(PLOT_TO_NDT);
    }

    public boolean isPlotToTmax() {
        return plotToKey.equals(PLOT_TO_TMAX);
    }

    public boolean isPlotToUser() {
        return plotToKey.equals(PLOT_TO_USER);
    }
}
