package cl.cgs.rmes.resources;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Modal message dialogs used by the Suite windows. Every dialog blocks until the user closes it.
 */
public class ModalSuite {

    public static void showWarn(Component parent, String msg) {
        // The title comes from the language bundle. A key without text shows as the key itself.
        showWarn(parent, msg, Utilities.getString("Advertencia"));
    }

    public static void showWarn(Component parent, String msg, String title) {
        JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Uses the INFORMATION icon and the translated "Informacion" title.
     */
    public static void showInfo(Component parent, String msg) {
        JOptionPane.showMessageDialog(parent, msg, Utilities.getString("Informacion"), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Warning without a parent window.
     */
    public static void showAlert(String msg) {
        // With a null parent, JOptionPane uses its shared default frame and centers the dialog on
        // the screen.
        showWarn(null, msg);
    }

    /**
     * @return JOptionPane.YES_OPTION, NO_OPTION or CLOSED_OPTION
     */
    public static int showYesNoDialog(Component parent, String msg, String title) {
        // Closing the window with its close button returns CLOSED_OPTION, so callers must not
        // treat every value other than YES as NO.
        return JOptionPane.showConfirmDialog(parent, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    }

    /**
     * Yes, no and cancel.
     *
     * @return JOptionPane.YES_OPTION, NO_OPTION, CANCEL_OPTION or CLOSED_OPTION
     */
    public static int showConfirmDialog(Component parent, String msg) {
        return JOptionPane.showConfirmDialog(parent, msg, Utilities.getString("Confirmar"), JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE);
    }

    /**
     * @return JOptionPane.YES_OPTION, NO_OPTION or CLOSED_OPTION
     */
    public static int showConfirmDialog(Component parent, String msg, String title) {
        // Behaves the same as showYesNoDialog: there is no cancel button here, unlike the
        // two-argument overload.
        return JOptionPane.showConfirmDialog(parent, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    }
}
