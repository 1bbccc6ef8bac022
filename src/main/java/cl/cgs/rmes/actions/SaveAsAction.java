/*
 * Saves the active workspace to a file the user picks, bound to Ctrl+Shift+S. The file is chosen
 * on the calling thread. An indeterminate progress task then flushes the form's display data,
 * writes the workspace through the storage singleton and lowers the modified flag. A save failure
 * inside the task is shown to the user from the task itself; any other exception on the calling
 * thread gets a generic error message and is logged.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.main.storage.RMESSaveFileException;
import cl.cgs.rmes.main.storage.StorageOdb;
import cl.cgs.rmes.main.storage.StorageUtilities;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

public class SaveAsAction extends ControlledAction {

    private static Logger logger = Logger.getLogger(SaveAsAction.class);
    private static final String name = Utilities.getString("Guardar_como");
    private static final Icon icon = IconManagerFactory.getIconManager().getIcon("menu_guardar_como.png");
    private final Window window;
    private final ModuleContext context;

    public SaveAsAction(Window window, ModuleContext context) {
        super(name, icon);
        this.window = window;
        this.context = context;
        // Each mask is a distinct bit, so adding them combines the modifiers, giving Ctrl+Shift+S.
        this.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK));
    }

    @Override
    public String getName() {
        return "save2";
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            final Workspace ws = this.context.getActiveWorkspace();
            if (ws != null) {
                // A null result makes the check below skip the save; the task object is still
                // built but never run.
                final File file = StorageUtilities.getSaveFile(ws, true);
                IndeterminateMesTask task = new IndeterminateMesTask() {
                    @Override
                    public void run() {
                        try {
                            // Runs before the write, so whatever saveDisplayData stores is
                            // included in the file. The flag is lowered only after the save
                            // returns normally, so a failed save leaves the workspace marked
                            // modified.
                            ws.getForm().saveDisplayData();
                            StorageOdb.getInstance().save(file, ws);
                            ws.lowerModifiedFlag();
                        } catch (RMESSaveFileException ex) {
                            Utilities.showException(SaveAsAction.this.window, ex);
                        }
                    }
                };

                if(file != null) {
                    Utilities.runIndeterminateTask(this.window, task);
                }
            } else {
                // With no active workspace, an information message is shown instead of asking for
                // a file.
                Utilities.showInfo(this.window, Keys.Sin_espacio_de_trabajo);
            }
        } catch (Exception ex) {
            Utilities.showInfo(this.window, Keys.get("Error_al_guardar_el_archivo"));
            logger.error("Error", ex);
        }
    }

    private String getFilename(String name) {
        String[] split = name.split("\\.");
        if (split != null && split.length == 2) {
            return split[0];
        } else {
            return name;
        }
    }

    @Override
    public Object getValue(String key) {
        // Tooltip override; other keys go to the superclass.
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            return Utilities.getString("Guardar_cambios_como");
        }
        return super.getValue(key);
    }
}
