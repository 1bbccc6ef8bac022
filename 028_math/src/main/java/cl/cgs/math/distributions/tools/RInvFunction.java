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
     * The function is expected to decrease in t. upperT starts at 20000 and doubles until
     * R(upperT) is at or below the target, so that the target lies between 0 and upperT.
     */
    public static double calculateTf(IFunction function)
    {

        double lowerT = 0;
        double upperT = 20000;
        double inversa;

        double upperR = function.getValueAt(upperT);

        while(defaultTargetR < upperR)
        {
            upperT = 2 * upperT;
            upperR = function.getValueAt(upperT);
        }

        inversa = inverse(lowerT, upperT, defaultTargetR, function, 0);

        return inversa;

    }

    private static double inverse(double lowerT, double upperT, double targetR, IFunction function, double prevMiddleT)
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
            if(Math.abs(middleR - targetR) < rTargetPrecision)
            {
                return middleT;
            }
            else
            {
                // R is above the target, so the crossing lies later in time and the lower half is
                // discarded.
                if(middleR - targetR > 0)
                {
                    return inverse(middleT, upperT, targetR, function, middleT);
                }
                else
                {
                    return inverse(lowerT, middleT, targetR, function, middleT);
                }
            }
        }

    }

}
