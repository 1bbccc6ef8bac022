/*
 * Saves a copy of the active workspace's project under a new name. It first reloads storage and
 * looks up the project for the active workspace. It then opens a StorageCreateDialog prefilled
 * with the current name and given the list of existing project names. If the dialog is confirmed,
 * the save runs in a SwingWorker handed to Utilities.runIndeterminateTask. The worker's done()
 * step updates the workspace form title, or shows a warning with the exception message. getValue
 * supplies the icons and the Ctrl+Shift+S accelerator before falling back to the superclass
 * values.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class StorageSaveAsAction extends SimpleAction {

    private static final Logger LOG = Logger.getLogger(StorageSaveAsAction.class);
    private final Window window;
    private final ModuleContext context;
    /**
     * Both icons come from the same image in icon manager 0 and are loaded once per action
     * instance, so getValue hands back the same objects on every call.
     */
    private Icon iconMenu = IconManagerFactory.getIconManager(0).getIcon("menu_guardar_como.png");
    private Icon iconButton = IconManagerFactory.getIconManager(0).getIcon("menu_guardar_como.png");

    public StorageSaveAsAction(Window window, ModuleContext context) {
        super(Keys.get("Guardar_como"));
        this.window = window;
        this.context = context;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final Workspace ws = context.getActiveWorkspace();

        if (ws != null) {
            final StorageManager storageManager = context.getStorageManager();
            // Reloading first makes the project lookup and the names passed to the dialog reflect
            // what is currently in storage.
            storageManager.reload();
            final RmesProject project = storageManager.getProject(ws);
            if (project != null) {

                List<String> names = storageManager.getProjectNames();
                String name = project.getName();

                // The input starts as the project name plus an underscore, e.g. a project "plantA"
                // opens the dialog with "plantA_".
                StorageCreateDialog dialog = new StorageCreateDialog(window, name + "_", names);
                dialog.setTitle(Keys.get("Guardar_como"));
                dialog.showMe();

                // A cancelled dialog ends the action with nothing saved and no message.
                if (dialog.isOk()) {
                    Utilities.runIndeterminateTask(window, new SwingWorker() {
                        @Override
                        protected Object doInBackground() throws Exception {
                            final String input = dialog.getInput();
                            storageManager.saveProjectAs(project, input);
                            return null;
                        }

                        @Override
                        public void done() {
                            try {
                                get();
                                final String input = dialog.getInput();
                                // The form title becomes the same input string that was passed to
                                // saveProjectAs.
                                ws.getForm().setTitle(input);
                                ws.getForm().updateGUI();
                            } catch (Exception ex) {
                                LOG.error("Error al guardar", ex);
                                Utilities.showWarn(window, ex.getMessage(), Keys.get("Guardar"));
                            }
                        }
                    }, "<html><font color='red'>Detener esta tarea puede generar archivos corruptos</font></html>");
                }
            } else {
                // The workspace exists but storage holds no project for it.
                Utilities.showWarn(window, Keys.get("No_se_encontro_proyecto_asociado_al_espacio_de_trabajo"), Keys.get("Guardar"));
            }

        } else {
            Utilities.showWarn(window, Keys.Sin_espacio_de_trabajo, Keys.get("Guardar"));
        }
    }

    @Override
    public Object getValue(String key) {
        if (key.equals(Action.SMALL_ICON)) {
            return iconMenu;
        } else if (key.equals(Action.LARGE_ICON_KEY)) {
            return iconButton;

        } else if (key.equals(Action.ACCELERATOR_KEY)) {
            // CTRL_MASK and SHIFT_MASK are distinct bits, so adding them gives the same value as
            // OR-ing them: Ctrl+Shift+S.
            return KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK);
        } else {
            return super.getValue(key);
        }
    }
}
