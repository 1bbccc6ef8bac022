package cl.cgs.math.tools;

/**
 * Funcion real de varias variables, que recibe sus parametros en orden.
 */
public interface IFunctionExtended
{
    /**
     * Evalua la funcion
     * @param parameters valores de las variables, en el orden que define cada implementacion
     * @return valor de la funcion
     */
    public double get(double... parameters);
}
