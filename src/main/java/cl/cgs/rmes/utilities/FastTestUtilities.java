/*
 * Static helpers for test setup: installing a Swing look and feel, opening a workspace from a file
 * through the shared storage singleton, and parsing a date string with the application's date
 * format, turning checked failures into unchecked exceptions.
 */
package cl.cgs.rmes.utilities;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.main.storage.RMESOpenFileException;
import cl.cgs.rmes.main.storage.StorageOdb;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.io.File;
import java.text.ParseException;
import java.util.Date;

import javax.swing.UIManager;

public class FastTestUtilities {

    /**
     * Tries the Windows look and feel first; where it can't be loaded, as when not running on
     * Windows, it falls back to the cross-platform one, and only if both fail does it throw an
     * unchecked exception.
     */
    public static void loadLookAndFeel() {
        try {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception ex) {
            try {
                UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
            } catch (Exception ex1) {
                throw new RuntimeException("Cholga");
            }
        }
    }

    public static Workspace load(File file) throws RMESOpenFileException {
        return StorageOdb.getInstance().createWorkspace(file);
    }

    public static Date parseDate(String fullDate) {
        try {
            DateFormatRmes dFormat = DateFormatRmes.getInstance();
            return dFormat.parse(fullDate);
        } catch (ParseException ex) {
            throw new RuntimeException("No se pudo parsear la fecha: " + fullDate);
        }
    }
}
