/*
 * Bubble dataset with a single series keyed "Impacto", taking X and Y from an XYSeries and Z from
 * a list of doubles. Both setters must be called before the chart reads it. The item count comes
 * from the Z list, so the XYSeries needs at least as many items.
 */
package cl.cgs.rmes.calculators.nelsonaalen;

import java.util.List;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.data.xy.AbstractXYZDataset;
import org.jfree.data.xy.XYSeries;

public class NelsonAalenXYZBubbleDataset extends AbstractXYZDataset {

    private XYSeries sxy;
    private List<Double> z;
    private NumberAxis axis;

    public void addXYValues(XYSeries s) {
        this.sxy = s;
    }

    public void addZValues(List<Double> list) {
        this.z = list;
    }

    @Override
    public int getSeriesCount() {
        return 1;
    }

    @Override
    public Comparable getSeriesKey(int series) {
        return "Impacto";
    }

    @Override
    public int getItemCount(int series) {
        // Count comes from z alone; with 5 Z values and 4 XY points, asking for item 4 fails in
        // getX.
        return this.z.size();
    }

    @Override
    public Number getX(int series, int item) {
        return this.sxy.getX(item);
    }

    @Override
    public Number getY(int series, int item) {
        return this.sxy.getY(item);
    }

    @Override
    public Number getZ(int series, int item) {
        return this.z.get(item);
    }
}
