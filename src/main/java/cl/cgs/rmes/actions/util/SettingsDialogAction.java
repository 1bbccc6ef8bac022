/*
 * Swing action that opens the settings dialog on a chosen tab and, after showMe returns, fires a
 * SETTINGS_CLOSED property change for registered listeners. Its name, command key and Ctrl+Shift+G
 * accelerator come from a getValue override rather than stored values.
 */
package cl.cgs.rmes.actions.util;

import cl.cgs.rmes.ide.main.settings.SettingsDialog;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class SettingsDialogAction extends AbstractAction {


    /**
     * Fired with null old and new values; AbstractAction still delivers it, since only equal
     * non-null values are suppressed.
     */
    public static final String SETTINGS_CLOSED = "SETTINGS_CLOSED";
    private final Window window;
    private final int tab;
    private boolean maximize = true;
    private Dimension oldDimension = null;

    public SettingsDialogAction(Window window) {
        super();
        this.window = window;
        // Without a tab argument the dialog opens on tab index 3.
        tab = 3;
    }

    public SettingsDialogAction(Window window, int tab) {
        super();
        this.window = window;
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsDialog sdialog  = new SettingsDialog(window, tab);
        sdialog.showMe();
        firePropertyChange(SETTINGS_CLOSED, null, null);
    }

    /**
     * Answers NAME, ACTION_COMMAND_KEY and ACCELERATOR_KEY itself on every call, so putValue on
     * those keys has no visible effect; other keys fall back to the stored values.
     */
    @Override
    public Object getValue(String key) {
        if (key.equals(Action.NAME)) {
            return Keys.get2("Sistema");
        } else if (key.equals(Action.ACTION_COMMAND_KEY)) {
            return "dialog_configurations";
        } else if (key.equals(Action.ACCELERATOR_KEY)) {
            return KeyStroke.getKeyStroke("control shift G");
        } else {
            return super.getValue(key);
        }
    }
}
