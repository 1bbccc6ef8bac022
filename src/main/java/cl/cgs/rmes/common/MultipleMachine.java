/*
 * Base for composite subsystems that keeps its children in the inherited subsystems list and
 * supplies shared list handling, defaults and user-entered cost fields. Subclasses set their
 * deletion rule through canDelete and may override getMinToWork and isRoot, which here return 0
 * and false.
 */
package cl.cgs.rmes.common;

/** Abstracted class used to unify common behavior of several
 *  composite subsystems.
 */

public abstract class MultipleMachine extends Subsystem {
    static final long serialVersionUID = 1L;

    public MultipleMachine() {

    }

    public MultipleMachine(String name, String nick) {
        super(name, nick);
    }
    
    public abstract boolean canDelete(int n);

    /**
     * Adds the child and points its parent back at this node; addSubsystemDontSetParent appends
     * the child without touching its parent.
     */
    public void addSubsystem(Subsystem ss) {
        subsystems.add(ss);
        ss.setParent(this);
    }
    
    public void addSubsystemDontSetParent(Subsystem ss) {
        subsystems.add(ss);
    }

    public int getSubsystemsCount() {
        return subsystems.size();
    }

    public boolean isLeaf() {
        return this.subsystems.isEmpty();
    }

    public boolean isRoot() {
        return false;
    }

    public void deleteSubsystem(Subsystem ss) {
        this.subsystems.remove(ss);
    }

    /**
     * True only when imported data exists and holds at least one tuple; each null check runs
     * before the next call, so a missing object yields false rather than an exception.
     */
    protected boolean dataExists() {
        if ((this.getImportedData() != null) && (this.getImportedData().getTuples() != null)
            && (this.getImportedData().getTuples().size() != 0)) {
            return true;
        }
        return false;
    }

    public int getMinToWork() {
        return 0;
    }

	/**
	 * These User accessors read and write the inherited fields directly, with no validation.
	 */
	public double getUserCapacidadProductiva() {
		return capacidadProductiva;
	}

	public void setUserCapacidadProductiva(double capacidadProductiva) {
		this.capacidadProductiva = capacidadProductiva;
	}

	public double getUserCapex() {
		return capex;
	}

	public void setUserCapex(double capex) {
		this.capex = capex;
	}

	public double getUserIndiceEscalamiento() {
		return indiceEscalamiento;
	}

	public void setUserIndiceEscalamiento(double indiceEscalamiento) {
		this.indiceEscalamiento = indiceEscalamiento;
	}

	public double getUserOpexFixed() {
		return opexFixed;
	}

	public void setUserOpexFixed(double opexFixed) {
		this.opexFixed = opexFixed;
	}

	public double getUserOpexVariable() {
		return opexVariable;
	}

	public void setUserOpexVariable(double opexVariable) {
		this.opexVariable = opexVariable;
	}
}
