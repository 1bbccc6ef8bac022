/* Stand-in for the JWave library's Daub04 wavelet (not served on Maven Central). */
package math.transform.jwave.handlers.wavelets;

/**
 * Daubechies wavelet with four coefficients (two vanishing moments):
 * h = ((1+sqrt3), (3+sqrt3), (3-sqrt3), (1-sqrt3)) / (4 sqrt2).
 */
public class Daub04 extends Wavelet {

    private static final double S3 = Math.sqrt(3);
    private static final double D = 4 * Math.sqrt(2);

    public Daub04() {
        super(new double[] { (1 + S3) / D, (3 + S3) / D, (3 - S3) / D, (1 - S3) / D });
    }
}
