/*
 * Table model event that also carries a subsystem and its checked flag, both set through the
 * setters after construction, so a listener can tell which subsystem's check state changed and to
 * which value.
 */
package cl.cgs.rmes.utilities.components.report;

import cl.cgs.rmes.common.Subsystem;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

public class CheckTableModelEvent extends TableModelEvent {

    private Subsystem subsystem;
    private boolean checked;

    public CheckTableModelEvent(TableModel source) {
        super(source);
        // own event type, distinct from INSERT, UPDATE and DELETE
        type = 2;
    }

    public Subsystem getSubsystem() {
        return subsystem;
    }

    public void setSubsystem(Subsystem subsystem) {
        this.subsystem = subsystem;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
