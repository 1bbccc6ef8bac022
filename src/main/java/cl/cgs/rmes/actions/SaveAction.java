/*
 * Saves the active workspace from the module context to the file that StorageUtilities returns. It
 * runs the save as an indeterminate task on the window. The task writes the workspace through the
 * StorageOdb singleton and then clears its modified flag. A save error inside the task is shown on
 * the window, while other exceptions are shown as a warning and logged.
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

/**
 * Saves the active workspace to its current file, bound to Ctrl+S.
 */
public class SaveAction extends ControlledAction {

    private static transient Logger logger = Logger.getLogger(SaveAction.class);
    /**
     * The name and icon are resolved once, when the class loads, and are shared by every instance
     * through the super constructor.
     */
    private static final transient String name = Utilities.getString("Guardar");
    private static final transient Icon icon = IconManagerFactory.getIconManager().getIcon("menu_guardar.png");
    private final Window window;
    private final ModuleContext context;

    public SaveAction(Window window, ModuleContext context) {
        super(name, icon);
        this.window = window;
        this.context = context;
        this.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
    }

    @Override
    public String getName() {
        // This fixed identifier differs from the localized display name passed to the super
        // constructor.
        return "save";
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            final Workspace ws = this.context.getActiveWorkspace();
            if (ws != null) {
                // The false flag is passed where SaveAsAction passes true; a null result means no
                // file was chosen, and nothing is saved.
                final File file = StorageUtilities.getSaveFile(ws, false);
                // The form's display data is flushed into the workspace before it is stored, so
                // the saved file matches what is on screen.
                IndeterminateMesTask task = new IndeterminateMesTask() {
                    @Override
                    public void run() {
                        try {
                            ws.getForm().saveDisplayData();
                            StorageOdb.getInstance().save(file, ws);
                            // The flag is lowered only after save returns normally, so a failed
                            // save leaves the workspace marked as modified.
                            ws.lowerModifiedFlag();
                        } catch (RMESSaveFileException ex) {
                            Utilities.showException(SaveAction.this.window, ex);
                        }
                    }
                };

                if(file != null) {
                    Utilities.runIndeterminateTask(this.window, task);
                }
            } else {
                // With no active workspace, only a warning appears and no file is asked for.
                Utilities.showWarn(window, Keys.Sin_espacio_de_trabajo);
            }
        } catch (Exception ex) {
            // This catches exceptions thrown on the calling thread, such as those from
            // getSaveFile.
            Utilities.showWarn(window, Keys.get("Error_al_guardar_el_archivo"));
            logger.error("Error", ex);
        }
    }

    @Override
    public Object getValue(String key) {
        // The key must be non-null, since equals is called on it; the tooltip text is looked up
        // again on each request.
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            return Utilities.getString("Guardar_Cambios");
        }
        return super.getValue(key);
    }
}
