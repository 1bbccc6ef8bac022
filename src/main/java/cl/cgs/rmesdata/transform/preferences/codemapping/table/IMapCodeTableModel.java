package cl.cgs.rmesdata.transform.preferences.codemapping.table;

import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.preferences.codemapping.base.MapCode;

import java.util.List;

/**
 * Table model of code mappings: one row per subsystem, holding that subsystem's map code.
 */
public interface IMapCodeTableModel {

    /**
     * @return the map codes shown, one per row
     */
    public List<MapCode> getList();

    /**
     * Shows the map codes of the given subsystems.
     */
    public void setList(List<RMDSubsystem> subsystems);

    /**
     * Tells the table that the rows changed.
     */
    public void refresh();
}
