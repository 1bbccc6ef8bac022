/*
 * Exposes a Subsystem as an IMesNode by forwarding each interface method, including tree
 * navigation and visitor traversal, to the wrapped instance; it holds no state except that
 * reference.
 */
package cl.cgs.rmes.calculators.missiontime;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

public class SubsystemWrapper implements IMesNode {

    /**
     * Every method reads through this reference, so later changes to the subsystem show through
     * the wrapper.
     */
    private Subsystem ss;

    /**
     * Constructor
     * @param ss
     */
    public SubsystemWrapper(Subsystem ss) {
        this.ss = ss;
    }

    @Override
    public void preOrden(IMesNodeVisitor visitor) {
        ss.preOrden(visitor);
    }

    @Override
    public void preOrdenSafe(IMesNodeSafeVisitor visitor) throws VisitException {
        ss.preOrdenSafe(visitor);
    }

    @Override
    public void postOrden(IMesNodeVisitor visitor) {
        ss.postOrden(visitor);
    }

    @Override
    public void postOrdenSafe(IMesNodeSafeVisitor visitor) throws VisitException{
        ss.postOrdenSafe(visitor);
    }

    @Override
    public boolean isRoot() {
        return ss.isRoot();
    }

    @Override
    public List<? extends IMesData> getTuples() {
        return ss.getTuples();
    }

    @Override
    public MesNodeType getMesNodeType() {
        return ss.getMesNodeType();
    }

    @Override
    public double getImpact() {
        return ss.getImpact();
    }

    @Override
    public int getMinToWork() {
        return ss.getMinToWork();
    }

    @Override
    public String getNickname() {
        return ss.getNickname();
    }

    @Override
    public String getName() {
        return ss.getName();
    }

    @Override
    public List<? extends IMesNode> getChilds() {
        return ss.getChilds();
    }

    @Override
    public TreeNode getChildAt(int childIndex) {
        return ss.getChildAt(childIndex);
    }

    @Override
    public int getChildCount() {
        return ss.getChildCount();
    }

    @Override
    public TreeNode getParent() {
        return ss.getParent();
    }

    @Override
    public int getIndex(TreeNode node) {
        return ss.getIndex(node);
    }

    @Override
    public boolean getAllowsChildren() {
        return ss.getAllowsChildren();
    }

    @Override
    public boolean isLeaf() {
        return ss.isLeaf();
    }

    @Override
    public Enumeration children() {
        return ss.children();
    }
}
