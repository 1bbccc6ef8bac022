/*
 * Keeps the repositories in one list and ties them to a plant chain. replace removes the old
 * repository, which walks the root subsystem's tree in pre-order to detach it if in use, then
 * appends the new one and imports it in post-order. reload walks the tree to re-register each
 * subsystem's nick with the repository it refers to. The list exists only after the String
 * constructor or restore; with the no-arg constructor, every list method needs restore first.
 */
package cl.cgs.rmes.imported.tupleManagment.repository;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.DeleteRepositoryVisitor;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.ImportActionVisitor;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.List;

/**
 * Administrador de repositorios
 */
public class RepositoryManager implements ODBPersistent {

    private List<Repository> repositoryList;

    /**
     * Constructor de "recreacion"
     *
     */
    public RepositoryManager() {
    }

    /**
     * Constructor de uso normal
     *
     * @param dummy 
     */
    public RepositoryManager(String dummy) {
        // The argument is never read; this constructor differs from the no-arg one only by
        // creating the empty list.
        repositoryList = new ArrayList<Repository>();
    }

    /**
     * Obtiene los repositorios
     *
     * @return
     */
    public List<Repository> getRepositories() {
        return repositoryList;
    }

    /**
     *
     * @param aedb
     */
    public void addRepository(Repository aedb) {
        repositoryList.add(aedb);
    }

    /**
     *
     *
     * @param i
     * @return
     */
    public Repository getRepository(int i) {
        return repositoryList.get(i);
    }

    /**
     * Reemplaza un repositorio
     *
     * @param oldRepository Repositorio actual
     * @param newRepository Repositorio de reemplazo
     * @param chain Planta aedb
     *
     */
    public void replace(Repository oldRepository, Repository newRepository, Chain chain) {
        // Removal runs before the append, so the old repository's detach visit ends before the new
        // one is imported; the new one goes at the end of the list, not at the old position.
        remove(oldRepository, chain);
        repositoryList.add(newRepository);

        importToPlant(newRepository, chain);
    }

    /**
     * Elimina un repositorio
     *
     * @param aedb
     * @param chain
     */
    public void remove(Repository aedb, Chain chain) {
        repositoryList.remove(aedb);
        // The tree is visited only if some nick marked this repository in use, as isUsed is true
        // when nicksInUse is non-empty.
        if (aedb.isUsed()) {
            Subsystem ssRoot = chain.getRootSubsystem();
            ssRoot.preOrden(new DeleteRepositoryVisitor(aedb));
        }
    }

    /**
     * Importa en la planta
     *
     * @param aedb
     * @param chain
     */
    public void importToPlant(Repository aedb, Chain chain) {

        try {
            Subsystem ssRoot = chain.getRootSubsystem();
            ssRoot.postOrdenSafe(new ImportActionVisitor(aedb));
        } catch (VisitException ex) {
            // VisitException is checked, so it is wrapped in an unchecked exception and callers
            // need no throws clause.
            throw new RuntimeException("Excepcion no esperada", ex);
        }
    }

    /**
     * Recarga los repositorios
     *
     * @param chain
     */
    public void reload(Chain chain) {
        Subsystem ssRoot = chain.getRootSubsystem();
        ssRoot.postOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem node) {
                // Each visited subsystem must return imported data, since hd is used with no null
                // check.
                IHistoricData hd = node.getImportedData();
                IRepository aedb = hd.getRepository();
                if (aedb != null) {
                    // addNickInUse skips a nick already listed, so repeated reloads add no
                    // duplicates.
                    aedb.addNickInUse(node.getNickname());
                }
            }
        });
    }

    /* ------------------------------------------------------------------------
     * ODBPersistent
     * ------------------------------------------------------------------------
     */
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement element = ctx.createElement(getDescriptorName());

        element.addReferencesGroup("repositoryList", "repository", repositoryList, ctx);

        return element;
    }

    @Override
    public String getDescriptorName() {
        return "RepositoryManager";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        repositoryList = new ArrayList<Repository>();
        // A fresh list receives the references in the order persist wrote them.
        e.getReferencesGroup("repositoryList", repositoryList, ctx);
    }
}
