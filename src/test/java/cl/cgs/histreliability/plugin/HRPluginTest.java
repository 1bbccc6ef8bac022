/*
 * Drives historic reliability through its user interface with the Ide helpers, which open the
 * menu, find dialogs, click buttons and run code on the event thread. It puts seven stops of one
 * block on TinyPlant's day and adds all equipment. It then calculates over that day, selects the
 * block and waits for the parameter table. The first row of that table must name a fitted
 * distribution.
 */
package cl.cgs.histreliability.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.common.calendar.HistoricIntervalCalendarPanel;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.histreliability.ui.HRCalculateDialog;
import cl.cgs.histreliability.ui.HRMainDialog;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Historic reliability, from its menu entry: the reliability of equipment over its stops. */
public class HRPluginTest {

    /** The equipment added (Marcar Todos) gets a failure distribution fitted to its stops of the day. */
    @Test
    public void calculateFitsTheReliabilityOfTheChosenEquipment() throws Exception {
        Ide.start();
        Ide.newProject("Hr");
        List<Subsystem> b = Ide.blocks(1);
        String nick = b.get(0).getNickname();
        // Several stops across the day give the fit more than one interval between failures.
        TinyPlant.stops(Ide.workspace(), nick + " MC-M 01:00 0.5", nick + " MC-M 03:00 1", nick + " MC-M 06:00 0.5",
                nick + " MC-M 08:00 2", nick + " MC-M 13:00 0.5", nick + " MC-M 16:00 1", nick + " MC-M 21:00 0.25");

        // The returned handle is awaited at the end, after the main dialog is disposed.
        Ide.Fired fired = Ide.menu(HRAction.class);
        JDialog main = Ide.dialog(HRMainDialog.class, null);
        Ide.click(main, "+");
        JDialog add = Ide.dialog(JDialog.class, Keys.Aceptar);
        Ide.click(add, Keys.get("Marcar_Todos"));
        Ide.click(add, Keys.Aceptar);
        Ide.click(main, Keys.Calcular);
        JDialog calc = Ide.dialog(HRCalculateDialog.class, null);
        // The dates are set on the event thread, so the calculation covers only TinyPlant's day,
        // where the stops lie.
        Ide.edt(() -> {
            HistoricIntervalCalendarPanel interval = Ide.find(calc, HistoricIntervalCalendarPanel.class);
            interval.setFrom(TinyPlant.day().getFromAsDate());
            interval.setTo(TinyPlant.day().getToAsDate());
            return null;
        });
        Ide.click(calc, Keys.Aceptar);
        Ide.edt(() -> {
            Ide.find(main, JList.class).setSelectedValue(b.get(0), false);
            return null;
        });
        // The parameters are filled in later, so this polls until some table of the main dialog
        // has rows; null means not yet.
        JTable parameters = Ide.until("the fitted parameters", () -> {
            for (JTable t : Ide.all(main, JTable.class)) {
                if (t.getRowCount() > 0) {
                    return t;
                }
            }
            return null;
        });
        assertEquals("Distribucion", Ide.edt(() -> parameters.getValueAt(0, 0)));
        // The value must be an alphanumeric name followed by parentheses holding at least one
        // key=value.
        assertTrue(Ide.edt(() -> parameters.getValueAt(0, 1)).toString().matches("[A-Za-z0-9]+\\(.*=.*\\)"));
        // The dialog is disposed on the event thread before the menu action is awaited.
        SwingUtilities.invokeLater(main::dispose);
        fired.await();
    }
}
