/*
 * A composite subsystem reported as a LINEAR node that, unlike its parent class, can be marked as
 * the root. persist extends the parent's element with only the isRoot flag, and restore reads it
 * back as false when it is missing. The chain reference is held in memory only.
 */
package cl.cgs.rmes.common;

import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

public class LinearMachine extends MultipleMachine {
    static final long serialVersionUID = 1L;

    // root boolean
    private boolean isRoot;
    private Chain chain = null;

    public LinearMachine() {
    }

    public LinearMachine(String name) {
        this(name, name, false);
    }

    public LinearMachine(String name, String nick) {
        this(name, nick, false);
    }

    /**
     * The one- and two-argument constructors delegate here with isRoot false, so only this
     * constructor can create a root.
     */
    public LinearMachine(String name, String nick, boolean isRoot) {
        super(name, nick);
        this.isRoot = isRoot;
    }

    public Chain getChain() {
        return this.chain;
    }

    public void setChain(Chain chain) {
        this.chain = chain;
    }

    /**
     * True only when at least two children would remain after removing n; for 4 children, n = 2
     * passes and n = 3 fails.
     */
    public boolean canDelete(int n) {
        return this.getSubsystemsCount() >= n + 2;
    }

    public MesNodeType getMesNodeType() {
        return MesNodeType.LINEAR;
    }

    public boolean isRoot() {
        return isRoot;
    }

    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement element = super.persist(ctx);
        element.setAttribute("isRoot", isRoot);
        return element;
    }

    public String getDescriptorName() {
        return "LinearMachine";
    }

    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        super.restore(e, ctx);
        this.isRoot = e.getAttributeAsBoolean("isRoot",false);
    }
    
    public Object clone() throws CloneNotSupportedException {
    	LinearMachine cloned = (LinearMachine) super.clone();
    	return cloned;
    }
}
