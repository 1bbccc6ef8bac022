/*
 * Abstract supplier of the column list for a subsystem report table; each instance owns one
 * register that subclasses hand to the columns they build.
 */
package cl.cgs.rmes.utilities.components.report;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableRegister;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumn;

import java.util.List;

@Deprecated
public abstract class SubsystemReportColumnCreator {
    private final RmesTableRegister register = new RmesTableRegister();

    //uso un register para acceder a los columnrenderer de los reporttable
    public abstract List<RmesTableColumn<Subsystem>> createColumns();

    public final RmesTableRegister getRegister() {
        return register;
    }
}
