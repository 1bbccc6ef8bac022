/*
 * Drop handler that opens a project file dragged onto a window. Only move drops are handled. The
 * first dropped file has its stored version read, and when OpenActionUtils allows that version the
 * file opens through an OpenTask run as an indeterminate task over the window. The drag callbacks
 * other than drop do nothing.
 */
package cl.cgs.rmes.ide.main;

import cl.cgs.rmes.actions.OpenActionUtils;
import cl.cgs.rmes.actions.OpenTask;
import cl.cgs.rmes.converter.converter.RmesVersion;
import cl.cgs.rmes.main.storage.StorageOdb;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.util.List;

public class MainFormDropTargetListener implements DropTargetListener {

    protected Window window;

    public MainFormDropTargetListener(Window  window) {
        this.window = window;
    }

    @Override
    public void dragEnter(DropTargetDragEvent event) {
    }

    @Override
    public void dragExit(DropTargetEvent event) {
    }

    @Override
    public void dragOver(DropTargetDragEvent evento) {
    }

    @Override
    public void dropActionChanged(DropTargetDragEvent event) {
    }

    @Override
    public void drop(DropTargetDropEvent e) {
        // Comprobamos que la acción sea la de movimiento
        int da = e.getDropAction();
        // Other drop actions fall through with no call to acceptDrop or dropComplete.
        if (da == DnDConstants.ACTION_MOVE) {
            // Aceptamos el Drop
            e.acceptDrop(da);

            // Obtenemos el objeto arrastrado
            Transferable trans = e.getTransferable();

            try {
                // Obtenemos el fichero arrastrado
                List<File> files = (List<File>) trans.getTransferData(DataFlavor.javaFileListFlavor);
                // Only the first file is used; an empty list throws here and lands in the outer
                // catch, which only prints the trace.
                File file = files.get(0);
                if (file != null) {

                    try {

                        RmesVersion version = StorageOdb.getInstance().getRmesVersion(file);

                        if (OpenActionUtils.canOpen(version)) {
                            Utilities.runIndeterminateTask(window, new OpenTask(file, version));
                        }

                    } catch (Exception ex) {
                        // Errors while reading the version or starting the open are shown to the
                        // user, unlike transfer errors.
                        Utilities.showException(window, ex);
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Reached after either catch, so an accepted move drop is always reported as completed
            // successfully.
            e.dropComplete(true);
        }
    }
}
