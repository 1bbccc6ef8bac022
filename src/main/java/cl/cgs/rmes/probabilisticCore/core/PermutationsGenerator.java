package cl.cgs.rmes.probabilisticCore.core;

/**
 * Recorre todas las permutaciones de los &iacute;ndices 0..n-1, en orden lexicogr&aacute;fico.
 * Junto a cada permutaci&oacute;n entrega su n&uacute;mero de inversiones, cuya paridad es la de la
 * permutaci&oacute;n (par: signo +1, impar: signo -1).
 */
public class PermutationsGenerator {

    private final int[] current;
    private long remaining;
    private int inversions;
    private boolean first = true;

    public PermutationsGenerator(int n) {
        if (n < 1) {
            throw new IllegalArgumentException("n debe ser mayor que cero: " + n);
        }
        current = new int[n];
        for (int i = 0; i < n; i++) {
            current[i] = i;
        }
        // factorial overflows a long above n = 20, so a larger n gives a wrong count.
        remaining = factorial(n);
    }

    private static long factorial(int n) {
        long f = 1;
        for (int i = 2; i <= n; i++) {
            f *= i;
        }
        return f;
    }

    public boolean hasMore() {
        return remaining > 0;
    }

    /**
     * Siguiente permutaci&oacute;n; el arreglo devuelto es el interno y cambia en la llamada
     * siguiente.
     */
    public int[] getNext() {
        // The first call returns the identity permutation without advancing.
        if (!first) {
            nextLexicographic();
        }
        first = false;
        remaining--;
        inversions = countInversions();
        return current;
    }

    /**
     * N&uacute;mero de inversiones de la permutaci&oacute;n entregada por el &uacute;ltimo getNext.
     */
    public int getPermutations() {
        return inversions;
    }

    private void nextLexicographic() {
        // Find the rightmost i with current[i] < current[i+1]; if there is none, this is the last
        // permutation and it is left unchanged.
        int i = current.length - 2;
        while (i >= 0 && current[i] >= current[i + 1]) {
            i--;
        }
        if (i < 0) {
            return;
        }
        int j = current.length - 1;
        // Rightmost value above current[i]; the ascent at i guarantees there is one.
        while (current[j] <= current[i]) {
            j--;
        }
        swap(i, j);
        // Reversing the descending suffix gives its smallest order. Example: 0 2 1 swaps to 1 2 0,
        // then becomes 1 0 2.
        for (int a = i + 1, b = current.length - 1; a < b; a++, b--) {
            swap(a, b);
        }
    }

    private void swap(int a, int b) {
        int t = current[a];
        current[a] = current[b];
        current[b] = t;
    }

    private int countInversions() {
        int count = 0;
        for (int a = 0; a < current.length; a++) {
            for (int b = a + 1; b < current.length; b++) {
                if (current[a] > current[b]) {
                    count++;
                }
            }
        }
        return count;
    }
}
