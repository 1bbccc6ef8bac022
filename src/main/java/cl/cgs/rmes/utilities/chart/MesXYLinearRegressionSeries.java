/*
 * Fits an ordinary least-squares line y = slope·x + intercept to one source series and stores the
 * fitted values as its own XY points. The constructor fixes the point count and accumulates Σx,
 * Σy, Σxy, Σx², Σy² and the means in one pass. It then evaluates the line at every source x.
 * Slope, intercept and R² are derived from those cached sums, so they rely on construction having
 * finished. Category series are handled by reading each point's X as an Integer position. Label
 * helpers turn the fitted line into an HTML equation text and an encoded position for placing it
 * on the chart.
 */
package cl.cgs.rmes.utilities.chart;

import cl.cgs.rmes.ide.chartThemes.dataset.AbstractMesSeries;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryPoint;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.ide.chartThemes.dataset.MesPointI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYPoint;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYSeries;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Dimension;

import org.apache.log4j.Logger;

public class MesXYLinearRegressionSeries extends MesXYSeries {
    private static transient Logger logger = Logger.getLogger(MesXYLinearRegressionSeries.class);

    /**
     * Source series being fitted; getR, the label helpers and the public sum methods read it again
     * after construction.
     */
    private AbstractMesSeries series;
    /**
     * Running sums filled by calculateData; sumX(), sumY(), sumXY(), quadraticSumX() and
     * quadraticSumY() recompute and overwrite them.
     */
    private double sumX, sumY, sumXY, quadSumX, quadSumY;
    private double meanX, meanY;
    /**
     * Item count captured at construction; getN reads the source's current count instead.
     */
    private double N = 0.0;
    private boolean isPercentual;
    private String parentSeriesName;
    private final static int decimalsSwitch = 10000;


    /**
     * Order matters: the source and N must be set before calculateData, and the sums must exist
     * before makeRegression asks for slope and intercept.
     */
    public MesXYLinearRegressionSeries(AbstractMesSeries series, String name, boolean isPercentual) {
        super(name);
        this.series = series;
        N = series.getItemCount();
        this.isPercentual = isPercentual;
        parentSeriesName = series.getName();
        calculateData();
        makeRegression();
    }

    private void calculateData() {
        // The branch is chosen by source type; for category points X must be an Integer or the
        // cast throws.
        for (int i = 0; i < N; i++) {
            if (series instanceof MesXYSeries) {
                MesXYPoint point = (MesXYPoint) series.getPoint(i);
                sumY += point.getY();
                quadSumY += Math.pow(point.getY(), 2);
                sumX += point.getX();
                sumXY += point.getX() * point.getY();
                quadSumX += Math.pow(point.getX(), 2);
            } else if (series instanceof MesCategorySeries) {
                MesCategoryPoint point = (MesCategoryPoint) series.getPoint(i);
                double y = point.getY();
                sumY += y;
                quadSumY += Math.pow(y, 2);
                sumX += (Integer) (point.getX());
                sumXY += ((Integer) point.getX() * y);
                quadSumX += Math.pow((Integer) point.getX(), 2);
            }
        }
        // With N = 0 these divisions give NaN; the builders in MesXYLinearRegression only pass
        // series with two or more points.
        meanY = sumY / N;
        meanX = sumX / N;
    }

    /**
     * Emits one fitted point per source point at the same x. Example: source (0,0),(1,2),(2,4)
     * gives N=3, Σx=3, Σy=6, Σxy=10 and Σx²=5. The slope is (18−30)/(9−15)=2 and the intercept is
     * (30−30)/(−6)=0, so the fitted points equal the source.
     */
    private void makeRegression() {
        for (int i = 0; i < getN(); i++) {
            if (series instanceof MesXYSeries) {
                double x = ((MesXYPoint) series.getPoint(i)).getX();
                double y = (getSlope() * x) + getIntercept();
                add(x, y);
            } else if (series instanceof MesCategorySeries) {
                double x = ((Integer) ((MesCategoryPoint) series.getPoint(i)).getX());
                double y = (getSlope() * x) + getIntercept();
                add(x, y);
            }
        }
        // Takes the source color so the trend line matches its series.
        setColor(series.getColor());
    }

