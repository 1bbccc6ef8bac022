package cl.cgs.rmes.calculators.criticalanalysis.calculator;

import cl.cgs.rmes.probabilisticCore.core.RedundantReliabilityCalculator;
import cl.cgs.rmes.probabilisticCore.core.Rushdi;
import cl.cgs.rmes.utilities.math.BinaryPermutation;

/**
 * Redundant direct impact is 1 minus the probability that at least mtw siblings are working.
 */
public class CAPCalculatorStatisticReliabilityRedundant {

    /**
     *
     * @param r
     * @param siblingsValues
     * @param mtw
     * @return
     * @deprecated Se prefiere utilizar el metodo de la clase llamado
     * {@link #calculate(double[], int) }
     */
    @Deprecated
    public static double calculate(double r, double[] siblingsValues, int mtw) {
        return rushdi(siblingsValues, mtw);
    }

    /**
     *
     * @param siblingsValues
     * @param mtw
     * @return
     */
    public static double calculate(double[] siblingsValues, int mtw) {
        return rushdi(siblingsValues, mtw);
    }

    /**
     * @deprecated El parametro r no se utiliza.
     */
    @Deprecated
    private static double rushdi(double r, double[] siblingsValues, int mtw) {
        return rushdi(siblingsValues, mtw);
    }

    private static double rushdi(double[] siblingsValues, int mtw) {
        // If mtw equals the child count, every sibling is needed along with this one, so losing
        // this child stops the parent: impact 1.0.
        if (mtw == siblingsValues.length + 1) {
            return 1.0;
        }

        double siblingsProduction;
        double totalProduction;

        siblingsProduction = Rushdi.rushdi(siblingsValues, mtw);
        totalProduction = siblingsProduction;

        return 1 - totalProduction;
    }

    /**
     * Calculo recursivo para calcular la confiabilidad
     * de las Redundantes.
     */
    private static double recursive(double r, double[] siblingsValues, int mtw) {
        if (mtw == siblingsValues.length + 1) {
            return 1.0;
        }

        double rb = RedundantReliabilityCalculator.calculate(siblingsValues, mtw);
        // Scales the siblings' reliability by (1 - r), unlike rushdi, which ignores r.
        return 1 - (1 - r) * rb;
    }

    /**
     * Calculo del production de los hermanos de forma completa. Esto deberia
     * ser igual al calculo de Rushdi.
     *
     * @param r
     * @param siblingsValues
     * @param mtw
     * @return
     */
    private static double full(double r, double[] siblingsValues, int mtw) {
        double siblingsProd;

        // permutacion
        BinaryPermutation bp = new BinaryPermutation(siblingsValues.length);

        // Production de los hermanos siendo un solo valor.
        siblingsProd = 0.0;
        // Cantidad de hermanos funcionando en el evento.
        double working;
        // probabilidad del evento.
        double probability;

        // Valores del evento.
        byte[] event = null;
        while ((event = bp.next()) != null) {
            probability = 1.0;
            working = 0.0;

            for (int i = 0; i < siblingsValues.length; i++) {
                if (event[i] == 1) {
                    probability *= siblingsValues[i];
                    working += 1;
                } else {
                    probability *= 1.0 - siblingsValues[i];
                    working += 0;
                }
            }
            // Counts a state only when at least mtw siblings are working in it.
            siblingsProd += working >= mtw ? probability * 1 : 0;
        }

        double totalProduction = (1.0 - r) * siblingsProd;
        return (1.0 - totalProduction);
    }

    public static void main(String[] args) {
        double r = 0.3;
        double rBrothers[] = new double[]{0.5, 0.6, 0.7, 0.8, 0.9, 0.2};
        int mtw = 4;

        double rushdi = rushdi(r, rBrothers, mtw);
        double recursive = recursive(r, rBrothers, mtw);
        double exact = full(r, rBrothers, mtw);

        System.out.println("rushdi: " + rushdi);
        System.out.println("recursive: " + recursive);
        System.out.println("exact: " + exact);
    }
}
