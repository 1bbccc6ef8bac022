/*
 * Holds one Swing Action for a report entry; the category subclass builds trees from it.
 */
package cl.cgs.rmes.ide.reports.actions;

import javax.swing.Action;

public class DynamicReport {
    private Action action;

    public void setAction(Action a) {
        action = a;
    }

    public Action getAction() {
        return action;
    }
}
