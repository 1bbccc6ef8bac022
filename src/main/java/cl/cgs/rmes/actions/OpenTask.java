/*
 * Holds a workspace file and its RmesVersion as the work item that OpenAction passes to
 * Utilities.runIndeterminateTask.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.converter.converter.RmesVersion;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;

import java.io.File;

public class OpenTask extends IndeterminateMesTask {
    
    File file;
    RmesVersion version;
    
    /**
     * Callers that omit the version get VERSION_6_5.
     */
    public OpenTask(File file) {
        this(file,RmesVersion.VERSION_6_5);
    }
    
    public OpenTask(File file,RmesVersion version) {
        this.file = file;
        this.version = version;
    }
    
    @Override
    public void run() {
    }

    
}
