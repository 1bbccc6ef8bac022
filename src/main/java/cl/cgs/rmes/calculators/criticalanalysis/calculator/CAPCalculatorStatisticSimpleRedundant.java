package cl.cgs.rmes.calculators.criticalanalysis.calculator;

import cl.cgs.math.tools.MathUtilities;
import cl.cgs.rmes.utilities.math.BinaryPermutation;

import java.util.Random;

/**
 * <p>
 * Calcular de manera estadística la fracción de puntos faltantes.
 * </p>
 *
 *
 */
public class CAPCalculatorStatisticSimpleRedundant {

    /**
     * Límite de elementos para el cálculo exacto.
     */
    public static final int LIMIT = 9;

    /**
     * Factor de multiplicazión para obtener el número de iteraciones.
     */
    public static final int FACTOR = 200;

    /**
     * Constructor privado.
     *
     */
    private CAPCalculatorStatisticSimpleRedundant() {
    }

    /**
     * Calcula el valor estadístico exacto. No recomendado para más de 15
     * puntos. *
     */
    public static double full(int minToWork, int m) {
        // Every combination of m units working or not is counted once; an event counts as success
        // when at least minToWork units are on.
        BinaryPermutation bp = new BinaryPermutation(m);

        byte[] event = null;
        double sum = 0;
        int count = 0;
        while ((event = bp.next()) != null) {
            int working = 0;
            for (int i = 0; i < m; i++) {
                working += event[i] == 1 ? 1 : 0;
            }
            sum += working >= minToWork ? 1 : 0;
            count++;
        }
        // With m = 0 there are no events, so this divides 0 by 0 and gives NaN.
        double production = sum / count;

        return 1 - production;
    }

    /**
     * Calculo aproximado de la fracción de puntos faltantes. Calcula una
     * aproximación de la fracción de puntos faltantes, basándose en
     * iteraciones con aleatoriedad.
     * <p>
     * @param minToWork minimun to work (mínimo para trabajar)
     * @param m         total de cantidad (sub-sistemas)
     * @return aproximación de la probabilidad de todos los equipos utilicen el
     * punto.
     */
    public static double aprox(int minToWork, int m) {
        Random r = new Random();
        double sum = 0;
        int count;
        // m times FACTOR samples, for example m = 5 gives 1000; with m = 0 the result is NaN.
        for (count = 0; count < (m * FACTOR); count++) {
            int working = 0;
            for (int i = 0; i < m; i++) {
                working += r.nextInt(2) == 1 ? 1 : 0;
            }
            sum += working >= minToWork ? 1 : 0;
        }
        double production = sum / count;

        return 1 - production;
    }

    /**
     * Redundancy of one on n and encapsulates the cumulative binomial function
     * in between limits.
     *
     * @param mtw minimum to work (mínimo para trabajar)
     * @param m   total of columns in the diagram
     * @return result of the formula.
     */
    public static double formula(int mtw, int m) {

        double production = 0.0;
        // When mtw is greater than m no combination can succeed, so production stays 0 and the
        // method returns 1.
        if (mtw <= m) {

            double sum = 0.0;
            // Sums C(m, i) for i from mtw to m: the count of combinations with at least mtw units
            // working.
            for (int i = mtw; i <= m; i++) {
                sum += MathUtilities.combinatory(m, i);

            }

            // Dividing by 2^m gives the success probability. For example, mtw = 2 and m = 3 gives
            // (3 + 1) / 8 = 0.5, so the method returns 0.5.
            production = sum / Math.pow(2, m);

        }

        return 1 - production;

    }

    /**
     * Cálculo estadisto de la probabilidad de que todos los componentes utilices
     * el punto en el peor caso.
     * <p>
     * @param mtw minimun to use (mínimo para utilizar)
     * @param m   total de columnas en el diagrama
     *
     * @return la probabilidad de que todos utilicen el punto.
     */
    public static double calculate(int mtw, int m) {
        // Always uses the closed formula; neither full nor aprox is used here.
        return formula(mtw, m);
    }

    /**
     * Main de pruebas.
     *
     * @param args
     */
    public static void main(String[] args) {
        int n = 23;
        for (int i = 1; i < n; i++) {

            double form = formula(i, n);
            System.out.println("form: " + form);
            // For n = 23, full enumerates 2^23 events on each loop pass.
            double exact = full(i, n);
            System.out.println("exact: " + exact);
            double aprox = aprox(i, n);
            System.out.println("aprox: " + aprox);
            System.out.println("");
        }

    }

}
