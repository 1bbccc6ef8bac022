package cl.cgs.math.tools;

/**
 * Funcion real de una variable vectorial. Es la funcion objetivo de los optimizadores.
 */
public interface IVectorialFunction
{
    /**
     * Evalua la funcion
     * @param x vector a evaluar
     * @return valor de la funcion en x
     */
    public double getValueAt(double[] x);
}
