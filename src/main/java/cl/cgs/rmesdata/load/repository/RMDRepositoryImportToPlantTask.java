/*
 * Holds a repository manager and a repository from the caller and, when run, hands them to
 * importToPlant together with a chain looked up at that moment; RMDRepositoryLoader runs it after
 * a repository has been processed.
 */
package cl.cgs.rmesdata.load.repository;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepositoryManager;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;

/**
 * A task that imports a repository into the plant of the
 * selected workspace's chain.
 *
 */
public class RMDRepositoryImportToPlantTask extends IndeterminateMesTask {

    private IRepositoryManager repositoryManager;
    private IRepository rep;

    public RMDRepositoryImportToPlantTask(IRepositoryManager repositoryManager, IRepository rep) {
        this.repositoryManager = repositoryManager;
        this.rep = rep;
    }

    @Override
    public void run() {

        // The chain is resolved when the task runs, from whichever workspace is selected then, not
        // stored at construction.
        Chain chain = RMDDataManager.getInstance().getContext().getSelectedWorkspace().getChain();

        repositoryManager.importToPlant(rep, chain);

    }
}
