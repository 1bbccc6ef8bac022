package cl.cgs.math.distributions;

import java.util.Random;

/**
 * Distribucion de probabilidad de una variable real.
 */
public interface IDistribution
{
    /**
     * @param x punto a evaluar
     * @return densidad de probabilidad en x
     */
    public double getDensityAt(double x);

    /**
     * @param x punto a evaluar
     * @return probabilidad acumulada hasta x
     */
    public double getProbabilityAt(double x);

    /**
     * @param y probabilidad acumulada
     * @return valor cuya probabilidad acumulada es y
     */
    public double getInverseAt(double y);

    /**
     * @param r generador de numeros aleatorios
     * @return valor aleatorio de la distribucion
     */
    public double getRandomValue(Random r);

    /**
     * @return cota inferior del intervalo de confianza
     */
    public double getLowerBound();

    /**
     * @return cota superior del intervalo de confianza
     */
    public double getUpperBound();

    /**
     * @return nombre de la distribucion
     */
    public String getName();

    /**
     * @return cantidad de parametros de la distribucion
     */
    public int getParametersCount();

    /**
     * @return esperanza de la distribucion
     */
    public double getExpectation();

    /**
     * @return varianza de la distribucion
     */
    public double getVariance();
}
