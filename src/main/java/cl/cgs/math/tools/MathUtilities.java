package cl.cgs.math.tools;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.List;

/**
 * Utilidades matematicas generales: integracion, gamma, redondeo y estadisticos simples.
 */
public final class MathUtilities
{
    private MathUtilities()
    {
    }

    /**
     * Integra una funcion por la regla de Simpson compuesta.
     * @param function funcion a integrar
     * @param a limite inferior
     * @param b limite superior (si es menor que a, la integral cambia de signo)
     * @param n cantidad de subintervalos; si es impar se usa n + 1
     * @return integral de la funcion entre a y b
     */
    public static double simpson(IFunction function, double a, double b, int n)
    {
        // Simpson needs an even number of subintervals: 3 becomes 4, and anything below 2 becomes
        // 2.
        if (n < 2)
        {
            n = 2;
        }
        if (n % 2 != 0)
        {
            n++;
        }
        double h = (b - a) / n;
        double sum = function.getValueAt(a) + function.getValueAt(b);
        for (int i = 1; i < n; i++)
        {
            double x = a + i * h;
            // Interior weights alternate 4, 2, 4, and end on 4 because n is even. For x^2 on [0,
            // 1] with n = 2: h = 0.5, sum = 0 + 1 + 4 * 0.25 = 2, and the result is exactly 1/3.
            sum += (i % 2 == 0 ? 2 : 4) * function.getValueAt(x);
        }
        return sum * h / 3;
    }

    /**
     * Funcion gamma.
     * @param x argumento
     * @return gamma(x)
     */
    public static double gamma(double x)
    {
        return UtilitiesDistribution.gamma(x);
    }

    /**
     * Redondea un valor a una cantidad de decimales (mitad hacia arriba).
     * @param decimals cantidad de decimales
     * @param value valor a redondear
     * @return valor redondeado; NaN e infinitos se devuelven sin cambio
     */
    public static double format(int decimals, double value)
    {
        // BigDecimal.valueOf throws NumberFormatException for NaN and infinities.
        if (Double.isNaN(value) || Double.isInfinite(value))
        {
            return value;
        }
        // valueOf goes through Double.toString, so the printed digits are rounded rather than the
        // binary value: 2.675 with 2 decimals gives 2.68.
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Promedio de un arreglo de valores.
     * @param values valores
     * @return promedio
     */
    public static double mean(double[] values)
    {
        double sum = 0;
        for (double value : values)
        {
            sum += value;
        }
        // An empty array gives 0 / 0, which is NaN.
        return sum / values.length;
    }

    /**
     * Varianza muestral (dividida por n - 1) de una lista de valores.
     * @param values valores
     * @return varianza muestral; 0 con menos de dos valores
     */
    public static double variance(List<Double> values)
    {
        int n = values.size();
        if (n < 2)
        {
            return 0;
        }
        // Two passes, the mean first and then the squared deviations. [1, 2, 3] gives mean 2, sq 2
        // and variance 1.
        double sum = 0;
        for (double value : values)
        {
            sum += value;
        }
        double mean = sum / n;
        double sq = 0;
        for (double value : values)
        {
            sq += (value - mean) * (value - mean);
        }
        return sq / (n - 1);
    }

    /**
     * Coeficiente binomial: combinaciones de n elementos tomados de a k.
     * @param n cantidad de elementos
     * @param k tamano de cada combinacion
     * @return n! / (k! (n - k)!), 0 si k esta fuera de [0, n]
     */
    public static double combinatory(int n, int k)
    {
        if (k < 0 || k > n)
        {
            return 0;
        }
        // Since C(n, k) = C(n, n - k), using the smaller k shortens the loop.
        k = Math.min(k, n - k);
        double result = 1;
        for (int i = 1; i <= k; i++)
        {
            // After step i, result equals C(n - k + i, i). For C(5, 2): 1 * 4 / 1 = 4, then 4 * 5
            // / 2 = 10.
            result = result * (n - k + i) / i;
        }
        // rint removes floating-point drift left by the divisions.
        return Math.rint(result);
    }

    /**
     * Error relativo porcentual de b respecto de a: |a - b| / |a| * 100.
     * @param a valor de referencia, distinto de cero
     * @param b valor comparado
     * @return error en porcentaje
     */
    public static BigDecimal error(BigDecimal a, BigDecimal b)
    {
        MathContext mc = MathContext.DECIMAL64;
        // A zero a throws ArithmeticException in divide. DECIMAL64 keeps 16 digits. a = 200 and b
        // = 150 give 25.
        return a.subtract(b, mc).abs(mc).divide(a.abs(mc), mc).multiply(BigDecimal.valueOf(100), mc);
    }

    /**
     * Estadisticos descriptivos de una lista de datos.
     * @param data datos
     * @return estadisticos
     */
    public static DataStatistics getStatistics(List<Double> data)
    {
        return new DataStatistics(data);
    }
}
