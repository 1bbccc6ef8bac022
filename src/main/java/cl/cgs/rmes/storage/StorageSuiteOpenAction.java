/*
 * Menu action that opens the project manager dialog and reports the active project once the dialog
 * is confirmed. Each run reloads storage, shows a StorageManagerSuiteDialog and relays that
 * dialog's "openProjectActivation" property change as this action's own. If the dialog's isOk
 * returns true after showMe, it fires a property change with an empty name whose new value is the
 * storage manager's active project. The two constructors differ only in whether the manager comes
 * from a ModuleContext or is passed in. getValue supplies the openSuite icon from icon manager 1
 * at both sizes and the Ctrl+O accelerator.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class StorageSuiteOpenAction extends SimpleAction {

    private final Window window;
    private final StorageManager storageManager;

    public StorageSuiteOpenAction(Window window, ModuleContext context) {
        super(Keys.get("Abrir"));
        this.window = window;
        this.storageManager = context.getStorageManager();
    }

    public StorageSuiteOpenAction(Window window, StorageManager storageManager) {
        super(Keys.get("Abrir"));
        this.window = window;
        this.storageManager = storageManager;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Reloading before the dialog opens makes it list the current stored projects.
        storageManager.reload();
        StorageManagerSuiteDialog dialog = new StorageManagerSuiteDialog(window, storageManager);
        dialog.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {

                // Only this property name is forwarded; other property changes from the dialog are
                // dropped.
                if (evt.getPropertyName().equals("openProjectActivation")) {
                    firePropertyChange("openProjectActivation", null, null);
                }

            }
        });
        dialog.showMe();
        // isOk is checked only after showMe returns, and a cancelled dialog fires nothing.
        if (dialog.isOk()) {
            RmesProject project = storageManager.getActivo();
            firePropertyChange("", null, project);
        }
    }

    @Override
    public Object getValue(String key) {
        if (key.equals(Action.SMALL_ICON)) {
            // The icon is fetched from the icon manager on every call rather than cached in a
            // field.
            return IconManagerFactory.getIconManager(1).getIcon("openSuite.png");
        } else if (key.equals(Action.LARGE_ICON_KEY)) {
            return IconManagerFactory.getIconManager(1).getIcon("openSuite.png");
        } else if (key.equals(Action.ACCELERATOR_KEY)) {
            // Uses the extended CTRL_DOWN_MASK modifier, giving Ctrl+O.
            return KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK);
        } else {
            return super.getValue(key);
        }
    }
}
