package cl.cgs.math.distributions.continuous;

import cl.cgs.math.distributions.IDistribution;

/**
 * Distribucion continua con parametros que se pueden leer y fijar en orden, y una llave que la
 * identifica al guardarla.
 */
public interface IContinuousDistribution extends IDistribution
{
    /**
     * @return llave de la distribucion (ver DistributionKey)
     */
    public String getKey();

    /**
     * @return limite inferior del rango en que la distribucion se grafica y usa
     */
    public double getLowerLimit();

    /**
     * @return limite superior del rango en que la distribucion se grafica y usa
     */
    public double getUpperLimit();

    /**
     * @return parametros de la distribucion, en el orden de getOrdererParameterNames
     */
    public double[] getParameters();

    /**
     * @param pars parametros de la distribucion, en el orden de getOrdererParameterNames
     */
    public void setParameters(double[] pars);

    /**
     * @return nombres de los parametros, en orden
     */
    public String[] getOrdererParameterNames();

    /**
     * @return simbolos de los parametros, en orden
     */
    public String[] getOrdererParameterSymbolNames();
}
