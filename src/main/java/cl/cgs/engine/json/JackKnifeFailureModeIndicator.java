/*
 * One point of a JackKnife chart for a failure mode: its id and name with the two coordinates logN
 * and logMTTR.
 */
package cl.cgs.engine.json;

/**
 * Punto del diagrama JackKnife de un modo de falla.
 */
public class JackKnifeFailureModeIndicator {

    private String id;
    private String name;
    /**
     * Stored exactly as passed; no logarithm is taken here, so the caller supplies values already
     * transformed.
     */
    private double logN;
    private double logMTTR;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLogN() {
        return logN;
    }

    public void setLogN(double logN) {
        this.logN = logN;
    }

    public double getLogMTTR() {
        return logMTTR;
    }

    public void setLogMTTR(double logMTTR) {
        this.logMTTR = logMTTR;
    }
}
