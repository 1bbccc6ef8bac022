package cl.cgs.prf.model;

/**
 * Valores acumulados (todo el intervalo) de disponibilidad y utilización efectiva de un equipo
 * de la flota.
 */
public class PrfAccContainer {

    /**
     * Both values stay 0.0 until set. The table model shows NaN only for a subsystem that has no
     * container at all.
     */
    private double avail;
    private double usage;

    public double getAvail() {
        return avail;
    }

    public void setAvail(double avail) {
        this.avail = avail;
    }

    public double getUsage() {
        return usage;
    }

    public void setUsage(double usage) {
        this.usage = usage;
    }
}
