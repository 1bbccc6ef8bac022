/* Stand-in for the JWave library's WaveletPacketTransform (not served on Maven Central). */
package math.transform.jwave.handlers;

import math.transform.jwave.handlers.wavelets.Wavelet;

/**
 * Wavelet packet transform: each level splits every block, detail blocks included.
 */
public class WaveletPacketTransform extends WaveletTransform {

    public WaveletPacketTransform(Wavelet wavelet) {
        super(wavelet);
    }

    @Override
    public double[] forward(double[] data) {
        double[] out = data.clone();
        int levels = levels(out.length);
        int length = out.length;
        for (int l = 0; l < levels; l++) {
            for (int from = 0; from < out.length; from += length) {
                step(out, from, length);
            }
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
            for (int from = 0; from < out.length; from += length) {
                unstep(out, from, length);
            }
        }
        return out;
    }
}
