package cl.cgs.math.tools;

import cl.cgs.math.distributions.IDistribution;

/**
 * Inversa numerica de la funcion de distribucion acumulada: busca x tal que F(x) = y.
 */
public final class InverseCDF
{
    private static final int MAX_IT = 400;

    private InverseCDF()
    {
    }

    /**
     * Encierra el valor buscado entre dos puntos (duplicando el intervalo hasta que lo contiene)
     * y luego lo busca por biseccion. La distribucion debe tener acumulada no decreciente.
     * @param dist distribucion
     * @param y probabilidad acumulada, en ]0,1[
     * @return x tal que F(x) = y
     */
    public static double inverseCDF(IDistribution dist, double y)
    {
        // The search starts from [-1, 1]. The first loop moves left while F(lower) > y and the
        // second moves right while F(upper) < y. Each step doubles, so 400 steps stay within
        // double range.
        double lower = -1;
        double upper = 1;
        int i = 0;
        while (dist.getProbabilityAt(lower) > y && i++ < MAX_IT)
        {
            upper = lower;
            lower *= 2;
        }
        i = 0;
        while (dist.getProbabilityAt(upper) < y && i++ < MAX_IT)
        {
            lower = upper;
            upper *= 2;
        }
        // Once bracketed, keeps F(lower) < y <= F(upper). It stops when the midpoint equals an
        // endpoint, meaning the two are adjacent doubles.
        for (i = 0; i < MAX_IT; i++)
        {
            double middle = (lower + upper) / 2;
            if (middle == lower || middle == upper)
            {
                break;
            }
            if (dist.getProbabilityAt(middle) < y)
            {
                lower = middle;
            }
            else
            {
                upper = middle;
            }
        }
        return (lower + upper) / 2;
    }
}
