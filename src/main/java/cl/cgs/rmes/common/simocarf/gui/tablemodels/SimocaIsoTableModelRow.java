/*
 * Wraps one ISO with a check flag for table display; the flag starts unchecked, and toString
 * yields the ISO's name for any renderer that relies on it.
 */
package cl.cgs.rmes.common.simocarf.gui.tablemodels;

import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;

public class SimocaIsoTableModelRow {

    private ISO iso;
    private boolean isChecked = false;

    public SimocaIsoTableModelRow(ISO iso) {
        this.iso = iso;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setCheck(boolean checked) {
        this.isChecked = checked;
    }

    public ISO getISO() {
        return iso;
    }

    @Override
    public String toString() {
        return iso.getName();
    }


}
