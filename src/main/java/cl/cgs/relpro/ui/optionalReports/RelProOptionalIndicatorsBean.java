package cl.cgs.relpro.ui.optionalReports;

/**
 * Disponibilidad, MTBF y MTTR de un equipo en un período de los anexos opcionales.
 */
public class RelProOptionalIndicatorsBean {

    private final double avail;
    private final double mtbf;
    private final double mttr;

    /**
     * One instance per period. RelProOptionalChartsPanel reads the list by index against the
     * period list.
     */
    public RelProOptionalIndicatorsBean(double avail, double mtbf, double mttr) {
        this.avail = avail;
        this.mtbf = mtbf;
        this.mttr = mttr;
    }

    public double getAvail() {
        return avail;
    }

    public double getMtbf() {
        return mtbf;
    }

    public double getMttr() {
        return mttr;
    }
}
