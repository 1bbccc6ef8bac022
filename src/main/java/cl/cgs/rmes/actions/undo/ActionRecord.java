/*
 * Record of one editing action: its name, which ActionManager checks against its known action
 * names, the subsystem it affected, and the parameters needed to revert or reapply it.
 */
package cl.cgs.rmes.actions.undo;

import cl.cgs.rmes.common.Subsystem;

public class ActionRecord {

    private String name;
    private Subsystem parent;
    private Object[] parameters;

    public ActionRecord(String actionName, Subsystem parent, Object ... parameters) {
        this.name = actionName;
        this.parent = parent;
        this.parameters = parameters;
    }

    public String getName() {
        return name;
    }

    public Subsystem getParent() {
        return parent;
    }

    public Object[] getParameters() {
        return parameters;
    }

    @Override
    public String toString() {
        return name;
    }
}
