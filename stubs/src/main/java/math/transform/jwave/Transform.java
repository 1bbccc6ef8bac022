/* Stand-in for the JWave library's Transform (not served on Maven Central): applies a transform
 * handler to 1-D and 2-D arrays, forward and back. */
package math.transform.jwave;

import math.transform.jwave.handlers.BasicTransform;

/**
 * Front end of a transform handler (Fourier, fast wavelet, wavelet packet, ...).
 */
public class Transform {

    private final BasicTransform transform;

    public Transform(BasicTransform transform) {
        this.transform = transform;
    }

    /**
     * @param transform the handler
     * @param steps the most levels a wavelet decomposition may go down
     */
    public Transform(BasicTransform transform, int steps) {
        this.transform = transform;
        transform.setSteps(steps);
    }

    public double[] forward(double[] data) {
        return transform.forward(data);
    }

    public double[] reverse(double[] data) {
        return transform.reverse(data);
    }

    /**
     * Separable 2-D transform: every row, then every column.
     */
    public double[][] forward(double[][] matrix) {
        double[][] rows = new double[matrix.length][];
        for (int i = 0; i < matrix.length; i++) {
            rows[i] = transform.forward(matrix[i]);
        }
        return columns(rows, true);
    }

    /**
     * Inverse of the 2-D transform: every column, then every row.
     */
    public double[][] reverse(double[][] matrix) {
        double[][] cols = columns(matrix, false);
        for (int i = 0; i < cols.length; i++) {
            cols[i] = transform.reverse(cols[i]);
        }
        return cols;
    }

    private double[][] columns(double[][] m, boolean forward) {
        int rows = m.length;
        int cols = rows > 0 ? m[0].length : 0;
        double[][] out = null;
        for (int j = 0; j < cols; j++) {
            double[] col = new double[rows];
            for (int i = 0; i < rows; i++) {
                col[i] = m[i][j];
            }
            double[] t = forward ? transform.forward(col) : transform.reverse(col);
            if (out == null) {
                out = new double[t.length][cols];
            }
            for (int i = 0; i < t.length; i++) {
                out[i][j] = t[i];
            }
        }
        return out != null ? out : new double[rows][0];
    }
}
