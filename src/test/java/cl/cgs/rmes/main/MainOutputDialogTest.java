/*
 * Creates the main system and opens its console dialog, then closes it with Cerrar. It then adds a
 * line to the main output on the event thread and checks that the dialog's text area is unchanged.
 */
package cl.cgs.rmes.main;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The console dialog.
 */
public class MainOutputDialogTest {

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    @Test
    public void aClosedConsoleTakesNoMoreLines() throws Exception {
        // The constructor is called for its effect, and the instance is then taken from
        // MainSystem.getInstance.
        new MainSystem();
        MainOutput output = MainSystem.getInstance().getMainOutput();
        MainOutputDialog d = Ide.edt(() -> new MainOutputDialog(null, MainSystem.getInstance()));
        SwingUtilities.invokeLater(d::showMe);
        Ide.until("the console", () -> d.isShowing() ? d : null);
        Ide.click(d, "Cerrar");
        JTextArea text = Ide.find(d, JTextArea.class);
        String shown = Ide.edt(text::getText);
        // The line is added on the event thread, and the text is read there again afterwards, so
        // any update the line triggers has already run.
        Ide.edt(() -> {
            output.add("after closing\n");
            return null;
        });

        assertEquals(shown, Ide.edt(text::getText));
    }
}
