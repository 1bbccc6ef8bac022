/*
 * Computes the direct impact of a child under a fraction parent from its siblings' availabilities
 * and production shares. calculate delegates to PFractionIndicatorCalculator and returns 1 minus
 * the siblings' expected production, while full enumerates sibling on/off states itself and also
 * scales by the child's unavailability; main prints both for one sample.
 */
package cl.cgs.rmes.calculators.criticalanalysis.calculator;

import cl.cgs.rmes.probabilistic.PFractionIndicatorCalculator;
import cl.cgs.rmes.utilities.math.BinaryPermutation;

public class CAPCalculatorStatisticReliabilityFraction {

    @Deprecated
    public static double calculate(double r, double[] siblingsRels, double[] brotherImpacts) {
        return calculate(siblingsRels, brotherImpacts);
    }

    public static double calculate(double[] siblingsRels, double[] brotherImpacts) {
        double totalProduction;

        double siblingsProduction = PFractionIndicatorCalculator.calculate(siblingsRels, brotherImpacts);
        totalProduction = siblingsProduction;

        return 1.0 - totalProduction;
    }

    public static double full(double r, double[] siblingsRels, double[] siblingsImps) {
        double siblingsProd;

        // permutacion
        BinaryPermutation bp = new BinaryPermutation(siblingsRels.length);

        // Production de los hermanos siendo un solo valor.
        siblingsProd = 0.0;
        // Production del evento, acotada a 1.0.
        double working;
        // probabilidad del evento.
        double probability;

        // Valores del evento.
        byte[] event;
        // Each event holds one byte per sibling, 1 meaning working.
        while ((event = bp.next()) != null) {
            probability = 1.0;
            working = 0.0;

            for (int i = 0; i < siblingsRels.length; i++) {
                if (event[i] == 1) {
                    probability *= siblingsRels[i];
                    working += siblingsImps[i];
                } else {
                    probability *= 1.0 - siblingsRels[i];
                    working += 0;
                }
            }
            // Production is capped at 1.0: with the sample data, all three siblings working has
            // probability 0.8 × 0.9 × 0.7 = 0.504 and summed impact 1.5, which counts as 1.0.
            working = working > 1.0 ? 1.0 : working;
            siblingsProd += probability * working;
        }

        // (1 - r) multiplies the siblings' expected production, so r = 0.7 keeps 0.3 of it.
        double totalProduction = (1.0 - r) * siblingsProd;
        return 1.0 - totalProduction;
    }

    public static void main(String[] args) {
        double r = 0.7;
        double siblingsRels[] = new double[]{0.8, 0.9, 0.7};
        double siblingsImps[] = new double[]{0.3, 0.4, 0.8};

        double calculate = calculate(r, siblingsRels, siblingsImps);
        double full = full(r, siblingsRels, siblingsImps);

        System.out.println("calculate: " + calculate);
        System.out.println("full: " + full);
    }

}
