package cl.cgs.math.fit;

import cl.cgs.math.distributions.continuous.StdNorm;
import cl.cgs.math.tools.IFunction;

/**
 * Densidad de la normal estandar como funcion a integrar.
 */
public class StdNormalFit implements IFunction
{
    @Override
    public double getValueAt(double x)
    {
        // This is the integrand that NormalFit.getProbabilityAt passes to Simpson's rule.
        return StdNorm.density(x);
    }
}
