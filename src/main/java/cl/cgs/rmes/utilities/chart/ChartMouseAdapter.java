/*
 * Empty implementations of both chart mouse callbacks, so subclasses override only the event they
 * need.
 */
package cl.cgs.rmes.utilities.chart;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;

public abstract class ChartMouseAdapter implements ChartMouseListener {
    public ChartMouseAdapter() {
    }


    public void chartMouseClicked(ChartMouseEvent cme) {
    }

    public void chartMouseMoved(ChartMouseEvent cme) {
    }
}
