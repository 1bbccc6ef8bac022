/*
 * Lets the user pick a workspace file, reads its stored RmesVersion through StorageOdb, and asks
 * OpenActionUtils whether it may be opened. Only then does it hand the file and version to an
 * OpenTask run as an indeterminate background task. The time taken is logged at debug level.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.converter.converter.RmesVersion;
import cl.cgs.rmes.main.storage.StorageOdb;
import cl.cgs.rmes.main.storage.StorageUtilities;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

/** Accion para cargar un espacio de trabajo RMES.
 *
 */
public class OpenAction extends ControlledAction {

    private final static transient String name=Utilities.getString("Abrir");
    private final static transient Icon icon=IconManagerFactory.getIconManager().getIcon("abrir.png");
    /**
     * Shared by all instances; it receives only the timing message in actionPerformed.
     */
    static transient Logger logger = Logger.getLogger(OpenAction.class.getName());

    public OpenAction() {
        super(name, icon);
        // Only the no-argument constructor sets the Ctrl+O shortcut; the named constructor sets no
        // accelerator.
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O,Event.CTRL_MASK));
    }

    public OpenAction(String name) {
        super(name,icon);
    }

    @Override
    public String getName() {
        return "open";
    }
        
    @Override
    public void actionPerformed(ActionEvent e) {
        long time = System.currentTimeMillis();
        // A null file means no file was chosen; in that case only the elapsed time is logged.
        File file = StorageUtilities.getOpenFile();
        if(file!=null) {
            try {
                RmesVersion version = StorageOdb.getInstance().getRmesVersion(file);
                // canOpen may show a confirmation dialog; if the user declines, no task runs.
                if( OpenActionUtils.canOpen(version) ) {
                    // The version is passed on so the task knows which format it is reading.
                    Utilities.runIndeterminateTask(null, new OpenTask(file,version));
                }
            }
            catch(Exception ex){
                // Errors from reading the version or starting the task are shown with no owner
                // window.
                Utilities.showException(null,ex);               
            }            
        }
        // The time is measured from before the file chooser opened, so it includes the user's time
        // in the dialogs.
        time = System.currentTimeMillis()-time;
        logger.debug("Open Time: "+time);
    }

    public static void main(String[] args){

    }

    @Override
    public Object getValue(String key) {
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            return Utilities.getString( "Abrir_espacio_de_trabajo");
        }
        else{
            return super.getValue(key);
        }
    }
}
