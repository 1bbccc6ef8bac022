package cl.cgs.rmes.calculators.criticalanalysis.context;

/**
 * JavaBean valuables que contienen los resultados del análisis hecho sobre la
 * canal.
 *
 * Estos valores son calculados por la función.
 *
 */
public class CAPConsecuenceData {

    /**
     * Inoperatividad real para la canal.
     */
    private double inoperativityReal;

    /**
     * Inoperatividad nominal.
     */
    private double inoperativityNominal;

    /**
     * Incidencia del subsistema.
     */
    private double incidence;

    /**
     * Consecuencia del subsistema.
     */
    private double consecuence;

    /**
     * A bean built with this constructor has every value at 0.
     */
    public CAPConsecuenceData() {
    }

    /**
     * The object is immutable after construction; it has no setters.
     */
    public CAPConsecuenceData(double inoperativityReal, double inoperativityNominal, double incidence, double consecuence) {
        this.inoperativityReal = inoperativityReal;
        this.inoperativityNominal = inoperativityNominal;
        this.incidence = incidence;
        this.consecuence = consecuence;
    }

    public double getInoperativityReal() {
        return inoperativityReal;
    }

    public double getInoperativityNominal() {
        return inoperativityNominal;
    }

    public double getIncidence() {
        return incidence;
    }

    public double getConsecuence() {
        return consecuence;
    }

}
