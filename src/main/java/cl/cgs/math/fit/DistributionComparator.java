package cl.cgs.math.fit;

import java.util.Comparator;

/**
 * Ordena ajustes por distancia ascendente; los de distancia NaN quedan al final.
 */
public class DistributionComparator implements Comparator<IFitDistribution>
{
    @Override
    public int compare(IFitDistribution a, IFitDistribution b)
    {
        // Double.compare treats NaN as greater than positive infinity, which puts NaN distances
        // last.
        return Double.compare(a.getDistance(), b.getDistance());
    }
}
