/*
 * Tests each Help menu item. About must show the build's version and the running Java version. The
 * licence item, with no licence present, gives the read-error message. Help opens a frame titled
 * "Ayuda" whose pane points at the local help service.
 */
package cl.cgs.rmes.actions;

import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.ide.about.WorldAboutDialog;
import cl.cgs.rmes.main.core.BasicsFeatures;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Help menu: about, the licence information and the help pages.
 */
public class HelpMenuActionsTest {

    @BeforeClass
    public static void startIde() throws Exception {
        Ide.start();
    }

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    @Test
    public void aboutShowsTheVersionOfThisBuild() throws Exception {
        Ide.Fired about = Ide.menu(AboutAction.class);
        JDialog d = Ide.dialog(WorldAboutDialog.class, null);
        String texts = Ide.texts(d);
        // The dialog's text is the failure message, so a failure shows what was there.
        assertTrue(texts, texts.contains(BasicsFeatures.getVersion()));
        assertTrue(texts, texts.contains(System.getProperty("java.version")));
        Ide.click(d, Keys.Cerrar);
        about.await();
    }

    @Test
    public void licenceInformationReportsThatThereIsNoLicence() throws Exception {
        Ide.Fired info = Ide.menu(LicenseInfoAction.class);
        // The message is answered before awaiting, since the action waits on it.
        Ide.answer(Keys.get("Error_al_leer_licencia"), 0);
        info.await();
    }

    @Test
    public void helpOpensThePagesOfTheHelpService() throws Exception {
        Ide.menu(SuiteHelpAction.class).await();
        // Polls until a showing frame titled "Ayuda" exists; null means keep waiting.
        JFrame help = Ide.until("the help window", () -> {
            for (Frame f : Frame.getFrames()) {
                if (f.isShowing() && "Ayuda".equals(f.getTitle())) {
                    return (JFrame) f;
                }
            }
            return null;
        });
        // The page of the help service, or the notice that it could not be loaded.
        String page = Ide.edt(() -> {
            JEditorPane pane = Ide.find(help, JEditorPane.class);
            // The page is null when it could not be loaded. Then the pane's text is used, and it
            // must name the same address.
            return pane.getPage() != null ? pane.getPage().toString() : pane.getText();
        });
        Ide.edt(() -> {
            // The help frame is disposed before the assertion, so it closes even when the check
            // fails.
            help.dispose();
            return null;
        });
        assertTrue(page, page.contains("localhost:8080/help"));
    }
}
