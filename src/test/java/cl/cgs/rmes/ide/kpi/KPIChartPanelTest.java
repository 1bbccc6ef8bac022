package cl.cgs.rmes.ide.kpi;

import static org.junit.Assert.assertEquals;

import cl.cgs.lib.suitermes.Reports;
import cl.cgs.rmes.Ide;
import cl.cgs.rmes.TinyPlant;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

/**
 * The KPI times of a block A that fails 2 h on 01/01/2008.
 */
public class KPIChartPanelTest {

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    /** The maintenance time is the day's unavailable share: GOT is 22 of the day's 24 h. */
    @Test
    public void theAvailableTimeFollowsTheBlocksAvailability() throws Exception {
        Reports p = new Reports("Kpi", "A MC-M 02:00 2");
        String got = Ide.edt(() -> {
            p.a.getQualityData().setDateFrom(TinyPlant.day().getFromAsDate());
            p.a.getQualityData().setDateTo(TinyPlant.day().getToAsDate());
            KPIChartPanel panel = new KPIChartPanel(p.a);
            for (JLabel label : Ide.all(panel, JLabel.class)) {
                if (label.getText() != null && label.getText().startsWith("GOT (")) {
                    return label.getText();
                }
            }
            return null;
        });
        double hours = Double.parseDouble(got.substring("GOT (".length(), got.indexOf(" hrs)")));
        assertEquals(got, 22.0, hours, 1e-9);
    }
}
