/*
 * Table column for Subsystem rows that shows each row's position counting from 1. It is centered,
 * has an empty header, and sorts as integers.
 */
package cl.cgs.rmes.utilities.components.rmestable.column.common;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.comparator.IntegerComparator;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumnBasic;

import java.util.Comparator;

public class IndexColumn extends RmesTableColumnBasic<Subsystem> {

    public IndexColumn() {
        super("");
        this.getRenderer().set("align", "center");
    }

    public Object getValue(Subsystem row, int rowIndex, int colIndex) {
        // The row object is ignored, so index 0 shows as 1 and index 4 as 5.
        return rowIndex + 1;
    }

    public Comparator getComparator() {
        return IntegerComparator.getInstance();
    }

    public String getToolTip() {
        return Keys.get("Indice");
    }
}
