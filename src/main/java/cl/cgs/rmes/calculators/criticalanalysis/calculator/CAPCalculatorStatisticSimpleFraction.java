package cl.cgs.rmes.calculators.criticalanalysis.calculator;

import cl.cgs.rmes.utilities.math.BinaryPermutation;

import java.util.Random;

/**
 * <p>
 * Calcular de manera estadística la fracción de puntos faltantes (LostPoint).
 * </p>
 *
 *
 */
public final class CAPCalculatorStatisticSimpleFraction {

    /**
     * Límite de elementos para usar el cálculo exacto.
     */
    public static final int LIMIT = 9;
    /**
     * Factor de multiplicazión para obtener el número de iteraciones
     */
    public static final int FACTOR = 200;

    /**
     * Constructor privado.
     *
     */
    private CAPCalculatorStatisticSimpleFraction() {
    }

    /**
     * Cálculo estadisto de la probabilidad de que todos los componentes utilices
     * el punto en el peor caso.
     * <p>
     * @param siblingImps los impactos de los hermanos.
     * @return la probabilidad de que todos utilicen el punto.
     */
    public static double calculate(double[] siblingImps) {
        // Arrays of up to LIMIT impacts are enumerated exactly; larger ones switch to random
        // sampling, so results for more than LIMIT siblings vary between calls.
        if (siblingImps.length <= LIMIT) {
            return full(siblingImps);
        }
        return aprox(siblingImps);
    }

    /**
     * Calcula el valor estadístico exacto. No recomendado para más de 15
     * puntos. *
     */
    public static double full(double[] siblingImps) {
        // An empty array gives no events, so count stays zero and the 0/0 division below yields
        // NaN.
        int n = siblingImps.length;
        BinaryPermutation bp = new BinaryPermutation(n);

        byte[] event = null;
        double sum = 0;
        int count = 0;
        while ((event = bp.next()) != null) {
            double sumAux = 0;
            for (int i = 0; i < n; i++) {
                // Each event bit set to 1 adds that sibling's impact to the total for this
                // combination.
                sumAux += event[i] == 1 ? siblingImps[i] : 0;
            }
            // The summed impact is capped at 1 per event, so the average below never exceeds 1.
            // For example, impacts 0.6 and 0.7 both on count as 1, not 1.3.
            sum += sumAux > 1 ? 1 : sumAux;
            count++;
        }
        // Mean capped impact over every event seen; the method returns its complement.
        double production = sum / count;

        return 1 - production;
    }

    /**
     * Calculo aproximado de la CAPStatus. Calcula una aproximación de la
     * probabilidad de perder el punto, basándose en iteraciones con
     * aleatoriedad.
     * <p>
     * @param siblingImps los impactos de los hermanos.
     * @return aproximación de la probabilidad de todos los equipos utilicen el
     * punto.
     */
    public static double aprox(double[] siblingImps) {
        // An unseeded Random is used, so two calls with the same input can return different
        // values.
        Random r = new Random();
        int n = siblingImps.length;
        double sum = 0;
        int count;
        // The number of samples is length times FACTOR, for example 10 impacts give 2000 samples.
        // With an empty array no samples are drawn and the result is NaN.
        for (count = 0; count < (siblingImps.length * FACTOR); count++) {
            double sumAux = 0;
            for (int i = 0; i < n; i++) {
                //como nextInt es exclusivo en el número más alto, entonces
                //2 genera valores entre cero y uno.
                sumAux += r.nextInt(2) == 1 ? siblingImps[i] : 0;
            }
            // Same cap at 1 as in the exact calculation, so both methods estimate the same
            // quantity.
            sum += sumAux > 1 ? 1 : sumAux;
        }
        double production = sum / count;

        return 1 - production;
    }

    /**
     * Main de pruebas.
     *
     * @param args
     */
    public static void main(String[] args) {
        int n = 26;
        double[] impacts = new double[n];
        for (int i = 0; i < n; i++) {
            impacts[i] = ((double) 1) / n;
        }
        // With n = 26 the exact method enumerates every bit combination of 26 elements, far above
        // LIMIT.
        double calc = full(impacts);
        System.out.println("calc: " + calc);
        double aprox = aprox(impacts);
        System.out.println("aprox: " + aprox);

        System.out.println("error: " + (Math.abs(calc - aprox) / calc) * 100);
    }

}
