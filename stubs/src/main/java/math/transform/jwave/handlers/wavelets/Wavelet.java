/* Stand-in for the JWave library (not served on Maven Central): an orthogonal wavelet given by
 * its scaling (low pass) filter. */
package math.transform.jwave.handlers.wavelets;

/**
 * Orthogonal wavelet; the high pass filter is the quadrature mirror of the low pass one:
 * g(k) = (-1)^k h(L-1-k).
 */
public abstract class Wavelet {

    private final double[] lowPass;
    private final double[] highPass;

    protected Wavelet(double[] lowPass) {
        this.lowPass = lowPass;
        int n = lowPass.length;
        highPass = new double[n];
        for (int k = 0; k < n; k++) {
            highPass[k] = (k % 2 == 0 ? 1 : -1) * lowPass[n - 1 - k];
        }
    }

    public double[] getLowPass() {
        return lowPass;
    }

    public double[] getHighPass() {
        return highPass;
    }
}
