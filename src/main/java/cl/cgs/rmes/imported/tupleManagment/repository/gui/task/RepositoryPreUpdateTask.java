package cl.cgs.rmes.imported.tupleManagment.repository.gui.task;

import cl.cgs.rmes.imported.tupleIO.TupleReaderException;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicRepositoryData;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.conflict.ConflictException;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.RepositoryUpdateCsvProcessor;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.warning.WarningException;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;

import org.apache.log4j.Logger;

/**
 * Lee los ficheros de un {@link RepositoryUpdateCsvProcessor} y procesa sus tuplas. Si no hay
 * conflictos ni alarmas el repositorio queda en la cadena; en otro caso el resultado dice
 * qu&eacute; pas&oacute; y la excepci&oacute;n correspondiente queda disponible (ver
 * {@code RepositoryUtilities.handle}).
 */
public class RepositoryPreUpdateTask extends IndeterminateMesTask {

    private static final Logger LOG = Logger.getLogger(RepositoryPreUpdateTask.class);

    private final RepositoryUpdateCsvProcessor processor;
    private RepositoryPreUpdateTaskResult result;
    private BasicRepositoryData brData;
    private ConflictException conflictException;
    private WarningException warningException;
    private TupleReaderException csvException;
    private Exception unknownException;

    public RepositoryPreUpdateTask(RepositoryUpdateCsvProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        try {
            brData = processor.process();
            // The repository reaches the chain only when process() throws nothing, so a conflict
            // or a warning leaves the chain unchanged.
            RepositoryUpdateTask.update(processor.getChain(), brData, processor.isFilterCharacters());
            result = RepositoryPreUpdateTaskResult.OK;
        } catch (ConflictException ex) {
            conflictException = ex;
            result = RepositoryPreUpdateTaskResult.CONFLICT_EXCEPTION;
        } catch (WarningException ex) {
            warningException = ex;
            // The warning data is kept so the caller can still create the repository; update has
            // not run at this point.
            brData = ex.getBasicRepositoryData();
            result = RepositoryPreUpdateTaskResult.WARNING_EXCEPTION;
        } catch (TupleReaderException ex) {
            csvException = ex;
            result = RepositoryPreUpdateTaskResult.TUPLE_READER_EXCEPTION;
        } catch (Exception ex) {
            LOG.error("Error al procesar ficheros", ex);
            unknownException = ex;
            result = RepositoryPreUpdateTaskResult.UNKNOWN_EXCEPTION;
        }
    }

    /**
     * Null mientras la tarea no ha corrido.
     */
    public RepositoryPreUpdateTaskResult getResult() {
        return result;
    }

    /**
     * Datos procesados, tambi&eacute;n cuando hubo alarmas; null si hubo conflictos o errores.
     */
    public BasicRepositoryData getBasicRepositoryData() {
        return brData;
    }

    public ConflictException getConflictException() {
        return conflictException;
    }

    public WarningException getWarningException() {
        return warningException;
    }

    public TupleReaderException getCsvException() {
        return csvException;
    }

    public Exception getUnknownException() {
        return unknownException;
    }

    /**
     * La excepci&oacute;n del resultado, cualquiera sea su tipo; null si el resultado es OK.
     */
    public Exception getException() {
        // A single run sets at most one of these fields, so for one run the order of the checks
        // does not change the answer.
        if (conflictException != null) {
            return conflictException;
        }
        if (warningException != null) {
            return warningException;
        }
        if (csvException != null) {
            return csvException;
        }
        return unknownException;
    }
}
