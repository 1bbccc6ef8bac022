/*
 * A plain holder for one summary row: a subsystem, a failure mode and an ISO, each null until its
 * setter is called. getTupleType reads through the failure mode, so setFailureMode must be called
 * before it.
 */
package cl.cgs.rmes.common.simocarf.gui.tablemodels;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;
import cl.cgs.rmes.imported.tupleManagment.TupleType;

public class SimocaResumenTableRow {

    private Subsystem ss;
    private FailureModeRf failureMode;
    private ISO iso;

    public Subsystem getSs() {
        return ss;
    }

    public void setSs(Subsystem ss) {
        this.ss = ss;
    }

    public FailureModeRf getFailureMode() {
        return failureMode;
    }

    public void setFailureMode(FailureModeRf failureMode) {
        this.failureMode = failureMode;
    }

    public TupleType getTupleType() {
        return failureMode.getTupleType();
    }

    public ISO getIso() {
        return iso;
    }

    public void setIso(ISO iso) {
        this.iso = iso;
    }



}
