/*
 * Shows a save dialog, forces the chosen file to carry the selected filter's extension, asks
 * before overwriting an existing file, and remembers the folder for next time. getData() is the
 * entry point: it runs the private dialog step and, when the user accepted, returns the file and
 * filter.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

public class MesSaveFileChooser extends MesFileChooser {

    private transient Logger logger = Logger.getLogger(MesSaveFileChooser.class);

    MesSaveFileChooser(Component parent) {
        super(parent);
    }

    private void showSaveDialog() {
        // Reset first so that a cancelled or declined dialog leaves accept false, even after an
        // earlier success.
        accept = false;
        File file = null;

        int rChooser = fc.showSaveDialog(parent);
        if (rChooser == JFileChooser.APPROVE_OPTION) {// Si el boton de aprobar fue seleccionado

            file = fc.getSelectedFile();
            if (fc.getFileFilter() instanceof MesFileFilter) {

                MesFileFilter extension = (MesFileFilter) fc.getFileFilter();
                // Only the last extension is replaced: /tmp/report.txt with the xls filter becomes
                // /tmp/report.xls, and /tmp/report also becomes /tmp/report.xls.
                String fileNameWithOutExt = FilenameUtils.removeExtension(file.getAbsoluteFile().toString());
                file = new File(fileNameWithOutExt + "." + extension.getExtension());

            } else {
                file = new File(file.getAbsolutePath());
            }
            // Stored back so that later getSelectedFile() calls see the adjusted name.
            fc.setSelectedFile(file);

            if (file.exists()) {
                // Dialogo de confirmacion
                int rOption = JOptionPane.showConfirmDialog(parent,
                        Utilities.getString("El_archivo_seleccionado_ya_existe_Desea_continuar?"),
                        Utilities.getString("Confirmacion"),
                        JOptionPane.YES_NO_OPTION);
                // OK_OPTION and YES_OPTION share the value 0, so pressing Yes accepts.
                if (rOption == JOptionPane.OK_OPTION) {
                    accept = true;
                }
            } else {
                accept = true;
            }
            // Runs on any approval, even when the user declined to overwrite.
            Configuration.getInstance().setLastFolder(fc.getSelectedFile().getParent());
            Configuration.getInstance().storeProperties();

        }
    }

    public MesDataFileChooser getData() {
        // Stays null when the dialog was cancelled or overwriting was declined.
        MesDataFileChooser value = null;
        showSaveDialog();
        if (accept) {
            if (fc.getFileFilter() instanceof MesFileFilter) {
                value = new MesDataFileChooser(fc.getSelectedFile(), (MesFileFilter) fc.getFileFilter());
            } else {
                throw new RuntimeException("El filtro no es instancia de 'MesFileFilter' ");
            }
        }
        return value;
    }
}
