package cl.cgs.math.fit;

import cl.cgs.math.distributions.continuous.ContinuousDistributionFactory;
import cl.cgs.math.distributions.continuous.IContinuousDistribution;
import cl.cgs.math.distributions.exception.MathException;
import cl.cgs.math.tools.MathUtilities;

/**
 * Clase que ajusta una distribucion log-normal a los datos de entrada
 */
public class LogNormalFit extends AFitDistribution
{
    /**
     * Media de la distribucion
     */
    private double mean;

    /**
     * Desviacion estandar de la distribucion
     */    
    private double sigma;

    /**
     * Numero de mediciones
     */
    private int n;

    /**
     * Velor limite superior
     */
    private double supLimit;

    /**
     * Valor actual del centro
     */
    private double actualCenter = 0;

    /**
     * Valor  limite inferior
     */
    private double infLimit;

    /**
     * Valor de la busqueda final
     */
    private double finalSearch;
    
    // Constructor
    public LogNormalFit(double[] data)
    {
        this.fitData = data;
        n = data.length;
        mean = getMean();
        sigma = getSigma();
    }

    public LogNormalFit(double mu, double sigma)
    {
        this.mean = mu;
        this.sigma = sigma;
    }

    private double getMean()
    {
        double totalMean = 0;
        for (int i = 0; i < n; i++)
        {
            // Data must be strictly positive, since log(0) is -infinity and negatives give NaN,
            // which then causes isValid to reject the fit.
            totalMean += Math.log(fitData[i]);
        }
        return (totalMean/n);
    }

    private double getSigma()
    {
        double totalSigma = 0;

        for (int i = 0; i < n; i++)
        {
            totalSigma += Math.pow(Math.log(fitData[i]) - mean, 2);
        }
        // This divides by n rather than n - 1, which is the maximum likelihood estimate of sigma.
        return Math.sqrt(totalSigma/n);
    }

    /**
     * Metodo para obtener el nombre de la distribucion
     * @return nombre de la distribucion
     */
    @Override
    public String getName()
    {
        return "Log-Normal";
    }

    /**
     * Metodo para obtener el valor cuya probabilidad acumulada es x
     * @return valor correspondiente a la probabilidad acumulada
     */
    @Override
    public double getInverseAt(double x)
    {
        // The search starts at the median e^mu and is bracketed by e^(mu +/- 3 sigma). These
        // fields are reset on each call because the search mutates them.
        supLimit = Math.pow(Math.E, (3 * (sigma))+mean);

        actualCenter = Math.pow(Math.E, mean);

        infLimit = Math.pow(Math.E, (-3 * (sigma))+mean);

        return this.recursiveSearch(x, actualCenter);
    }

    /**
     * Metodo para obtener el vector de parametros de la distribucion
     * @return vector de parametros
     */
    @Override
    public double[] getParameter()
    {
        double[] parameter = new double[2];
        parameter[0] = this.mean;
        parameter[1] = this.sigma;
        return parameter;
    }

    /**
     * Metodo encargado de buscar los valores se esten buscando por medio de metodo recursivo
     * @param y valor acumulado que se desea encontrar
     * @param center valor del centro en cada iteracion
     * @return valor buscado
     */
    public double recursiveSearch(double y, double center)
    {
        // The bracket is halved until the center no longer changes. Targets outside the bracket,
        // such as those near 0 or 1, end at the nearest bracket limit.
        if(getProbabilityAt(center) < y)
        {
            infLimit = center;
            double next = ((supLimit + center)/2);
            // The recursive results are discarded. The answer comes back through the finalSearch
            // field set in the deepest call.
            if (next == center) finalSearch = center; else recursiveSearch(y,next);
        }
        else if(getProbabilityAt(center) > y)
        {
            supLimit = center;
            double next = ((infLimit + center)/2);
            if (next == center) finalSearch = center; else recursiveSearch(y,next);
        }

        else
        {
            finalSearch = center;
        }

        return finalSearch;
    }

    /**
     * Metodo para obtener el valor de la probabilidad acumulada en un punto
     * @param x Punto en donde se encuentra la acumulada
     * @return valor de la probabilidad acumulada
     */
    @Override
    public double getProbabilityAt(double x)
    {
        // This is 0 for x <= 0, which keeps log away from non-positive arguments.
        if (x <= 0) {
            return 0;
        }

        double xs = (Math.log(x)-mean)/sigma;

        // The standard normal density is integrated from -100 to the z-score using 100 Simpson
        // steps.
        double perc = MathUtilities.simpson(new StdNormalFit(), -100, xs, 100);
        return perc;
    }

    /**
     * Cantidad de parametros de la distribucion
     * @return cantidad de parametros de la distribucion
     */
    @Override
    public int getParametersCount()
    {
        return 2;
    }

    /**
     * Metodo para obtener el valor de la expectacion de la distribucion
     * @return expectacion
     */
    @Override
    public double getExpectation()
    {
        return Math.exp(mean + ((sigma * sigma)/2));
    }

    /**
     * Metodo para obtener el valor de la varianza de la distribucion
     * @return varianza
     */
    @Override
    public double getVariance()
    {
        return getVariance(0);
    }

    /**
     * Metodo para obtener el valor de la varianza de la distribucion
     * @param expectation Esperanza de la distribucion. No se usa en esta implementacion.
     * @return varianza
     */
    public double getVariance(double expectation)
    {
        return (Math.exp(Math.pow(sigma,2))-1)*(Math.exp((2*(mean))+(Math.pow(sigma,2))));
    }

    @Override
    public IContinuousDistribution createContinuousDistribution()
    {
        try
        {
            return ContinuousDistributionFactory.getLogNormal(mean, sigma);
        }
        catch (MathException ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

}
