package cl.cgs.rmes.calculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarModel;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.HistoricMetricType;
import cl.cgs.rmes.utilities.Keys;

import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

/**
 * Maintenance calculators opened from the IDE on a plant of {@link Calc}: A fails 02-04 and is
 * maintained 12-15 (costs 300 and 200), B fails 06-07 (cost 100) and is stopped by operation 18-19
 * (01/01/2008).
 */
public class MaintenanceCalculatorsTest {

    /**
     * Each stop gives the equipment, its type, start hour and hours down; a last number, where
     * present, is its cost. B's DO-M stop has none.
     */
    private static final String[] STOPS = {"A MC-M 02:00 2 1 -1 300", "B MC-M 06:00 1 1 -1 100",
        "A MP-M 12:00 3 1 -1 200", "B DO-M 18:00 1"};

    @After
    public void closeDialogs() throws Exception {
        // Runs after every test, even a failed one, so dialogs left open do not reach the next
        // test.
        Ide.closeAll();
    }

    /**
     * Mix of maintenance: hours and count of preventive (MP) and corrective (MC) maintenance and
     * their shares: the line MP 3 h, MC 3 h (1 and 2 stops), A 3 h and 2 h, B 0 h and 1 h.
     */
    @Test
    public void mixOfPreventiveAndCorrectiveMaintenance() throws Exception {
        Calc p = Calc.plant("Mix", STOPS);
        JDialog d = p.open(Keys.get("Mix_de_Mantencion"));
        // Marks every subsystem, so the rows are the line, A and B in that order.
        Ide.click(d, Keys.get("Marcar_Todos"));
        Calc.calculate(d, 0);
        JTable t = Calc.table(d, Keys.get("Horas") + " MP");
        assertEquals(Arrays.asList(p.ws.getChain().getRootSubsystem().getName(), p.a.getName(), p.b.getName()), Calc.column(t, 0));
        // Availability over 24 h: A is down 2 + 3 = 5 h (19/24) and B 1 h (23/24). The line is
        // down for both, 6 h, giving 18/24 = 0.75. B's operational stop does not count as down
        // time.
        assertEquals(Arrays.asList(0.75, 19.0 / 24, 23.0 / 24), Calc.column(t, 1));
        // Preventive (MP) hours: only A's 12-15 stop.
        assertEquals(Arrays.asList(3.0, 3.0, 0.0), Calc.column(t, 2));
        assertEquals(Arrays.asList(3.0, 2.0, 1.0), Calc.column(t, 3));
        assertEquals(Arrays.asList(0.5, 0.6, 0.0), Calc.column(t, 5));
        // MP stop counts.
        assertEquals(Arrays.asList(1.0, 1.0, 0.0), Calc.column(t, 7));
        // MC stop counts.
        assertEquals(Arrays.asList(2.0, 1.0, 1.0), Calc.column(t, 8));
        String pdf = Calc.exportPdf(d, Keys.Exportar);
        assertTrue(pdf, pdf.contains(p.a.getName()));
        p.close(d);
    }

    /** The data grid: each equipment's first and last data and its stops by type, and the stops with their costs. */
    @Test
    public void dataGridSummarizesTheStopsOfEachEquipment() throws Exception {
        Calc p = Calc.plant("Datos", STOPS);
        JDialog d = p.open(Keys.get("Verificacion_y_Control_de_Datos"));
        // Days 1 to 1, the day that holds every stop of the plant.
        Calc.days(d, 1, 1);
        Ide.click(d, Keys.Calcular);
        JTable summary = Calc.table(d, "# Tuplas");
        assertEquals(Arrays.asList(p.a.getName(), p.b.getName()), Calc.column(summary, 0));
        // First data is the start of each equipment's first stop: A 02:00, B 06:00.
        assertEquals(Arrays.asList(Calc.at(1, 2), Calc.at(1, 6)), Calc.column(summary, 1));
        // Last data is the end of its last stop: A 15:00, B 19:00.
        assertEquals(Arrays.asList(Calc.at(1, 15), Calc.at(1, 19)), Calc.column(summary, 2));
        // Two stops each.
        assertEquals(Arrays.asList(2, 2), Calc.column(summary, 3));
        // One MC stop each.
        assertEquals(Arrays.asList(1, 1), Calc.column(summary, 4));
        JTable stops = Calc.table(d, Keys.get("Costo"));
        assertEquals(4, stops.getRowCount());
        // Costs of the four stops, A's first. B's DO-M stop has no cost and reads 0.0.
        assertEquals(Arrays.asList(300.0, 200.0, 100.0, 0.0), Calc.column(stops, 5));
        p.close(d);
    }

