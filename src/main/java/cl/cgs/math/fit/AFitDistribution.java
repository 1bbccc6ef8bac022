package cl.cgs.math.fit;

import cl.cgs.math.gof.KSDistance;

import java.util.Random;

/**
 * Clase abstracta que implementa de forma general algunos metodos de la
 * interfaz IFitDistribution
 */
public abstract class AFitDistribution implements IFitDistribution
{

    /**
     * Datos con que fue ajustada la distribucion
     */
    protected double[] fitData;

    /**
     * Distancia al ajuste
     */
    private double distance;

    @Override
    public double[] getFitData()
    {
        return fitData;
    }

    @Override
    public double getDistance()
    {
        return distance;
    }

    @Override
    public void setDistance()
    {
        // This uses the data stored at construction. A fit built from parameters only has null
        // fitData here.
        distance = KSDistance.getDistance(this, fitData);
    }

    @Override
    public void setDistance(double[] data)
    {
        distance = KSDistance.getDistance(this, data);
    }

    /**
     * Metodo para obtener un valor aleatorio de la distribucion
     * @return valor aleatorio
     */
    @Override
    public double getRandomValue(Random r)
    {
        // This is inverse-transform sampling: a uniform draw in [0,1) is mapped through the
        // quantile function.
        return getInverseAt(r.nextDouble());
    }

    /**
     * Metodo para obtener el valor correspondiente a la cota inferioir del
     * intervalo de confianza de un 95%
     * @return valor correspondiente a la cota inferior
     */
    @Override
    public double getLowerBound()
    {
        return getInverseAt(0.05);
    }

    /**
     * Metodo para obtener el valor correspondiente a la cota superior del
     * intervalo de confianza de un 95%
     * @return valor correspondiente a la cota superior
     */    
    @Override
    public double getUpperBound()
    {
        return getInverseAt(0.95);
    }

    /**
     * Compara por error que tan buena es el ajuste. Menor error es mejor ajustada la distribucion
     * Devuelve 1 si esta distribucion es mayor a otra
     * Devuelve -1 si esta distribucion es menor a la comparada
     * Devuelve 0 si ambas son iguales
     * @param o 
     * @return 0, -1 o 1
     */
    @Override
    public int compareTo(Object o)
    {
        // Ordering is by ascending KS distance, so sorting puts the best fit first. The cast
        // throws if o is not an IFitDistribution.
        IFitDistribution b = (IFitDistribution)o;

        if (this.getDistance() < b.getDistance())
        {
            return -1;  // A es menor a B
        }
        else if (this.getDistance() == b.getDistance())
        {
            return 0;   // A es igual B
        }
        else if (this.getDistance() > b.getDistance())
        {
            return 1;   // A es mayor a B
        }
        // This is reached only when a distance is NaN, since every comparison with NaN is false.
        // Such fits then compare equal to everything.
        return 0;       // No debiera pasar, pero es necesaria la instruccion
    }

    /**
     * Devuelve la densidad de un punto. Si el valor es NaN significa que no se sabe
     * @param x punto en que se desea conocer la probabilidad
     * @return densidad de probabilidad en caso de conocerse
     */
    @Override
    public double getDensityAt(double x)
    {
        return Double.NaN;
    }

    /**
     * Metodo para determinar si la estimacion devuelve un resultado confiable
     * @return true si no hay errores y false en caso que si
     */
    @Override
    public boolean isValid()
    {
        
        // Se recorre los parametros para saber si alguno tiene valor NaN.
        double[] par = getParameter();

        for(int i = 0; i < par.length; i++)
        {
            double parValue = par[i];
            // Double.compare treats NaN as equal to NaN, unlike ==, which is why it is used for
            // this check.
            if (Double.compare(parValue, Double.NaN) == 0)
            {
                return false;   // Significa que en este caso, uno de los parametros tiene el valor NaN
            }
        }

        return true;        // Indica que la distribucion es valida
    }

}
