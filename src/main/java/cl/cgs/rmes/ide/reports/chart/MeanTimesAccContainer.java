/*
 * Stores accumulated mean-time indicators under integer keys, which the getters read back at fixed
 * keys: 0 MTBF, 1 MTBS, 2 MTTR and 3 MTTI.
 */
package cl.cgs.rmes.ide.reports.chart;

import java.util.HashMap;
import java.util.Map;

public class MeanTimesAccContainer {

    private Map<Integer, Double> mapIndicatorToValue;

    public MeanTimesAccContainer() {
        mapIndicatorToValue = new HashMap<Integer, Double>();
    }

    public void setValue ( int indicator, double value ) {
        // Setting the same indicator again overwrites the earlier value.
        mapIndicatorToValue.put ( indicator, value );
    }

    public double getAccMtbf() {
        // If key 0 was never set, get returns null and calling doubleValue on it throws a
        // NullPointerException; the other getters behave the same for their keys.
        return mapIndicatorToValue.get( 0 ).doubleValue();
    }

    public double getAccMttr() {
        return mapIndicatorToValue.get( 2 ).doubleValue();
    }

    public double getAccMtti() {
        return mapIndicatorToValue.get( 3 ).doubleValue();
    }

    public double getAccMtbs() {
        return mapIndicatorToValue.get( 1 ).doubleValue();
    }

}
