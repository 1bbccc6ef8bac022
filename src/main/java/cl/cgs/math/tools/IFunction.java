package cl.cgs.math.tools;

/**
 * Funcion real de una variable real.
 */
public interface IFunction
{
    /**
     * Evalua la funcion
     * @param x punto a evaluar
     * @return valor de la funcion en x
     */
    public double getValueAt(double x);
}
