/*
 * Describes one column of a per-subsystem table: its header name, width, value class and cell
 * manager. getValue dispatches on the column type and asks the MTHContext for that subsystem's
 * name, tendency, accumulated value, average or value for one interval.
 */
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.cell.manager.ICellManager;

public class MTHTableColumn {

    /**
     * Column type codes, matched by the switch in getValue.
     */
    public static final int COL_SUBSYSTEM = 0;
    public static final int COL_TENDENCY = 1;
    public static final int COL_ACCUM = 2;
    public static final int COL_AVERAGE = 3;
    public static final int COL_INTERVAL = 4;
    private MTHContext model;
    private int type;
    private String name;
    private int width;
    private Class<?> columnClass;
    /**
     * -1 means no interval; the index is used only by COL_INTERVAL columns, which pass it to the
     * model.
     */
    private int intvIndex = -1;
    private ICellManager cellManager;

    public MTHTableColumn(MTHContext model, int type, String name, int width, Class<?> columnClass, ICellManager cellManager) {
        this(model, type, name, width, columnClass, cellManager, -1);
    }

    public MTHTableColumn(MTHContext model, int type, String name, int width, Class<?> columnClass, ICellManager cellManager, int intvIndex) {
        this.model = model;
        this.type = type;
        this.name = name;
        this.width = width;
        this.columnClass = columnClass;
        this.cellManager = cellManager;
        this.intvIndex = intvIndex;
    }

    public int getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public int getWidth() {
        return this.width;
    }

    public Class<?> getColumnClass() {
        return this.columnClass;
    }

    public int getIntvIndex() {
        return this.intvIndex;
    }

    public Object getValue(Subsystem ss) {
        switch (this.type) {
            case COL_SUBSYSTEM:
                return ss.getName();
            case COL_TENDENCY:
                return this.model.getTendency(ss);
            case COL_ACCUM:
                return this.model.getAccumValue(ss);
            case COL_AVERAGE:
                return this.model.getAverageValue(ss);
            case COL_INTERVAL:
                // The model receives the column's interval index, so one column object exists per
                // interval.
                return this.model.getValue(ss, intvIndex);
            default:
                // An unknown type code yields null instead of an error.
                return null;
        }
    }

    public ICellManager getCellManager() {
        return this.cellManager;
    }
}
