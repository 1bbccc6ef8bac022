/* Stand-in for the JWave library's FastWaveletTransform (not served on Maven Central). */
package math.transform.jwave.handlers;

import math.transform.jwave.handlers.wavelets.Wavelet;

/**
 * Fast wavelet transform: each level splits the approximation part again.
 */
public class FastWaveletTransform extends WaveletTransform {

    public FastWaveletTransform(Wavelet wavelet) {
        super(wavelet);
    }

    @Override
    public double[] forward(double[] data) {
        double[] out = data.clone();
        int length = out.length;
        int levels = levels(length);
        for (int l = 0; l < levels; l++) {
            step(out, 0, length);
            length /= 2;
        }
        return out;
    }

    @Override
    public double[] reverse(double[] data) {
        double[] out = data.clone();
        int levels = levels(out.length);
        int length = out.length >> levels;
        for (int l = 0; l < levels; l++) {
            length *= 2;
            unstep(out, 0, length);
        }
        return out;
    }
}