    /**
     * Production: real (900 and 1100) and goal (1000 a day) production read from files into their
     * tree-tables by year, month and day; the January report against the goal and the line's hours.
     */
    @Test
    public void productionAgainstItsGoal() throws Exception {
        Calc p = Calc.plant("Produccion", STOPS);
        JDialog d = p.open(Keys.get("Produccion"));
        // Rows are date;value, one per day.
        java.io.File real = TinyPlant.csv("01-01-2008;900", "02-01-2008;1100");
        java.io.File goal = TinyPlant.csv("01-01-2008;1000", "02-01-2008;1000");
        // Each file chosen with its open button and read with its import button.
        Object panel = Ide.find(d, cl.cgs.production.ui.ProductionPanel.class);
        for (Object[] f : new Object[][] {{"buttonOpen", real, "buttonImport"}, {"buttonOpenGoal", goal, "buttonImportGoal"}}) {
            javax.swing.AbstractButton open = (javax.swing.AbstractButton) field(panel, (String) f[0]);
            // The open button shows a modal file chooser, which blocks whoever clicks it. It is
            // clicked later on the event thread so that this thread is free to answer the chooser.
            javax.swing.SwingUtilities.invokeLater(() -> open.doClick(0));
            Ide.choose((java.io.File) f[1]);
            Ide.idle();
            javax.swing.AbstractButton read = (javax.swing.AbstractButton) field(panel, (String) f[2]);
            // The import runs on the event thread once the file is chosen.
            Ide.edt(() -> {
                read.doClick(0);
                return null;
            });
        }
        // The tree-tables by year, month and day.
        JTable realTree = Calc.table(d, Keys.get("Produccion"));
        // Tree rows: root, year, month, then days 1 and 2.
        assertEquals("[, 2008, enero, 1, 2]", Calc.column(realTree, 0).toString());
        // Row 3 is day 1. Numbers are shown with a decimal comma.
        assertEquals("900,00", realTree.getValueAt(3, 1).toString().trim());
        // The report over January (744 h): the line is down 6 h (maintenance) and stopped 1 h, so
        // its availability is 738/744, its use 737/744 and its productivity 2000 / 737 h.
        Ide.edt(() -> {
            HistoricCalendarPanel calendar = Ide.find(d, HistoricCalendarPanel.class);
            calendar.setFromDate(Calc.at(1, 0));
            // From 1 January 00:00 to the day after January ends, 31 x 24 = 744 h.
            calendar.setToDate(Calc.at(32, 0));
            return null;
        });
        Ide.click(d, cl.cgs.rmes.resources.Utilities.getString("Generar_Reporte"));
        JTable production = Calc.table(d, Keys.get("Indicador"));
        // Real production 900 + 1100 = 2000.
        assertEquals(2000.0, (Double) production.getValueAt(1, 1), 1e-9);
        // 2000 against a goal of 2 x 1000 gives 1.0.
        assertEquals(1.0, (Double) production.getValueAt(3, 1), 1e-9);
        assertEquals(738.0 / 744, (Double) production.getValueAt(4, 1), 1e-9);
        // The productivity table is told apart from the others by its model type.
        JTable productivity = Ide.edt(() -> {
            for (JTable t : Ide.all(d, JTable.class)) {
                if (t.getModel() instanceof cl.cgs.production.ui.model.ProductivityTableModel) {
                    return t;
                }
            }
            return null;
        });
        assertEquals(2000.0 / 737, (Double) productivity.getValueAt(2, 1), 1e-9);
        String pdf = Calc.exportPdf(d, Keys.get("Exportar"));
        // 2000 / 737 = 2.713..., printed with two decimals and a decimal comma.
        assertTrue(pdf, pdf.contains("Productividad [[u]/h] 2,71"));
        p.close(d);
    }

    /** Monday 30/12/2019 starts week 1 of 2020, and its weekly period is named so. */
    @Test
    public void aWeekAcrossTheNewYearIsNamedWithItsWeekYear() throws Exception {
        HistoricCalendarModel model = new HistoricCalendarModel();
        model.setMetricType(HistoricMetricType.WEEK);
        // SimpleDateFormat parses in the default time zone; only the calendar day matters here.
        model.setFrom(new java.text.SimpleDateFormat("dd-MM-yyyy").parse("30-12-2019"));
        model.setTo(new java.text.SimpleDateFormat("dd-MM-yyyy").parse("06-01-2020"));
        String name = model.createPeriods().get(0).getName();
        // The period falls mostly in 2020, so it carries the week year 2020, not the calendar year
        // 2019 of its first day.
        assertTrue(name, name.endsWith(" 1 2020"));
    }

    /**
     * Reads a private field of the object's own class; getDeclaredField does not look into
     * superclasses and throws if the name is absent.
     */
    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field field = o.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(o);
    }
}
