/*
 * A composite subsystem reported as a REDUNDANT node that carries a minimum working count, a
 * repairability setting and a hot or cold configuration alongside its children. persist adds these
 * three settings to the parent's element, storing the enums by id name. restore reads them back by
 * enum constant name and applies defaults when they are missing.
 */
package cl.cgs.rmes.common;

import cl.cgs.rmes.historicCore.interfacesRf.HotOrCold;
import cl.cgs.rmes.historicCore.interfacesRf.MesConfigurationType;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.interfacesRf.MesReparaibleType;
import cl.cgs.rmes.historicCore.interfacesRf.Reparaible;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

public class RedundantMachine extends MultipleMachine
                              implements Reparaible,HotOrCold  {
    static final long serialVersionUID = 1L;

    // I need MinToWork machines for RedundantMachine be up!!
    protected int minToWork = 1;

    /**
     * A new machine starts not repairable and HOT; restore falls back to the same values when the
     * attributes are missing.
     */
    private MesReparaibleType reparaible = MesReparaibleType.No_Reparaible;
    private MesConfigurationType configuration = MesConfigurationType.HOT;

    public RedundantMachine() {

    }

    public RedundantMachine(String name) {
        this(name, name);
    }

    public RedundantMachine(String name, String nick) {
        super(name, nick);
    }

    public int getTotalSubsystems() {
        return this.subsystems.size();
    }

    /**
     * The single-argument form passes notify as true; either form stores the value without
     * checking it against the number of children.
     */
    public void setMinToWork(int value) {
        this.setMinToWork(value,true);
    }

    public void setMinToWork(int value, boolean notify) {
        this.minToWork = value;
    }

    public int getMinToWork() {
        return minToWork;
    }

    /**
     * Same rule as LinearMachine: at least two children must remain after removing n.
     */
    public boolean canDelete(int n) {
        return this.getSubsystemsCount() >= n + 2;
    }

    public MesNodeType getMesNodeType() {
        return MesNodeType.REDUNDANT;
    }

    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement element = super.persist(ctx);
        element.setAttribute("minToWork", this.minToWork);
        element.setAttribute("reparaible", this.reparaible.getIdName());
        element.setAttribute("hotOrCold", this.configuration.getIdName());
        return element;
    }

    public String getDescriptorName() {
        return "RedundantMachine";
    }

    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        super.restore(e, ctx);
        // A missing minToWork restores as 0, not as the field's initial value of 1.
        this.minToWork = e.getAttributeAsInt("minToWork",0);
        // Data saved without the attribute loads as No_Reparaible.
        this.reparaible = MesReparaibleType.valueOf(e.getAttribute("reparaible", MesReparaibleType.No_Reparaible.name()));
        // valueOf throws IllegalArgumentException if the stored text is not a constant name.
        this.configuration = MesConfigurationType.valueOf(e.getAttribute("hotOrCold",
                                                                         MesConfigurationType.HOT.name()));
    }

    public Object clone() throws CloneNotSupportedException {
        RedundantMachine cloned = (RedundantMachine) super.clone();
        return cloned;
    }

    public MesReparaibleType getReparaible() {
        return reparaible;
    }

    public void setReparaible(MesReparaibleType reparaible) {
        this.reparaible = reparaible;
    }

    public MesConfigurationType getConfiguration() {
        return configuration;
    }

    public void setConfiguration(MesConfigurationType configuration) {
        this.configuration = configuration;
    }
}
