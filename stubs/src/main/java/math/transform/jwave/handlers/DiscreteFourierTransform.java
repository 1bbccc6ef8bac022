/* Stand-in for the JWave library's DiscreteFourierTransform (not served on Maven Central). */
package math.transform.jwave.handlers;

/**
 * Discrete Fourier transform of a real signal x of length n:
 * X(k) = sum_j x(j) e^(-2 pi i j k / n). The spectrum is returned as 2n values, the real and
 * imaginary part of each X(k) in turn; the reverse takes such a spectrum back to the real signal.
 */
public class DiscreteFourierTransform extends BasicTransform {

    @Override
    public double[] forward(double[] data) {
        int n = data.length;
        double[] spectrum = new double[2 * n];
        for (int k = 0; k < n; k++) {
            double re = 0;
            double im = 0;
            for (int j = 0; j < n; j++) {
                double angle = 2 * Math.PI * ((long) j * k % n) / n;
                re += data[j] * Math.cos(angle);
                im -= data[j] * Math.sin(angle);
            }
            spectrum[2 * k] = re;
            spectrum[2 * k + 1] = im;
        }
        return spectrum;
    }

    /**
     * x(j) = 1/n sum_k X(k) e^(2 pi i j k / n), real part.
     */
    @Override
    public double[] reverse(double[] spectrum) {
        int n = spectrum.length / 2;
        double[] data = new double[n];
        for (int j = 0; j < n; j++) {
            double re = 0;
            for (int k = 0; k < n; k++) {
                double angle = 2 * Math.PI * ((long) j * k % n) / n;
                re += spectrum[2 * k] * Math.cos(angle) - spectrum[2 * k + 1] * Math.sin(angle);
            }
            data[j] = re / n;
        }
        return data;
    }
}
