package cl.cgs.math.fit;

import cl.cgs.math.distributions.IDistribution;
import cl.cgs.math.distributions.continuous.IContinuousDistribution;

/**
 * Distribucion ajustada a un conjunto de datos. Se ordenan por su distancia a los datos (menor es
 * mejor).
 */
public interface IFitDistribution extends IDistribution, Comparable<Object>
{
    /**
     * @return datos con que se ajusto la distribucion
     */
    public double[] getFitData();

    /**
     * @return distancia de Kolmogorov-Smirnov del ajuste
     */
    public double getDistance();

    /**
     * Calcula la distancia a los datos del ajuste.
     */
    public void setDistance();

    /**
     * Calcula la distancia a otros datos.
     * @param data datos ordenados
     */
    public void setDistance(double[] data);

    /**
     * @return true si todos los parametros estimados son numeros
     */
    public boolean isValid();

    /**
     * @return parametros estimados
     */
    public double[] getParameter();

    /**
     * @return distribucion continua con los parametros estimados, o null si no son validos
     */
    public IContinuousDistribution createContinuousDistribution();
}
