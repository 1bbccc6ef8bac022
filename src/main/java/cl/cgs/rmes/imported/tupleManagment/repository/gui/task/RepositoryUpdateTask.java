package cl.cgs.rmes.imported.tupleManagment.repository.gui.task;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepositoryManager;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicRepositoryData;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.StringUtils;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;

/**
 * Deja en la cadena el repositorio procesado: uno nuevo se agrega al administrador de
 * repositorios; uno existente reemplaza al original (y se vuelve a asociar a la planta). Si se
 * pide, antes limpia los caracteres inv&aacute;lidos de los modos de falla, causas y
 * s&iacute;ntomas de las tuplas.
 */
public class RepositoryUpdateTask extends IndeterminateMesTask {

    private final Chain chain;
    private final BasicRepositoryData brData;
    private final boolean filterCharacters;

    public RepositoryUpdateTask(Chain chain, BasicRepositoryData brData, boolean filterCharacters) {
        this.chain = chain;
        this.brData = brData;
        this.filterCharacters = filterCharacters;
    }

    @Override
    public void run() {
        update(chain, brData, filterCharacters);
    }

    /**
     * RepositoryPreUpdateTask.run also calls this directly, without creating a
     * RepositoryUpdateTask.
     */
    static void update(Chain chain, BasicRepositoryData brData, boolean filterCharacters) {
        IRepository processed = brData.getProcessedRepository();
        // Cleaning edits the processed repository's tuples in place, before they are handed to the
        // manager.
        if (filterCharacters) {
            for (Tuple tuple : processed.getAllTuples()) {
                tuple.setFailureModeId(StringUtils.cleanString(tuple.getFailureModeId()));
                tuple.setCauseId(StringUtils.cleanString(tuple.getCauseId()));
                tuple.setSymptomId(StringUtils.cleanString(tuple.getSymptomId()));
            }
        }
        IRepositoryManager manager = chain.getRepositoryManager();
        IRepository original = brData.getOriginalRepository();
        // A missing original is treated as new, so replace is never called with a null original.
        if (brData.isNewRepository() || original == null) {
            manager.addRepository(processed);
        } else {
            manager.replace(original, processed, chain);
        }
    }
}
