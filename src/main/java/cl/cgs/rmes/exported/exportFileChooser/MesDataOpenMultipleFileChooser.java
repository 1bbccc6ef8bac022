/*
 * Holds the outcome of a multiple-file dialog: the chosen files array, returned as the same
 * reference, and whether the user accepted.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import java.io.File;

public class MesDataOpenMultipleFileChooser {

    private File[] files;
    private boolean accept;

    MesDataOpenMultipleFileChooser(File[] files, boolean accept) {
        this.files = files;
        this.accept = accept;
    }

    /**
     * @return the files
     */
    public File[] getFiles() {
        return files;
    }

    public boolean accept() {
        return accept;
    }
}
