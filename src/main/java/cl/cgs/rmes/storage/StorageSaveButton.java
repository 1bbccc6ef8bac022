/*
 * A JButton that runs a StorageSaveActionSuite for the given window, workspace and storage
 * manager, styled with ButtonSuite's save-button painting.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.utilities.style.ButtonSuite;

import java.awt.Window;

import javax.swing.JButton;

public class StorageSaveButton extends JButton {

    public StorageSaveButton(Window window, Workspace ws, StorageManager sm) {
        StorageSaveActionSuite act = new StorageSaveActionSuite(window, ws, sm);
        setAction(act);

        ButtonSuite estilo = new ButtonSuite();
        estilo.paintSaveButton(this);
    }
}
