/* Stand-in for the JWave library's AncientEgyptianDecomposition (not served on Maven Central). */
package math.transform.jwave.handlers;

/**
 * Lets a transform run on any length: the signal is cut into blocks whose lengths are the powers
 * of two that add up to its length (largest first, e.g. 13 = 8 + 4 + 1), and each block is
 * transformed by the wrapped handler.
 */
public class AncientEgyptianDecomposition extends BasicTransform {

    private final BasicTransform transform;

    public AncientEgyptianDecomposition(BasicTransform transform) {
        this.transform = transform;
    }

    @Override
    public void setSteps(int steps) {
        transform.setSteps(steps);
    }

    @Override
    public double[] forward(double[] data) {
        return apply(data, true);
    }

    @Override
    public double[] reverse(double[] data) {
        return apply(data, false);
    }

    private double[] apply(double[] data, boolean forward) {
        double[] out = new double[data.length];
        int from = 0;
        for (int bit = Integer.highestOneBit(Math.max(data.length, 1)); bit > 0; bit >>= 1) {
            if ((data.length & bit) != 0) {
                double[] block = new double[bit];
                System.arraycopy(data, from, block, 0, bit);
                double[] t = forward ? transform.forward(block) : transform.reverse(block);
                System.arraycopy(t, 0, out, from, bit);
                from += bit;
            }
        }
        return out;
    }
}
