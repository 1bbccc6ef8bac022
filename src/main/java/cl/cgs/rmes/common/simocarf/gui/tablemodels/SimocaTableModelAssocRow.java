/*
 * Pairs a failure mode, fixed at construction, with a selection flag that starts false. The
 * associations table model reads and writes this flag for its checkbox column.
 */
package cl.cgs.rmes.common.simocarf.gui.tablemodels;

import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;

public class SimocaTableModelAssocRow {

    private final FailureModeRf fm;
    private boolean isSelected = false;

    public SimocaTableModelAssocRow(FailureModeRf fm) {
        this.fm = fm;
    }

    public FailureModeRf getFm() {
        return fm;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
