/*
 * Immutable holder of the three values one period contributes to the availability chart; they are
 * stored exactly as given, with no range check.
 */
package cl.cgs.relpro.ui.avail;

/**
 * Disponibilidad, utilización y coeficiente de marcha de un período.
 */
public class RelProAvailUsageBean {

    private final double avail;
    private final double usage;
    private final double coef;

    public RelProAvailUsageBean(double avail, double usage, double coef) {
        this.avail = avail;
        this.usage = usage;
        this.coef = coef;
    }

    public double getAvail() {
        return avail;
    }

    public double getUsage() {
        return usage;
    }

    public double getCoef() {
        return coef;
    }
}
