/*
 * A composite subsystem reported as a STANDBY node whose list holds the main unit at index 0 and
 * the standby unit at index 1. setMain and setStandby fill those slots directly without setting
 * parents, so setMain must run before setStandby on an empty list. canDelete never allows removing
 * children. persist adds only the repairability setting to the parent's element.
 */
package cl.cgs.rmes.common;

import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.interfacesRf.MesReparaibleType;
import cl.cgs.rmes.historicCore.interfacesRf.Reparaible;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.Date;

public class StandbyMachine extends MultipleMachine implements Reparaible {
    static final long serialVersionUID = 1L;

    private MesReparaibleType reparaible = MesReparaibleType.No_Reparaible;

    public StandbyMachine() {

    }

    public StandbyMachine(String name) {
        this(name, name);
    }

    public StandbyMachine(String name, String nick) {
        super(name, nick);
    }

    /**
     * Returns null rather than throwing when the list is absent or empty.
     */
    public Subsystem getMain() {
        if (this.subsystems == null) {
            return null;
        }
        if (this.subsystems.size() == 0) {
            return null;
        }
        return this.subsystems.get(0);
    }

    public Subsystem getStandby() {
        if (this.subsystems == null) {
            return null;
        }
        if ((this.subsystems.size() == 0) || (this.subsystems.size() == 1)) {
            return null;
        }
        return this.subsystems.get(1);
    }

    /**
     * Both historical figures are fixed values that ignore the date range: availability 1.0 and
     * inefficiency -1.
     */
    public double getHistAvailability(Date from, Date to) {
        return 1.0;
    }

    public double getHistInefficiency(Date from, Date to) {
        return -1;
    }

    /**
     * Appends on an empty list and otherwise overwrites index 0; unlike addSubsystem, the child's
     * parent is left unchanged.
     */
    public void setMain(Subsystem s) {
        if (this.subsystems.size() == 0) {
            this.subsystems.add(s);
        }
        else {
            this.subsystems.set(0, s);
        }
    }

    /**
     * Appends only when just the main unit is present and otherwise overwrites index 1, so on an
     * empty list set(1, s) throws IndexOutOfBoundsException.
     */
    public void setStandby(Subsystem s) {
        if (this.subsystems.size() == 1) {
            this.subsystems.add(s);
        }
        else {
            this.subsystems.set(1, s);
        }
    }

    public boolean canDelete(int n) {
        return false;
    }

    public MesNodeType getMesNodeType() {
        return MesNodeType.STANDBY;
    }

    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement element = super.persist(ctx);
        element.setAttribute("reparaible", this.reparaible.getIdName());
        return element;
    }

    public String getDescriptorName() {
        return "StandByMachine";
    }

    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        super.restore(e, ctx);
        // Data saved without the attribute loads as No_Reparaible.
        this.reparaible = MesReparaibleType.valueOf(e.getAttribute("reparaible", MesReparaibleType.No_Reparaible.name()));
    }

    public Object clone() throws CloneNotSupportedException {
        StandbyMachine cloned = (StandbyMachine) super.clone();
        return cloned;
    }

    public MesReparaibleType getReparaible() {
        return reparaible;
    }

    public void setReparaible(MesReparaibleType reparaible) {
        this.reparaible = reparaible;
    }
}
