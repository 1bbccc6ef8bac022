/*
 * Manages the repository list and ties it to a chain's subsystems. importToPlant, remove, replace
 * and reload each take the chain whose tree they walk, and the manager itself is persisted through
 * ODB.
 */
package cl.cgs.rmes.imported.tupleManagment.repository;

import cl.cgs.rmes.common.Chain;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.List;

public interface IRepositoryManager extends ODBPersistent {

    public void importToPlant(IRepository repository, Chain chain);

    public void addRepository(IRepository repository);

    public List<IRepository> getRepositories();

    public void remove(IRepository repository, Chain chain);

    public void replace(IRepository oldRepository, IRepository newRepository, Chain chain);

    public void reload(Chain chain);

}
