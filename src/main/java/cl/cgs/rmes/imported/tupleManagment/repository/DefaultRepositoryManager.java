/*
 * Keeps a list of repositories and keeps a chain's subsystem tree in step with it. Adding only
 * appends to the list. replace removes the old repository, clearing it from subsystems when it is
 * in use, then appends the new one and walks the tree to import it. reload walks the tree to
 * record each subsystem's nickname with the repository it references. The list is saved and
 * restored as an ODB references group.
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

import java.util.ArrayList;
import java.util.List;

public class DefaultRepositoryManager implements IRepositoryManager {
    static final long serialVersionUID = 1;

    /**
     * Stays null after the no-argument constructor until restore fills it, so list methods called
     * before restore throw.
     */
    private List<IRepository> repositoryList;

    //for serialization
    public DefaultRepositoryManager() {
    }

    /**
     * The argument is ignored; it only selects the constructor that starts with an empty list.
     */
    public DefaultRepositoryManager(String dummy) {
        super();
        this.repositoryList = new ArrayList<IRepository>();
    }

    public DefaultRepositoryManager(RepositoryManager rm) {
        super();
        // Copies the other manager's repositories into a new list, so later changes here leave
        // that manager's list alone; the repository objects are shared.
        this.repositoryList = new ArrayList<IRepository>(rm.getRepositories());
    }

    public List<IRepository> getRepositories() {
        return repositoryList;
    }

    public void addRepository(IRepository event) {
        // There is no duplicate check, so the same repository can be listed twice, and remove then
        // takes out only the first entry.
        repositoryList.add(event);
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list.
     */
    public IRepository getRepository(int index) {
        return repositoryList.get(index);
    }

    public void replace(IRepository oldRepository, IRepository newRepository, Chain chain) {
        // The delete walk runs before the new repository is added and imported.
        remove(oldRepository, chain);
        repositoryList.add(newRepository);
        importToPlant(newRepository, chain);
    }

    public void remove(IRepository repository, Chain chain) {
        // Removing a repository that is absent from the list is a no-op; subsystem cleanup depends
        // only on isUsed, so an unused repository leaves the tree untouched.
        repositoryList.remove(repository);
        if(repository.isUsed()) {
            Subsystem ssRoot = chain.getRootSubsystem();
            // Visits the tree from the root, parents before children, with a visitor bound to this
            // repository.
            ssRoot.preOrden(new DeleteRepositoryVisitor(repository));

        }
    }

    public void importToPlant(IRepository aedb, Chain chain) {
        Subsystem ssRoot;
        try {
            ssRoot = chain.getRootSubsystem();
            // The VisitException is wrapped in an unchecked RuntimeException, so callers of
            // importToPlant need not declare it.
            ssRoot.postOrdenSafe(new ImportActionVisitor(aedb));
        } catch (VisitException e) {
            throw new RuntimeException("Excepcion no esperada", e);
        }
    }

    public void reload(Chain chain) {
        Subsystem ssRoot = chain.getRootSubsystem();
        // Nicknames are only added and never cleared first, and every subsystem's imported data is
        // dereferenced, so each subsystem must have some.
        ssRoot.postOrden(new ISubsystemVisitor() {
            public void visit(Subsystem node) {
                IHistoricData hd = node.getImportedData();
                IRepository aedb = hd.getRepository();
                if(aedb!=null) {
                    aedb.addNickInUse(node.getNickname());
                }
            }
        });
    }

    // Persistence

    public ODBElement persist(ODBContext ctx) throws ODBException {

        ODBElement element = ctx.createElement(getDescriptorName());
        // Uses group name repositoryList and tag repository; restore reads the same group name, so
        // the two strings must match.
        element.addReferencesGroup("repositoryList", "repository", repositoryList,
            ctx);

        return element;
    }

    public String getDescriptorName() {
        // This string is the element name written by persist, so changing it changes the stored
        // form.
        return "DefaultRepositoryManager";
    }

    @Override
    public void restore(ODBElement element, ODBContext ctx) throws ODBException {

        // A fresh list replaces any current one before the stored references are read into it.
        repositoryList = new ArrayList<IRepository>();
        element.getReferencesGroup("repositoryList", repositoryList, ctx);
    }

}
