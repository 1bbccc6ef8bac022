/*
 * Owns one Chain, a tree of Subsystem nodes rooted in a LinearMachine, and applies editing
 * operations to it: adding, pasting, grouping into a MultipleMachine, ungrouping, deleting and
 * renaming nodes. Each operation also updates display data, repositories or catalog maps as
 * needed. restore() links the chain back to this workspace, reloads its repositories and
 * reprocesses flagged historic data, so it must run after any assignment of chain. Persistence
 * goes through ODBPersistent, which writes version 1 and reads versions 0 and 1. A transient
 * modified flag is raised at construction and cleared by store(), and needStorage() reports it.
 */
package cl.cgs.rmes.common;

import cl.cgs.rmes.actions.undo.ActionManager;
import cl.cgs.rmes.actions.undo.ActionRecord;
import cl.cgs.rmes.common.manager.FormManager;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CatalogRf;
import cl.cgs.rmes.display.DisplayInterfaceModel;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepositoryManager;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.RmesProject;
import cl.garvonix.odb.binary.ODBBinaryElement;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.List;

@SuppressWarnings("unused")
public class Workspace implements ODBPersistent {

    /** Evento de actualizacion del titulo. */
    public static final String UPDATE_TITLE = "UPDATE_TITLE";
    /** Evento de actualizacion de interfaz de usuario. */
    public static final String UPDATE_UI = "UPDATE_UI";
    /** Evento de actualizacion de informacion de objetos. */
    public static final String UPDATE_INFO = "UPDATE_INFO";

    static final long serialVersionUID = 1L;

    public static int AUTO_Y = 10;
    public static int AUTO_X = 10;

    /**
     * Written by persist(). restore(), deleteMachine and updateNick dereference it, so it must be
     * set before they run.
     */
    protected Chain chain;

    /**
     * persist() does not write it, so it is not part of the stored element.
     */
    private RmesProject project;

    /**
     * This field and the ones after it are transient and are not written by persist(); they live
     * only in memory.
     */
    protected transient WorkspaceFormInterface form;

    protected transient DisplayInterfaceModel displayModel;

    protected transient boolean active;

    /**
     * Both constructors set this to true, so a new workspace reports needStorage(). Only store()
     * and lowerModifiedFlag clear it.
     */
    protected transient boolean modified;

    /** Acciones del diagrama que se pueden deshacer y rehacer. */
    protected transient ActionManager actionManager = new ActionManager();

    /**
     * Leaves chain null, so restore() would fail until restore(ODBElement, ODBContext) sets chain.
     */
    public Workspace() {
        modified = true;
    }

    /**
     * Builds a fresh chain with the given root name and wires it at once through restore(), which
     * also reloads that chain's repositories.
     */
    public Workspace(String rootName) {
        chain = new Chain(rootName);
        modified = true;
        restore();
    }

    /**
     * The steps run in a fixed order: link the chain to this workspace, give the root its chain if
     * it lacks one, reload the repositories against the chain, then reprocess the historic data.
     */
    public final void restore() {
        chain.setWorkspace(this);
        // The cast requires the root to be a LinearMachine; any other root type throws
        // ClassCastException here.
        LinearMachine ssRoot = (LinearMachine) chain.getRootSubsystem();
        // The chain is set only when it is missing, so a root that is already linked keeps its
        // existing chain reference.
        if (ssRoot.getChain() == null) {
            ssRoot.setChain(chain);
        }
        IRepositoryManager repositoryManager = chain.getRepositoryManager();
        repositoryManager.reload(chain);
        loadStoredHistoricData();
    }

    public Chain getChain() {
        return chain;
    }

    public RmesProject getProject() {
        return project;
    }

    public void setProject(RmesProject project) {
        this.project = project;
    }

    public WorkspaceFormInterface getForm() {
        return form;
    }

