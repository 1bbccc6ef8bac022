package cl.cgs.math.fit;

import cl.cgs.math.distributions.continuous.ContinuousDistributionFactory;
import cl.cgs.math.distributions.continuous.IContinuousDistribution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Esta clase se encarga de obtener la distribucion que mejor simentra el conjunto
 * de datos entregado
 */
public final class DistributionChooser
{
    /**
     * Devuelve una distribucion que se adapta al conjunto de datos especificado
     * Es inclusina boundaria
     * @param data Conjunto de datos a partir de las cuales se estimara una distribucion
     * @return Distribucion que se adawpto mejor al conjunto
     * @throws FitException Error en caso que no se pueda ajustar una distribucion
     */
    public static IContinuousDistribution fit(double[] data) throws FitException
    {
        // An empty or null array is rejected before fitting. getFitList also requires at least two
        // points.
        if (data == null || data.length <= 0)
        {
            throw new FitException("No se pudo estimar una distribucion");
        }
        
        List<IFitDistribution> fitList = getFitList(data);

        IFitDistribution first = fitList.get(0);

        // The best fit is returned even if its distribution cannot be built, in which case the
        // result can be null.
        return first.createContinuousDistribution();
    }

    /**
     * Entrega la distribucion que mejor ajusta los datos ingresados. En caso que no se pueda encontrar una distribucion,
     * devuelve una distribucion dirac con valor igual al ingresado.
     * @param data Conjunto de datos a ser ajustados por una distribucion
     * @param value Valor con el que se creara la distribucion en caso de no encontrar una que se ajuste
     * @return Distribucion
     */
    public static IContinuousDistribution fit(double[] data, double value) throws FitException
    {
        if (data != null && data.length > 0)
        {
            List<IFitDistribution> fitList = getFitList(data);

            // Candidates are tried in order of fit quality, and the first one whose distribution
            // can be created is returned.
            for (IFitDistribution fit: fitList)
            {
                IContinuousDistribution dist = fit.createContinuousDistribution();
                if (dist != null)
                {
                    return dist;
                }
            }
        }

        // The Dirac fallback is used only when data is null or empty. A FitException from
        // getFitList still propagates.
        return ContinuousDistributionFactory.getDirac(value);

    }

    /*
        Entrega una lista de las distribuciones candidatas para ajustar los datos ingresados.
        Las que tienen menor error son las primeras.
     */
    public static List<IFitDistribution> getFitList(double[] data) throws FitException
    {
        return getFitList(data, false);
    }

    /*
        Igual que getFitList(data), y si doubleWeibull es true agrega la doble Weibull a las candidatas.
     */
    public static List<IFitDistribution> getFitList(double[] data, boolean doubleWeibull) throws FitException
    {
        if (data.length < 2)
        {
            throw new FitException("Muy pocos datos para fitteo");
        }

        // This sorts the caller's array in place, and every fit then shares that same sorted
        // array.
        Arrays.sort(data);

        ExponentialFit exp = new ExponentialFit(data);
        NormalFit norm = new NormalFit(data);
        TriangularFit tri = new TriangularFit(data);
        WeibullFit wb = new WeibullFit(data);
        LogNormalFit log = new LogNormalFit(data);
        UniformFit uni = new UniformFit(data);
        Weibull3PFit w3p = new Weibull3PFit(data);

        List<IFitDistribution> distributions = new ArrayList<IFitDistribution>();
        distributions.add(exp);
        distributions.add(norm);
        distributions.add(log);
        distributions.add(tri);
        distributions.add(wb);
        distributions.add(uni);
        distributions.add(w3p);
        if (doubleWeibull)
        {
            distributions.add(new DoubleWeibullFit(data));
        }

        Iterator<IFitDistribution> iterator = distributions.iterator();
        while (iterator.hasNext())
        {
            IFitDistribution fitDist = iterator.next();

            // Invalid fits are removed through the iterator, which avoids a
            // ConcurrentModificationException.
            if (fitDist.isValid())
            {
                fitDist.setDistance();
            }
            else
            {
                iterator.remove();
            }

        }

        if (!distributions.isEmpty())
        {
            Collections.sort(distributions, new DistributionComparator());
            return distributions;
        }
        else
        {
            // This is reached only when every candidate has a NaN parameter.
            throw new FitException("Los datos no puedieron ser ajustados");
        }
    }
}
