/* Stand-in for the JWave library (not served on Maven Central): one level of an orthogonal
 * wavelet step with periodic boundaries, shared by the fast wavelet and wavelet packet
 * transforms. */
package math.transform.jwave.handlers;

import math.transform.jwave.handlers.wavelets.Wavelet;

/**
 * Base of the wavelet transforms. A block of even length L is split into L/2 approximation and
 * L/2 detail coefficients; the decomposition stops at odd lengths, at length 1, or after the
 * allowed number of steps.
 */
public abstract class WaveletTransform extends BasicTransform {

    protected final Wavelet wavelet;

    protected WaveletTransform(Wavelet wavelet) {
        this.wavelet = wavelet;
    }

    /**
     * Number of levels a signal of this length is decomposed into.
     */
    protected int levels(int length) {
        int levels = 0;
        while (length >= 2 && length % 2 == 0 && levels < steps) {
            length /= 2;
            levels++;
        }
        return levels;
    }

    /**
     * One forward step on data[from .. from+length).
     */
    protected void step(double[] data, int from, int length) {
        double[] h = wavelet.getLowPass();
        double[] g = wavelet.getHighPass();
        int half = length / 2;
        double[] out = new double[length];
        for (int i = 0; i < half; i++) {
            double a = 0;
            double d = 0;
            for (int k = 0; k < h.length; k++) {
                double v = data[from + (2 * i + k) % length];
                a += h[k] * v;
                d += g[k] * v;
            }
            out[i] = a;
            out[half + i] = d;
        }
        System.arraycopy(out, 0, data, from, length);
    }

    /**
     * Inverse of step on data[from .. from+length).
     */
    protected void unstep(double[] data, int from, int length) {
        double[] h = wavelet.getLowPass();
        double[] g = wavelet.getHighPass();
        int half = length / 2;
        double[] out = new double[length];
        for (int i = 0; i < half; i++) {
            double a = data[from + i];
            double d = data[from + half + i];
            for (int k = 0; k < h.length; k++) {
                out[(2 * i + k) % length] += h[k] * a + g[k] * d;
            }
        }
        System.arraycopy(out, 0, data, from, length);
    }
}
