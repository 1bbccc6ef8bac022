/* Stand-in for the JWave library (not served on Maven Central): common type of the transform
 * handlers. */
package math.transform.jwave.handlers;

/**
 * A 1-D transform with its inverse.
 */
public abstract class BasicTransform {

    /**
     * Most levels a wavelet decomposition may go down.
     */
    protected int steps = Integer.MAX_VALUE;

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public abstract double[] forward(double[] data);

    public abstract double[] reverse(double[] data);
}