    /**
     * Returns the label anchor as a Dimension whose width is an x value and whose height is the y
     * value times 10000, truncated to int so four decimals survive in an integer field. Positions
     * 1, 2 and 3 pick the fitted point at 15%, 45% or 75% of the item count.
     */
    public Dimension getXYLabelPosition(int position) {
        if (1 > position && position > 3) {
            logger.warn("No se ha definido correctamente la posicion X del label de la regresion lineal: " + series.getName());
            return (null);
        }
        int x = 0;
        if (position == 1) {
            x = (int) (getItemCount() * 0.15);
        } //primer tercio
        if (position == 2) {
            x = (int) (getItemCount() * 0.45);
        } //segundo tercio
        if (position == 3) {
            x = (int) (getItemCount() * 0.75);
        } //tercer tercio
        // Any other position leaves the index at 0, and the clamp below raises it to 1. Example: 3
        // items at position 1 give (int)0.45 = 0, raised to 1; with two or more items the index
        // stays below the item count.
        if (x < 1) {
            x = 1;
        } //para que nunca sea negativa la posicion

        double first = ((MesXYPoint) getPoint(0)).getY();
        double last = ((MesXYPoint) getPoint(getItemCount() - 1)).getY();
        // The label is lifted above the fitted point by 30% of the line's total change between its
        // first and last points; fitted y running from 2 to 12 gives a delta of 3.
        double delta = Math.abs(first - last) * 0.3;

        double y = ((MesXYPoint) getPoint(x)).getY() + delta;

        // The index is replaced by a real x value: the fitted point's X for XY sources, or the
        // source point's Integer X for category sources.
        if (series instanceof MesXYSeries) {
            x = (int) ((MesXYPoint) getPoint(x)).getX();
        } else if (series instanceof MesCategorySeries) {
            x = (int) ((Integer) (((MesCategoryPoint) series.getPoint(x)).getX()));
        }

        return (new Dimension(x, (int) (y * 10000)));
    }

    /**
     * Uses the same Dimension encoding as getXYLabelPosition, but with 25%, 55% or 85% of the item
     * count and no lower clamp; any other position keeps index 1. Example: 10 items at position 2
     * give index (int)5.5 = 5.
     */
    public Dimension getCategoryLabelPosition(int position) {
        if (1 > position && position > 3) {
            logger.warn("No se ha definido correctamente la posicion X del label de la regresion lineal: " + series.getName());
            return (null);
        }
        int x = 1;
        if (position == 1) {
            x = (int) (getItemCount() * 0.25);
        } //primer tercio + 10%
        if (position == 2) {
            x = (int) (getItemCount() * 0.55);
        } //segundo tercio + 10%
        if (position == 3) {
            x = (int) (getItemCount() * 0.85);
        } //tercer tercio + 10%

        double first = ((MesXYPoint) getPoint(0)).getY();
        double last = ((MesXYPoint) getPoint(getItemCount() - 1)).getY();
        double delta = Math.abs(first - last) * 0.3;

        double y = 0;
        // The offset goes against the slope: the label sits above the line when the slope is
        // negative, and below it when the slope is zero or positive.
        if (getSlope() < 0) {
            y = ((MesXYPoint) getPoint(x)).getY() + delta;
        } else {
            y = ((MesXYPoint) getPoint(x)).getY() - delta;
        }

        if (series instanceof MesXYSeries) {
            x = (int) ((MesXYPoint) getPoint(x)).getX();
        } else if (series instanceof MesCategorySeries) {
            x = (int) ((Integer) (((MesCategoryPoint) series.getPoint(x)).getX()));
        }

        return (new Dimension(x, (int) (y * 10000)));
    }

    /**
     * For percentual indicators, slope and intercept are shown times 100, so slope 0.0123 and
     * intercept 0.5 become 1.23 and 50. Slope and R² are formatted to 3 decimals and the intercept
     * to 2.
     */
    public String getRegressionLabel() {
        double slope = getSlope();
        double intercept = getIntercept();
        if (isPercentual) {
            slope *= 100;
            intercept *= 100;
        }
        return ("<html><left>Y = " + RmesNumberFormat.format(3, slope) + "X + " + RmesNumberFormat.format(2, intercept) + "  R<sup>2</sup> = " + RmesNumberFormat.format(3, getR()) + "</left></html>");
    }


    /**
     * Recomputes Σx from the source and overwrites the cached field that slope and intercept read.
     * For category sources it returns 0 and leaves the cached sum untouched.
     */
    public double sumX() {
        if (series instanceof MesXYSeries) {
            sumX = 0.0;
            for (int i = 0; i < N; i++) {
                MesXYPoint point = (MesXYPoint) series.getPoint(i);
                sumX += point.getX();
            }
            return (sumX);
        } else {
            return (0.0);
        }//cuando es una category serie igual no sirve para esto
    }

    /**
     * Works for both series kinds through the common point interface, and overwrites the cached
     * Σy.
     */
    public double sumY() {
        sumY = 0.0;
        for (int i = 0; i < N; i++) {
            MesPointI point = series.getPoint(i);
            sumY += point.getY();
        }
        return (sumY);
    }

    ;

    /**
     * Same rule as sumX(): it recomputes only for XY sources, and category sources get 0 with the
     * cache unchanged.
     */
    public double sumXY() {
        if (series instanceof MesXYSeries) {
            sumXY = 0.0;
            for (int i = 0; i < N; i++) {
                MesXYPoint point = (MesXYPoint) series.getPoint(i);
                sumXY += point.getX() * point.getY();
            }
            return (sumXY);
        } else {
            return (0.0);
        }//cuando es una category serie igual no sirve para esto
    }

