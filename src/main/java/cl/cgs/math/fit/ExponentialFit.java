package cl.cgs.math.fit;

import cl.cgs.math.distributions.continuous.ContinuousDistributionFactory;
import cl.cgs.math.distributions.continuous.IContinuousDistribution;
import cl.cgs.math.distributions.exception.MathException;

import java.util.Random;

/**
 * Clase que ajusta una distribucion exponencial a un conjunto de datos
 */
public class ExponentialFit extends AFitDistribution
{

    /**
     * Parametro lambda de la distribucion
     */
    private double lambda;

    /**
     * Contructor que recibe un vector de datos a usar para el ajuste
     * @param datos Datos con los cuales se calculara el ajsuste
     */
    public ExponentialFit(double[] datos)       // Constructor con la estimacion implicita
    {
        fitData = datos;
        double sumData = 0;

        int n = datos.length;

        for (int i = 0; i < n; i++)
        {
            sumData = sumData + datos[i];
        }

        // The maximum likelihood lambda is the reciprocal of the sample mean, for example data
        // {1,2,3} gives a mean of 2 and lambda 0.5. A zero mean makes lambda infinite.
        double prom = sumData / n;


        this.lambda = 1.0 / prom;
        // This computes the KS distance during construction, and getFitList computes it again.
        setDistance();
    }

    /**
     * Contructor que recibe un valor del parametro lambda
     * @param lambda Valor lambda
     */
    public ExponentialFit(double lambda)   // Contructor con la estimacion explicita
    {
        // Without data, fitData stays null, so the no-argument setDistance cannot be used on this
        // instance.
        this.lambda = lambda;
    }

    /**
     * Metodo para obtener el parametro de lambda de la distribucion exponencial.
     * @return lambda
     */
    public double getLambda()
    {

        return getLambda(0);
    }

    /**
     * Metodo para obtener el parametro de lambda de la distribucion exponencial.
     * @param t Tiempo particular. No se usa para esta distribucion.
     * @return lambda
     */
    public double getLambda(double t)
    {

        return this.lambda;
    }

    /**
     * Esperanza a un tiempo espefico t
     * @param t tiempo para el cual se calcula la esperanza
     * @return esperanza a tiempo t
     */
    public double getHope(double t)
    {
        if (lambda != 0)
        {
            // lambda of zero yields 0 here, while getExpectation returns infinity in the same
            // case.
            return 1/lambda;
        }
        else
        {
            return 0;
        }
    }

    /**
     * Metodo para obtener el nombre de la distribucion
     * @return nombre de la distribucion
     */
    @Override
    public String getName()
    {
        return "Exponencial";
    }

    /**
     * Metodo para obtener un valor aleatorio de la distribucion
     * @return valor aleatorio
     */
    @Override
    public double getRandomValue(Random r)
    {
        // Using 1 - nextDouble keeps the log argument in (0,1], so log(0) is never taken.
        return -Math.log(1-r.nextDouble())/lambda;
    }

    /**
     * Metodo para obtener el vector de parametros de la distribucion
     * @return vector de parametros
     */
    @Override
    public double[] getParameter()
    {
        double[] parameter = new double[1];
        parameter[0] = this.lambda;
        return parameter;
    }

    /**
     * Metodo para obtener el valor cuya probabilidad acumulada es x
     * @return valor correspondiente a la probabilidad acumulada
     */
    @Override
    public double getInverseAt(double x)
    {
        // The closed-form quantile is -ln(1-x)/lambda, for example x = 0.5 with lambda 0.5 gives
        // about 1.386. x = 1 gives infinity.
        double inv = -Math.log(1-x)*(1/lambda);
        return inv;
    }

    /**
     * Metodo para obtener el valor de la probabilidad acumulada en un punto
     * @return valor de la probabilidad acumulada
     */
    @Override
    public double getProbabilityAt(double x)
    {
        return 1 - Math.exp(-lambda*x);
    }

    /**
     * Cantidad de parametros de la distribucion
     * @return cantidad de parametros de la distribucion
     */
    @Override
    public int getParametersCount()
    {
        return 1;
    }

    /**
     * Metodo para obtener el valor de la expectacion de la distribucion
     * @return expectacion
     */
    @Override
    public double getExpectation()
    {
        return 1/lambda;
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
        return 1/(lambda*lambda);
    }

    @Override
    public IContinuousDistribution createContinuousDistribution()
    {
        try
        {
            return ContinuousDistributionFactory.getExponential(lambda);
        }
        catch (MathException ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
}
