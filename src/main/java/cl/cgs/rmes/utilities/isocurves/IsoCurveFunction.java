/*
 * A surface z = f(x, y) that can also be solved for y given z and x.
 */
package cl.cgs.rmes.utilities.isocurves;

public interface IsoCurveFunction {
	public double getZ(double x,double y);
	
	public double getY(double z, double x);
	
}
