package cl.cgs.rmes.ide.chartThemes.chart;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;

import org.junit.Test;

/**
 * An XY chart over time.
 */
public class MesXYChartTest {

    /** The domain title of a chart with a date axis goes to that axis. */
    @Test
    public void theDomainTitleIsSetOnADateAxis() throws Exception {
        String title = Ide.edt(() -> {
            MesXYChart chart = new MesXYChart(true);
            chart.setDomainTitle("Fecha");
            return chart.getDomainAxis().getAxisTitle();
        });
        assertEquals("Fecha", title);
    }
}
