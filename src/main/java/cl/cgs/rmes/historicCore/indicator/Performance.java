/*
 * Defines a percentual indicator whose value is an IMetric's getRendimiento result, with its
 * labels and key all tied to the key R. getInstance lazily builds one shared object and returns it
 * on later calls.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.TitleGetter;

public class Performance extends AIndicator {

    private static Performance instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static Performance getInstance() {
        if (instance == null) {
            instance = new Performance();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public Performance() {
        // name and fullname both use TitleGetter.getTitle with R, the same key getKey returns, so
        // the two labels are equal while symbol comes from getSymbol.
        name = TitleGetter.getTitle("R");
        fullname = TitleGetter.getTitle("R");
        symbol = TitleGetter.getSymbol("R");
        percentual = true;
    }

    @Override
    public String getKey() {
        return "R";
    }

    @Override
    public double getValue(final IMetric data) {
        return data.getRendimiento();
    }

    @Override
    public int getIndex() {
        return 59;
    }

    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }
}
