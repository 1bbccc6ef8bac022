/*
 * Wraps a Subsystem from the equipment model together with four code mappings, and stores them
 * through the ODB persistence framework. The constructors copy the nickname and name out of the
 * Subsystem. The main mapping is set at construction or by restore, while the performance,
 * production-variable and production-service mappings are created on first use by their getters.
 * persist and clone reach those three only through the getters, so both see non-null mappings, and
 * restore leaves absent ones for the getters to create. SIMOCA checks look the equipment up by
 * nickname in the chain held by the RMDDataManager singleton, and equality also rests on the
 * nickname alone.
 */
package cl.cgs.rmesdata.transform.core;

import cl.cgs.rmes.common.StandbyMachine;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmesdata.transform.preferences.codemapping.base.MapCode;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

public class RMDSubsystem implements IMesNode, ODBPersistent, Cloneable {

    /**
     * Identity of the wrapper: equals compares only this, the SIMOCA lookups key on it, and each
     * lazily created MapCode is seeded with it.
     */
    private String nickname;
    private String name;
    /**
     * Set by the constructors or by restore, and left null by the no-argument constructor. clone
     * reads it directly rather than through a getter, so it must be set before cloning.
     */
    private MapCode mapCode;
    /** Tags PI del equipo para las perdidas por rendimiento: [RMES, instantaneo, acumulado]. */
    private MapCode perfCode;
    /** Variables de produccion del equipo: [RMES, tag primario, tag de tolva, nombre]. */
    private MapCode prodVarCode;
    /** Produccion del servicio: [RMES, tag instantaneo, tag acumulado, codigo del servicio]. */
    private MapCode prodServCode;
    /**
     * persist does not write this, so an instance filled by restore has no subsystem until
     * setSubsystem is called. clone shares this same reference.
     */
    private Subsystem ss;

    /**
     * Leaves every field null; restore or setSubsystem fill them in later.
     */
    public RMDSubsystem() {
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Builds the copy field by field instead of calling super.clone, and asks each mapping for
        // its own clone rather than sharing the original's MapCode objects.
        RMDSubsystem cloned = new RMDSubsystem();
        cloned.name = this.name;
        cloned.nickname = this.nickname;
        cloned.mapCode = (MapCode) this.mapCode.clone();
        // Going through the getters creates any mapping the original never built, so the copy
        // always receives one.
        cloned.perfCode = (MapCode) getPerfCode().clone();
        cloned.prodVarCode = (MapCode) getProdVarCode().clone();
        cloned.prodServCode = (MapCode) getProdServCode().clone();
        cloned.ss = this.ss;
        return cloned;
    }

    public RMDSubsystem(Subsystem ss) {
        this.ss = ss;
        this.nickname = ss.getNickname();
        this.name = ss.getName();
        // Only the main mapping is built here; the other three stay null until their getters run.
        this.mapCode = new MapCode(this.nickname);
    }

    public RMDSubsystem(Subsystem ss, MapCode mapCode) {
        this.ss = ss;
        this.nickname = ss.getNickname();
        this.name = ss.getName();
        // The given mapping is kept as is, not copied, so edits made through the caller's
        // reference show up here.
        this.mapCode = mapCode;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return name;
    }

    public MapCode getMapCode() {
        return mapCode;
    }

    /**
     * Created on first use from the nickname, like the default stop mapping.
     */
    public MapCode getPerfCode() {
        if (perfCode == null) {
            perfCode = new MapCode(this.nickname);
        }
        return perfCode;
    }

    /**
     * Uses the same create-on-first-use rule as getPerfCode. Once created, the same object is
     * returned until restore replaces it.
     */
    public MapCode getProdVarCode() {
        if (prodVarCode == null) {
            prodVarCode = new MapCode(this.nickname);
        }
        return prodVarCode;
    }

    public MapCode getProdServCode() {
        if (prodServCode == null) {
            prodServCode = new MapCode(this.nickname);
        }
        return prodServCode;
    }

