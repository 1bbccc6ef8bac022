/*
 * Defines curves of constant z where z is the sum of x and y; getY inverts that sum, so z = 10 and
 * x = 4 give y = 6.
 */
package cl.cgs.rmes.calculators.histcosts.plot.jk;

import cl.cgs.rmes.utilities.isocurves.IsoCurveFunction;

public class CostsIsoFunction implements IsoCurveFunction {

    @Override
    public double getZ(double x, double y) {
        return x + y;
    }

    @Override
    public double getY(double z, double x) {
        return z - x;
    }
}
