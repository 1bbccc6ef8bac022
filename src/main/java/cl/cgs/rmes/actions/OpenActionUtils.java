/*
 * Decides whether a workspace file may be opened, based on the version read from it. If the
 * version is not the current one, the user must first confirm a warning dialog.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.converter.converter.RmesVersion;
import cl.cgs.rmes.main.storage.StorageOdb;
import cl.cgs.rmes.utilities.Keys;

import javax.swing.JOptionPane;

public final class OpenActionUtils {
    public static boolean canOpen(RmesVersion version) {
        // Compared by identity, so any version object other than StorageOdb.ACTUAL_VERSION
        // triggers the prompt.
        if( version != StorageOdb.ACTUAL_VERSION ) {
            String msg = "Se ha detectado una version antigua del fichero RMES.\n" +
                         "Solo es posible restaurar el diagrama logico funcional y sus propiedades basicas.\n" +
                         "Se perderan todos los datos asociados a detenciones, modos de falla, entre otros.\n" +
                         "\u00bfDesea continuar?";
            String ttl = Keys.Aviso;
            int option = JOptionPane.YES_NO_OPTION;
            int type = JOptionPane.QUESTION_MESSAGE;
            int response = JOptionPane.showConfirmDialog(null, msg, ttl, option, type);
            // Only an explicit Yes returns true; No or closing the dialog returns false.
            return response==JOptionPane.YES_OPTION;
        }
        return true;
    }
}
