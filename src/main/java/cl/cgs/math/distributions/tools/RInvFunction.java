package cl.cgs.math.distributions.tools;

import cl.cgs.math.tools.IFunction;

/**
 * Funciona para obtener el tiempo al que Rt = 0.01
 */

public final class RInvFunction
{

    /**
     * The bisection stops once R is within 0.001 of the target 0.01.
     */
    private static final double rTargetPrecision = 0.001;
    private static final double defaultTargetR = 0.01;

    /**
     * The function is expected to decrease in t. upperT starts at 20000 and doubles (at most 60
     * times) until R(upperT) is at or below the target, so that the target lies between 0 and upperT.
     */
    public static double calculateTf(IFunction function)
    {

        double lowerT = 0;
        double upperT = 20000;
        double inversa;

        double upperR = function.getValueAt(upperT);
        int doublings = 0;

        // Bounded as in calculateInverse, so a function that never falls to the target (a block
        // with nothing in it) still ends.
        while(defaultTargetR < upperR && doublings++ < 60)
        {
            upperT = 2 * upperT;
            upperR = function.getValueAt(upperT);
        }

        inversa = inverse(lowerT, upperT, defaultTargetR, function, 0, rTargetPrecision);

        return inversa;

    }

    /**
     * Tiempo desde 0 al que la funcion (decreciente) vale targetR.
     */
    public static double calculateInverse(IFunction function, double targetR)
    {
        return calculateInverse(function, targetR, 0);
    }

    /**
     * Tiempo, a partir de lowerT, al que la funcion (decreciente) vale targetR. El extremo superior
     * parte en lowerT + 20000 y se duplica hasta encerrar el valor buscado. La tolerancia es la de
     * calculateTf, reducida para objetivos pequenos (como 0.001) a la milesima parte del objetivo.
     */
    public static double calculateInverse(IFunction function, double targetR, double lowerT)
    {
        double upperT = lowerT + 20000;
        int doublings = 0;

        // The doublings are bounded so that a target at or below the function's limit still ends.
        while (targetR < function.getValueAt(upperT) && doublings++ < 60)
        {
            upperT = lowerT + 2 * (upperT - lowerT);
        }

        double precision = Math.min(rTargetPrecision, Math.abs(targetR) * 0.001);
        return inverse(lowerT, upperT, targetR, function, lowerT, precision);
    }

    private static double inverse(double lowerT, double upperT, double targetR, IFunction function, double prevMiddleT,
            double precision)
    {

        double middleT = (((upperT - lowerT) / 2) + lowerT);
        double middleR = function.getValueAt(middleT);

        // An unchanged midpoint means the interval can no longer be split in double precision, so
        // it ends the recursion even if the tolerance is not met.
        if (prevMiddleT == middleT)
        {
            return middleT;
        }
        else
        {
            if(Math.abs(middleR - targetR) < precision)
            {
                return middleT;
            }
            else
            {
                // R is above the target, so the crossing lies later in time and the lower half is
                // discarded.
                if(middleR - targetR > 0)
                {
                    return inverse(middleT, upperT, targetR, function, middleT, precision);
                }
                else
                {
                    return inverse(lowerT, middleT, targetR, function, middleT, precision);
                }
            }
        }

    }

}