    /**
     * The failure mode belongs to the SIMOCA catalogue of this equipment.
     */
    public boolean hasFailmode(String modo) {
        SimocaManagerNew simoca = getSimocaManager();
        // Gives false both when no chain is loaded and when the catalogue lacks the mode, so a
        // false result does not tell the two apart.
        return simoca != null && simoca.getFailureMode(modo, this.nickname) != null;
    }

    /**
     * The cause is associated with the failure mode in the SIMOCA data of this equipment.
     */
    public boolean hasCause(String modo, String causa) {
        SimocaManagerNew simoca = getSimocaManager();
        // The arguments go nickname first, then mode, the reverse order of getFailureMode above.
        // Matching is an exact contains on the returned cause codes.
        return simoca != null && simoca.getCausesCodes(this.nickname, modo).contains(causa);
    }

    private SimocaManagerNew getSimocaManager() {
        // The answer depends on whichever chain the RMDDataManager singleton holds at call time.
        // With no chain loaded, both lookup methods above return false.
        Chain chain = RMDDataManager.getInstance().getChain();
        return chain == null ? null : chain.getSimocaManager();
    }

    public Subsystem getSubsystem() {
        return ss;
    }

    public void setSubsystem(Subsystem ss) {
        this.ss = ss;
    }

    /**
     * Walks up the parent links recursively, stopping at the first StandbyMachine ancestor or at
     * the root; ss itself is never tested. Example: for ss under A, and A under StandbyMachine B,
     * the call on ss recurses to A and returns true on finding B as A's parent.
     */
    public static boolean hasStandByParent(Subsystem ss) {
        Subsystem parent = ss.getParent();
        if (parent == null) {
            return false;
        }

        else if (parent instanceof StandbyMachine) {
            return true;
        }
        else{
            return hasStandByParent(parent);
        }
    }

    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        // All four mappings are stored as references under fixed names that restore looks up. The
        // last three go through the getters, so each stored element carries all four.
        ODBElement element = ctx.createElement(this.getDescriptorName());
        element.setAttribute("nickname", this.nickname);
        element.setAttribute("name", this.name);

        element.setReference("mapCode", this.mapCode, ctx);
        element.setReference("perfCode", getPerfCode(), ctx);
        element.setReference("prodVarCode", getProdVarCode(), ctx);
        element.setReference("prodServCode", getProdServCode(), ctx);

        return element;
    }

    @Override
    public String getDescriptorName() {
        return "RDataSubsystem";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        // A missing attribute yields the empty-string default given here.
        this.nickname = e.getAttribute("nickname", "");
        this.name = e.getAttribute("name", "");
        // Unlike the three below, this reference is read without a presence check.
        this.mapCode = (MapCode) e.getReference("mapCode", ctx);
        // Files saved before these mappings existed have no reference; the getters then create
        // them.
        if (e.getReferenceNames().contains("perfCode")) {
            this.perfCode = (MapCode) e.getReference("perfCode", ctx);
        }
        if (e.getReferenceNames().contains("prodVarCode")) {
            this.prodVarCode = (MapCode) e.getReference("prodVarCode", ctx);
        }
        if (e.getReferenceNames().contains("prodServCode")) {
            this.prodServCode = (MapCode) e.getReference("prodServCode", ctx);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Interface IMesNode pending implementation">
    @Override
    public void preOrden(IMesNodeVisitor visitor) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void preOrdenSafe(IMesNodeSafeVisitor visitor) throws VisitException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void postOrden(IMesNodeVisitor visitor) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void postOrdenSafe(IMesNodeSafeVisitor visitor) throws VisitException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean isRoot() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<? extends IMesData> getTuples() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MesNodeType getMesNodeType() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public double getImpact() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getMinToWork() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<? extends IMesNode> getChilds() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public TreeNode getChildAt(int childIndex) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getChildCount() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public TreeNode getParent() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getIndex(TreeNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean getAllowsChildren() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public boolean isLeaf() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Enumeration children() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    //</editor-fold>

    @Override
    public boolean equals(Object o) {
        RMDSubsystem another = (RMDSubsystem) o;
        String aNickname = another.getNickname();
        return getNickname().equals(aNickname);
    }

}
