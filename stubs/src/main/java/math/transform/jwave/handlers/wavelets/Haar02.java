/* Stand-in for the JWave library's Haar02 wavelet (not served on Maven Central). */
package math.transform.jwave.handlers.wavelets;

/**
 * Haar wavelet, two coefficients of 1/sqrt(2).
 */
public class Haar02 extends Wavelet {

    public Haar02() {
        super(new double[] { 1 / Math.sqrt(2), 1 / Math.sqrt(2) });
    }
}