    public void setForm(WorkspaceFormInterface form) {
        this.form = form;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void raiseModifiedFlag() {
        modified = true;
    }

    public void lowerModifiedFlag() {
        modified = false;
    }

    public boolean needStorage() {
        return modified;
    }

    /**
     * Writes nothing itself; it only clears the modified flag.
     */
    public void store() {
        lowerModifiedFlag();
    }

    public ActionManager getActionManager() {
        return actionManager;
    }

    public void registerAction(ActionRecord record) {
        actionManager.registerAction(record);
    }

    //se reprocesan los datos historicos de los equipos que deben recargarse
    private void loadStoredHistoricData() {
        Subsystem ssRoot = chain.getRootSubsystem();
        ssRoot.postOrden(new IMesNodeVisitor<Subsystem>() {

            @Override
            public void visit(Subsystem ss) {
                // Only EQUIPMENT nodes are examined, and this check is what makes the cast below
                // valid.
                if (ss.getMesNodeType().equals(MesNodeType.EQUIPMENT)) {
                    Equipment e = (Equipment) ss;
                    IHistoricData importedData = e.getImportedData();
                    // Equipment with no imported data, or data not flagged for reload, is skipped.
                    if (importedData != null && importedData.isMustReload()) {
                        // When no distribution exists, it is set right after the tuples are
                        // processed. An existing distribution is kept, and only the tuples are
                        // reprocessed.
                        if (importedData.getDistribution() == null) {
                            importedData.processTuples();
                            importedData.setDistribution();
                        }
                        else {
                            importedData.processTuples();
                        }
                    }
                }
            }
        });
    }

    /**
     * Adds eq under parent, then advances the static insertion point before building eq's new
     * DisplayData.
     */
    public void addEquipment(Subsystem parent, Equipment eq) {
        parent.addSubsystem(eq);
        DisplayData.updateInsertionPoint();
        eq.setDisplayData(new DisplayData());
    }

    /**
     * Performs the same steps as addEquipment.
     */
    public void pasteEquipment(Subsystem parent, Equipment eq) {
        parent.addSubsystem(eq);
        DisplayData.updateInsertionPoint();
        eq.setDisplayData(new DisplayData());
    }

    /**
     * The standby operation time is read from the selection before any node moves. Each child then
     * gets that time if it is Equipment and is moved from parent into mm, and mm is attached to
     * parent last. Example: a StandbyMachine over two Equipment, the first with user operation
     * time 500, sets both to 500. Any other grouping yields negative infinity and leaves the times
     * unchanged.
     */
    public void addMultipleMachine(Subsystem parent, MultipleMachine mm, List<Subsystem> ssList) {
        double opTime = getOperationTimeForStandby(mm, ssList);
        for (Subsystem child : ssList) {
            updateOperationTimeForStandby(child, opTime);
            parent.deleteSubsystem(child);
            mm.addSubsystem(child);
        }
        parent.addSubsystem(mm);
        DisplayData.updateInsertionPoint();
        mm.setDisplayData(Utilities.defaultDisplayData(mm));
    }

    public void addSubsystem(Subsystem parent, Subsystem child) {
        parent.addSubsystem(child);
    }

    /**
     * Uses mm's current children as the selection.
     */
    public double getOperationTimeForStandby(MultipleMachine mm) {
        return getOperationTimeForStandby(mm, mm.getChilds());
    }

    /**
     * Handles a group whose children are already attached. The operation time comes from its
     * direct children and is pushed to every descendant, and each descendant gets default display
     * data. Only then does mm join parent and receive its own display data.
     */
    public void pasteMultipleMachine(Subsystem parent, MultipleMachine mm) {
        List<Subsystem> ssList = mm.getChilds();
        double opTime = getOperationTimeForStandby(mm, ssList);
        recursivePasteMultipleMachine(mm, opTime);
        parent.addSubsystem(mm);
        DisplayData.updateInsertionPoint();
        mm.setDisplayData(Utilities.defaultDisplayData(mm));
    }

    /**
     * Runs depth first: each child is updated and given display data before its own children.
     * Every level uses the same opTime, taken from the top group.
     */
    private void recursivePasteMultipleMachine(Subsystem mm, double opTime) {
        List<Subsystem> ssList = mm.getChilds();
        for (Subsystem child : ssList) {
            updateOperationTimeForStandby(child, opTime);
            DisplayData.updateInsertionPoint();
            child.setDisplayData(Utilities.defaultDisplayData(child));
            recursivePasteMultipleMachine(child, opTime);
        }
    }

    /**
     * Returns the first selected machine's user operation time only for a StandbyMachine whose
     * selection is all Equipment. Otherwise it returns negative infinity, which
     * updateOperationTimeForStandby ignores. A StandbyMachine with an empty selection throws on
     * get(0).
     */
    private double getOperationTimeForStandby(MultipleMachine mm, List<Subsystem> selMachines) {
        if (mm instanceof StandbyMachine && !haveConfigurations(selMachines)) {
            Equipment m1 = (Equipment) selMachines.get(0);
            return m1.getUserOperationTime();
        } else {
            return Double.NEGATIVE_INFINITY;
        }
    }

    @SuppressWarnings("rawtypes")
    public void deleteMachine(Subsystem parent, Subsystem ss) {
        parent.deleteSubsystem(ss);
        IRepositoryManager manager = chain.getRepositoryManager();
        List<IRepository> repositories = manager.getRepositories();
        for (IRepository r : repositories) {
            r.remove(ss.getNickname());
        }

        //delete the subsystem from each list of components
        List<ListOfSubsystems> losList = chain.getListOfSubsystems();
        // The chain may hold no lists; a null or an empty list is skipped.
        if (losList != null && !losList.isEmpty()) {
            for (ListOfSubsystems los : losList) {
                los.getData().remove(ss);  
            }
        }
        
        // se elimina el nick del subsistema de los mapas de catalogo y contenedor
        chain.getSimocaManager().getMapSsToCatalog().remove(ss.getNickname());
        chain.getSimocaManager().getMapSsToContainer().remove(ss.getNickname());
    }

    public void ungroupMachine(Subsystem parent, MultipleMachine mm) {
        parent.deleteSubsystem(mm);
        List<Subsystem> machines = mm.getChilds();
        // Sets each child's impact. Under a FractionMachine with minToWork 0, the group's impact
        // is split evenly, so 0.6 over 3 children gives 0.2 each. Under a FractionMachine with any
        // other minToWork, each child takes the full group impact. Under any other parent, the
        // impact is 1.
        double imp = 1;
        if (parent instanceof FractionMachine) {
            FractionMachine fm = (FractionMachine) parent;
            double mmImp = mm.getImpact();
            double n = machines.size();
            imp = fm.getMinToWork() == 0 ? mmImp / n : mmImp;
        } else {
            imp = 1;
        }
        // Always takes index 0. The loop ends only because mm.deleteSubsystem shrinks the list
        // that getChilds returned, so that list must be live, not a copy.
        while (machines.size() > 0) {
            Subsystem ss = machines.get(0);
            ss.setImpact(imp);
            mm.deleteSubsystem(ss);
            parent.addSubsystem(ss);
            ss.setParent(parent);
        }
    }

    /**
     * Pastes each clipboard node according to its type; nodes that are neither Equipment nor
     * MultipleMachine are skipped.
     */
    public void pasteFromClipBoard(Subsystem parent, List<Subsystem> ssList) {
        for (Subsystem ss : ssList) {
            if (ss instanceof Equipment) {
                Equipment serial = (Equipment) ss;
                pasteEquipment(parent, serial);
            } else if (ss instanceof MultipleMachine) {
                MultipleMachine mm = (MultipleMachine) ss;
                pasteMultipleMachine(parent, mm);
            }
        }
    }

    /**
     * Applies only non-negative times, and only to Equipment. This leaves the negative-infinity
     * result and group nodes unchanged; a time of 0 is still applied.
     */
    public void updateOperationTimeForStandby(Subsystem ss, double opTime) {
        if (opTime >= 0 && ss instanceof Equipment) {
            Equipment sm = (Equipment) ss;
            sm.setUserOperationTime(opTime);
        }
    }

    public boolean canShow() {
        return true;
    }

    /**
     * Returns true as soon as any element is not Equipment, meaning the selection holds a group.
     * An empty list returns false.
     */
    public boolean haveConfigurations(List<Subsystem> ssList) {
        int n = ssList.size();
        for (int i = 0; i < n; i++) {
            Subsystem ss = ssList.get(i);
            if (!(ss instanceof Equipment)) {
                return true;
            }
        }
        return false;
    }

    ///////////////////////
    // IMPLEMENTACION DE ODBPERSISTENT
    ///////////////////////
    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        // Always writes version 1, so restore() later dispatches to restoreV1.
        e.setAttribute("version", 1);

        e.setReference("chain", chain, ctx);
        // Binary elements store an empty FormManager. Other formats store each subsystem's
        // DisplayData, collected in pre-order and keyed by subsystem.
        if(e instanceof ODBBinaryElement){
            e.setReference("formManager", new FormManager(""), ctx);
        }else{
            final FormManager fm = new FormManager("");
            chain.getRootSubsystem().preOrden(new ISubsystemVisitor() {

                @Override
                public void visit(Subsystem ss) {
                    // The cast assumes every node's display data is a DisplayData.
                    fm.put(ss, (DisplayData) ss.getDisplayData());
                }
            });
            e.setReference("formManager", fm, ctx);
        }
        return e;
    }

