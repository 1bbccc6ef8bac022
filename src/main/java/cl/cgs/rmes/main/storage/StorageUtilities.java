/*
 * Shows Swing dialogs for choosing .rmes files to open or save, and keeps a static map of the file
 * each workspace was last saved to or chosen for. Both dialogs start in the last open directory
 * held by Configuration, and opening a file writes its parent directory back to that setting and
 * stores the properties. getSaveFile reuses the remembered file unless forced or none is known; in
 * that case it asks the user and records the answer.
 */
package cl.cgs.rmes.main.storage;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.main.ExtensionFilter;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.HeadlessException;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class StorageUtilities {

    /**
     * Keyed by workspace; entries are added when a save target is chosen or through putSaveFile,
     * and nothing here removes them.
     */
    private static Map<Workspace, File> wsToFile = new HashMap<>();
    public static final String EXTENSION = "rmes";
    public static final String DESCRIPTION = Utilities.getString("Archivos_de_mantencion");

    /**
     * Returns null when the dialog is cancelled, leaving the stored directory unchanged.
     */
    public static File getOpenFile() {
        File file = null;
        File lastOpenPathRMES = new File(Configuration.getInstance().getLastOpenPathRMES());

        JFileChooser fileChooser = getFileChooser();

        // Replaces any last-folder directory that getFileChooser set, so the last open directory
        // is where the dialog starts.
        fileChooser.setCurrentDirectory(lastOpenPathRMES);

        int option = fileChooser.showOpenDialog(null);

        if (option == JFileChooser.APPROVE_OPTION) {
            file = fileChooser.getSelectedFile();
            lastOpenPathRMES = file.getParentFile();
            Configuration.getInstance().setLastOpenPathRMES(lastOpenPathRMES.getAbsolutePath());
            Configuration.getInstance().storeProperties();
        }
        return file;
    }

    private static JFileChooser getFileChooser() {
        JFileChooser fileChooser = new JFileChooser();
        ExtensionFilter filter = new ExtensionFilter(EXTENSION, DESCRIPTION);
        fileChooser.addChoosableFileFilter(filter);
        fileChooser.setFileFilter(filter);

        String lastFolderPath = Configuration.getInstance().getLastFolder();
        File lastFolder = new File(lastFolderPath);
        // The last folder is applied only when it still exists.
        if (lastFolder.exists()) {
            fileChooser.setCurrentDirectory(lastFolder);
        }
        return fileChooser;
    }

    /**
     * Package-private hook that lets storage code record a workspace's file without showing a
     * dialog.
     */
    static void putSaveFile(Workspace ws, File file) {
        wsToFile.put(ws, file);
    }

    public static File getSaveFile(Workspace ws, boolean force) throws RMESSaveFileException {
        if (ws == null) {
            throw new RMESSaveFileException("Workspace nulo");
        }
        File file = wsToFile.get(ws);
        // A remembered file is returned as is unless force is set, which prompts again even for a
        // known file; a cancelled dialog returns null.
        if (force || file == null) {
            file = selectFileToSave(ws);
            if (file != null) {
                String title = file.getName() + " - " + ws.getChain().getRootSubsystem().getName();
                // The title is updated as soon as a target is chosen, before anything is written;
                // the modified flag is lowered by the caller once the write succeeds.
                ws.getForm().setTitle(title);
            }
        }
        return file;
    }

    /**
     * Example: choosing "/work/plan" gives "/work/plan.rmes" when getExtension returns null for
     * it, while a name with an extension keeps it. Answering no to the overwrite prompt returns
     * null and leaves the workspace's earlier mapping unchanged.
     */
    private static File selectFileToSave(Workspace ws) throws HeadlessException {
        File lastOpenPathRMES = new File(Configuration.getInstance().getLastOpenPathRMES());

        JFileChooser fileChooser = getFileChooser();
        fileChooser.setCurrentDirectory(lastOpenPathRMES);

        int option = fileChooser.showSaveDialog(null);
        File file = null;
        if (option == JFileChooser.APPROVE_OPTION) {
            file = fileChooser.getSelectedFile();
            if (file != null && file.exists()) {
                int opt = JOptionPane.showConfirmDialog(null, Keys.get("El_archivo_seleccionado_ya_existe_Desea_continuar?"),
                        Keys.get("Confirmacion"), JOptionPane.YES_NO_OPTION);
                if (opt == JOptionPane.NO_OPTION) {
                    file = null;
                }
            }
            if (file != null) {
                String extension = ExtensionFilter.getExtension(file);
                if (extension == null) {
                    String filename = file.getAbsolutePath() + "." + EXTENSION;
                    file = new File(filename);
                }
                wsToFile.put(ws, file);
            }
        }
        return file;
    }
}
