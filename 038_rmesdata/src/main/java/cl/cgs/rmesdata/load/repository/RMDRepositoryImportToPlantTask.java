/*
 * Wraps one repository import as an indeterminate MES task: the constructor only stores the
 * repository manager and the repository, and run hands both to importToPlant together with the
 * chain.
 */
package cl.cgs.rmesdata.load.repository;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepositoryManager;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;

/**
 * Tarea que importa un repositorio al plant del MES.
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
        // The chain is read from the RMDDataManager singleton when run executes, not when the task
        // is built.
        Chain chain = RMDDataManager.getInstance().getChain();
        repositoryManager.importToPlant(rep, chain);
    }
    
}
