/*
 * Wraps a JFileChooser for subclasses. The constructor removes the accept-all filter, so only
 * filters added through addFileFilter are offered, and opens the dialog in the last folder stored
 * in Configuration when one exists. The accept flag is shared state that subclasses set after
 * showing their dialog.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import cl.cgs.rmes.properties.Configuration;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;

/**
 * Clase fachada que encapsula el cuadro de dialogo para jFileChooser que se
 * desee.
 *
 *
 */
public class MesFileChooser {

    private transient Logger logger = Logger.getLogger(MesFileChooser.class);

    protected Component parent;
    protected JFileChooser fc = new JFileChooser();
    protected boolean accept;

    MesFileChooser(Component parent) {
        this.parent = parent;

        fc = new JFileChooser();
        FileFilter acceptAllFileFilter = fc.getAcceptAllFileFilter();
        fc.removeChoosableFileFilter(acceptAllFileFilter);//El filtro al final del cuadro de dialogo
        // When no folder has been stored yet, the chooser keeps its default directory.
        String lastFolder = Configuration.getInstance().getLastFolder();
        // Obtenemos el ultimo directorio visitado
        if (lastFolder != null) {
            fc.setCurrentDirectory(new File(lastFolder));
        }
    }

    protected void addFileFilter(MesFileFilter filter) {
        fc.addChoosableFileFilter(filter);
    }

    public void setSelectedFilter(MesFileFilter filter) {
        fc.setFileFilter(filter);
    }

    protected void removeFileFilter(MesFileFilter filter) {
        fc.removeChoosableFileFilter(filter);
    }

    public JFileChooser getFileChooser() {
        return fc;
    }
}