    ;

    /**
     * Same rule as sumX(), applied to Σx².
     */
    public double quadraticSumX() {
        if (series instanceof MesXYSeries) {
            quadSumX = 0.0;
            for (int i = 0; i < N; i++) {
                MesXYPoint point = (MesXYPoint) series.getPoint(i);
                quadSumX += Math.pow(point.getX(), 2);
            }
            return (quadSumX);
        } else {
            return (0.0);
        }//cuando es una category serie igual no sirve para esto
    }

    ;

    public double quadraticSumY() {
        quadSumY = 0.0;
        for (int i = 0; i < N; i++) {
            MesPointI point = series.getPoint(i);
            quadSumY += Math.pow(point.getY(), 2);
        }
        return (quadSumY);
    }

    ;


    /**
     * Least-squares slope ((Σx)(Σy) − NΣxy) / ((Σx)² − NΣx²), the usual formula with numerator and
     * denominator both negated. N here is the source's current item count.
     */
    public double getSlope() {
        return (((getSumX() * getSumY()) - (getN() * getSumXY())) / ((Math.pow(getSumX(), 2) - (getN() * getQuadSumX()))));
    }

;

    /**
     * The denominator is zero when all x values are equal, and the intercept is then reported as
     * 0. Otherwise it is (ΣxΣxy − ΣyΣx²) divided by that denominator.
     */
    public double getIntercept() {
        double denominator = ((Math.pow(getSumX(), 2) - (getN() * getQuadSumX())));
        if (denominator != 0) {
            return (((getSumX() * getSumXY()) - (getSumY() * getQuadSumX())) / denominator);
        } else {
            return (0.0);
        }
    }

    ;

    /**
     * Returns the coefficient of determination R², computed as Sxy²/(Sxx·Syy) from deviations
     * about the cached means. A zero product, from constant x or constant y, gives 0.
     */
    public double getR() {
        double Sxy = 0.0;
        double Sxx = 0.0;
        double Syy = 0.0;

        double x = 0.0;
        double y = 0.0;
        for (int i = 0; i < N; i++) {
            if (series instanceof MesXYSeries) {
                MesXYPoint point = (MesXYPoint) series.getPoint(i);
                x = point.getX();
                y = point.getY();
            } else if (series instanceof MesCategorySeries) {
                MesCategoryPoint point = (MesCategoryPoint) series.getPoint(i);
                x = (Integer) ((MesCategoryPoint) series.getPoint(i)).getX();
                y = point.getY();
            }
            Sxy += (x - meanX) * (y - meanY);
            Sxx += Math.pow(x - meanX, 2);
            Syy += Math.pow(y - meanY, 2);
        }
        Sxy = Math.pow(Sxy, 2);

        if (Sxx * Syy != 0) {
            return (Sxy / (Sxx * Syy));
        } else {
            return (0.0);
        }

    }

    /**
     * Classifies the trend as +1, −1 or 0, treating any slope within ±0.005 as flat; for
     * percentual indicators the slope is first multiplied by 100.
     */
    public int getTendency() {
        if (series.getItemCount() < 2) {
            return (0);
        }   //para evitar adivinar tendencias sin datos
        double error = 0.5 / 100;
        double m;
        if (isPercentual) {
            m = getSlope() * 100;
        } else {
            m = getSlope();
        }

        // Double.compare yields −1, 0 or 1. The product is 1 when m lies strictly between −0.005
        // and 0.005, 0 when m equals either bound, and −1 only outside that range. Example: m =
        // 0.003 gives (−1)(−1) = 1, flat; m = 0.02 gives (−1)(1) = −1, then +1 by its sign.
        double comparison = Double.compare(-error, m) * Double.compare(m, error);
        if (comparison >= 0.0d) {
            return (0);
        }
        if (m > 0.0d) {
            return (+1);
        }
        return (-1);
    }

    /**
     * Reads the live source count, unlike the N field fixed at construction.
     */
    public int getN() {
        return (series.getItemCount());
    }

    public double getQuadSumX() {
        return quadSumX;
    }

    public double getQuadSumY() {
        return quadSumY;
    }

    public double getSumX() {
        return sumX;
    }

    public double getSumXY() {
        return sumXY;
    }

    public double getSumY() {
        return sumY;
    }

    public double getMeanX() {
        return meanX;
    }

    public double getMeanY() {
        return meanY;
    }

    /**
     * Returns the 10000 constant, the same factor the label position methods apply as a literal.
     */
    public static int getDecimalsSwitch() {
        return decimalsSwitch;
    }

    public String getParentSeriesName() {
        return (parentSeriesName);
    }

}
