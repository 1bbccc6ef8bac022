package cl.cgs.rmes.calculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;

import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

/**
 * The custom KPI consolidation, opened from the IDE on a plant of {@link Calc}: A fails 02-04 and is
 * maintained 12-15, B fails 06-07 and is stopped by operation 18-19 (Tuesday 01/01/2008), the cut
 * at the end of the data (19:00).
 */
public class ConsolidatedKpiTest {

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    /**
     * Week to date (from Monday 31/12/2007, 43 h): A available 38 h; month and year to date (19 h):
     * A available 14 h, used 14 h over 1 failure (MTBF 14 / 2, MTTR 2); B available 18 h, used 17 h
     * (MTBF 17 / 2, MTTR 1); the line available 13 h, used 12 h over 2 failures (MTBF 12 / 3, MTTR
     * 1.5).
     */
    @Test
    public void consolidatesTheKpisToTheCutAndExportsThem() throws Exception {
        // A's 12-15 stop is preventive maintenance, not a failure, so A has one failure.
        Calc p = Calc.plant("Consolidado", "A MC-M 02:00 2", "B MC-M 06:00 1", "A MP-M 12:00 3", "B DO-M 18:00 1");
        JDialog d = p.open(Keys.get("Reporte_Consolidado_KPI"));
        Ide.click(d, Keys.get("Calcular"));
        JTable week = Calc.table(d, Keys.MTBF + " [Hrs]");
        JTable month = Calc.table(d, 1);
        String root = p.ws.getChain().getRootSubsystem().getName();
        assertEquals(Arrays.asList(root, p.a.getName(), p.b.getName()), Calc.column(month, 0));
        // A's week-to-date availability: 38/43 ≈ 88,37%.
        assertEquals("88,37", week.getValueAt(1, 1));
        assertEquals(Arrays.asList("68,42", "73,68", "94,74"), Calc.column(month, 1));
        // Used over available: 12/13, 14/14, 17/18.
        assertEquals(Arrays.asList("92,31", "100,00", "94,44"), Calc.column(month, 2));
        // MTBF: 12/3 = 4, 14/2 = 7, 17/2 = 8.5.
        assertEquals(Arrays.asList("4,00", "7,00", "8,50"), Calc.column(month, 3));
        assertEquals(Arrays.asList("1,50", "2,00", "1,00"), Calc.column(month, 4));
        // The year table matches the month table, since both start on 01/01.
        assertEquals(Calc.column(month, 1), Calc.column(Calc.table(d, 2), 1));
        String pdf = Calc.exportPdf(d, Keys.get("Exportar"));
        assertTrue(pdf, pdf.contains(p.a.getName() + " 73,68"));
        p.close(d);
    }
}