    @Override
    public String getDescriptorName() {
        return "Workspace";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        // An element without the attribute defaults to 0, which is read by restoreV0. Any version
        // other than 0 or 1 throws.
        int version = e.getAttributeAsInt("version", 0);

        switch (version) {
            case 0:
                restoreV0(e, ctx);
                break;
            case 1:
                restoreV1(e, ctx);
                break;
            default:
                throw new ODBException("Version no soportada: " + version);
        }
    }

    private void restoreV0(ODBElement e, ODBContext ctx) throws ODBException {
        chain = (Chain) e.getReference("chain", ctx);
        final FormManager formManager = (FormManager) e.getReference("formManager", ctx, true);

        // The form manager may be absent, in which case display data is left untouched. When it is
        // present, nodes it has no entry for get default display data.
        if(formManager!=null){
            Subsystem ssRoot = chain.getRootSubsystem();
            ssRoot.postOrden(new ISubsystemVisitor() {

                @Override
                public void visit(Subsystem ss) {
                    DisplayData dd = formManager.get(ss);
                    dd = dd == null ? Utilities.defaultDisplayData(ss) : dd;
                    ss.setDisplayData(dd);
                }
            });
        }
    }

    private void restoreV1(ODBElement e, ODBContext ctx) throws ODBException {
        // Reads only the chain; a stored formManager is not read.
        this.chain =  (Chain) e.getReference("chain", ctx);
    }

    public void updateNick(Subsystem ss, String oldNick, String newNick) {
        // Moves the catalog entry from the old nickname to the new one, then renames within ss's
        // repository if there is one. ss must have imported data, because it is dereferenced.
        updateCatalogInfo(oldNick, newNick);
        IRepository repository = ss.getImportedData().getRepository();
        if(repository != null){
            repository.updateNick(oldNick, newNick);
        }
    }

    private void updateCatalogInfo(String oldNick, String newNick) {
        SimocaManagerNew simocaManager = chain.getSimocaManager();
        CatalogRf catalog = simocaManager.getCatalogFromSs(oldNick);
        // Does nothing when no catalog is mapped to oldNick. Otherwise the old entry is deleted
        // before the insert, so the catalog ends up only under newNick.
        if(catalog == null){
            return;
        }
        simocaManager.deleteCatalogFromSs(oldNick);
        simocaManager.putSsToCatalog(newNick, catalog);
    }
}
