package cl.cgs.rmesdata.load.repository;

import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;

import java.io.File;

/**
 * Tarea que escribe en un archivo CSV todas las tuplas de un repositorio, para volver a cargarlas
 * junto con tuplas nuevas. Si falla, el archivo queda en null y el error en getException().
 */
public class RMDRepositoryRestoreTask extends IndeterminateMesTask {

    /**
     * The repository and target path are fixed at construction. Every run rewrites the same path
     * with the repository's current tuples.
     */
    private final IRepository repository;
    private final String path;
    private File restoreFile;
    private Exception exception;

    public RMDRepositoryRestoreTask(IRepository repository, String path) {
        this.repository = repository;
        this.path = path;
    }

    @Override
    public void run() {
        setProgressMessage(Keys.get("Realizando_tarea_por_favor_espere"));
        try {
            // getAllTuples is called inside the try, so an error while reading the repository is
            // also captured in exception.
            restoreFile = RMDRepositoryLoader.exportStopsToFile(path, repository.getAllTuples(), null, true);
        } catch (Exception ex) {
            restoreFile = null;
            exception = ex;
        }
    }

    public File getRestoreFile() {
        return restoreFile;
    }

    /**
     * @return the error of the last run, or null when it succeeded
     */
    public Exception getException() {
        return exception;
    }
}
