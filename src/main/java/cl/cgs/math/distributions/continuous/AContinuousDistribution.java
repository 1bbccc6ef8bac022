package cl.cgs.math.distributions.continuous;

import cl.cgs.math.tools.InverseCDF;

import java.util.Random;

/**
 * Comportamiento comun de las distribuciones continuas: inversa numerica, valores aleatorios por
 * transformada inversa, cotas y limites por cuantiles.
 */
public abstract class AContinuousDistribution implements IContinuousDistribution
{
    /**
     * Inversa numerica de la acumulada. Las distribuciones con inversa cerrada la sobreescriben.
     */
    @Override
    public double getInverseAt(double y)
    {
        // Closed-form subclasses override this, and the random values, bounds and limits below
        // then use that override too.
        return InverseCDF.inverseCDF(this, y);
    }

    /**
     * Valor aleatorio por transformada inversa.
     */
    @Override
    public double getRandomValue(Random r)
    {
        // nextDouble returns values in [0, 1), so the inverse may receive 0 but never 1.
        return getInverseAt(r.nextDouble());
    }

    /**
     * @return cuantil 5%
     */
    @Override
    public double getLowerBound()
    {
        return getInverseAt(0.05);
    }

    /**
     * @return cuantil 95%
     */
    @Override
    public double getUpperBound()
    {
        return getInverseAt(0.95);
    }

    /**
     * @return cuantil 1%
     */
    @Override
    public double getLowerLimit()
    {
        return getInverseAt(0.01);
    }

    /**
     * @return cuantil 99%
     */
    @Override
    public double getUpperLimit()
    {
        return getInverseAt(0.99);
    }

    @Override
    public String getName()
    {
        return getKey();
    }

    @Override
    public int getParametersCount()
    {
        // Follows the length of getParameters, so StdNorm reports 0.
        return getParameters().length;
    }

    @Override
    public String toString()
    {
        // Output looks like key(mu=0.0; sigma=1.0). The names array must have at least as many
        // entries as the parameters array.
        StringBuilder sb = new StringBuilder(getName()).append('(');
        String[] names = getOrdererParameterSymbolNames();
        double[] pars = getParameters();
        for (int i = 0; i < pars.length; i++)
        {
            if (i > 0)
            {
                sb.append("; ");
            }
            sb.append(names[i]).append('=').append(pars[i]);
        }
        return sb.append(')').toString();
    }
}
