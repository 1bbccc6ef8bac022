package cl.cgs.histreliability.ui;

import cl.cgs.histreliability.context.HRContext;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.utilities.Keys;

/**
 * Curva de tasa de falla lambda(t) del equipo seleccionado, segun la distribucion ajustada en el
 * calculo; igual que la de confiabilidad, con otra funcion y otra formula.
 */
public class HRFailRatePanel extends HRReliabilityPanel {

    public HRFailRatePanel(HRContext context) {
        super(context);
    }

    @Override
    protected String getTitle() {
        return Keys.get("Tasa_de_Falla");
    }

    @Override
    protected String getAxisLabel() {
        return "\u03bb(t)";
    }

    /**
     * Only this value, the title, the axis label and the equation are overridden; everything else
     * comes from HRReliabilityPanel.
     */
    @Override
    protected double getValue(ARmesDistribution dist, double t) {
        return dist.getLambda(t);
    }

    @Override
    protected String getEquation(ARmesDistribution dist) {
        return dist.getFailureRateEquation();
    }
}
