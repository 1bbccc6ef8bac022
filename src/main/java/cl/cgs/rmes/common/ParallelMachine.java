/*
 * Models a node whose direct children run side by side: it reports the PARALLEL node type and adds
 * one repairability setting to what MultipleMachine already keeps. The child list, name and nick
 * come from the superclass. persist and restore first let the superclass handle its part, then
 * write or read the single reparaible attribute on that same element.
 */
package cl.cgs.rmes.common;

import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.interfacesRf.MesReparaibleType;
import cl.cgs.rmes.historicCore.interfacesRf.Reparaible;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import org.apache.log4j.Logger;

public class ParallelMachine extends MultipleMachine implements Reparaible {
    static final long serialVersionUID = 1L;
    private static transient Logger logger = Logger.getLogger(ParallelMachine.class.getName());

    /**
     * Starts as No_Reparaible, and only setReparaible or restore change it.
     */
    private MesReparaibleType reparaible = MesReparaibleType.No_Reparaible;

    public ParallelMachine() {
    }

    public ParallelMachine(String name) {
        // The name doubles as the nick.
        this(name, name);
    }

    public ParallelMachine(String name, String nick) {
        super(name, nick);
    }

    /**
     * Counts every direct child.
     */
    public int getParallelismLevel() {
        return this.subsystems.size();
    }

    /**
     * True only when removing n children still leaves two; for example, with 4 children n=2 gives
     * 4 >= 4 and is allowed, while n=3 is refused.
     */
    public boolean canDelete(int n) {
        return this.getSubsystemsCount() >= n + 2;
    }

    public MesNodeType getMesNodeType() {
        return MesNodeType.PARALLEL;
    }

    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement element = super.persist(ctx);
        // Stored as the type's id name, which restore reads back with valueOf.
        element.setAttribute("reparaible", this.reparaible.getIdName());
        return element;
    }

    public String getDescriptorName() {
        return "ParallelMachine";
    }

    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        super.restore(e, ctx);
        // Data saved without the attribute loads as No_Reparaible.
        this.reparaible = MesReparaibleType.valueOf(e.getAttribute("reparaible", MesReparaibleType.No_Reparaible.name()));
    }

    public Object clone() throws CloneNotSupportedException {
        // Adds no copying of its own beyond the superclass clone.
        ParallelMachine cloned = (ParallelMachine) super.clone();
        return cloned;
    }

    public MesReparaibleType getReparaible() {
        return reparaible;
    }

    public void setReparaible(MesReparaibleType reparaible) {
        this.reparaible = reparaible;
    }
    
}
