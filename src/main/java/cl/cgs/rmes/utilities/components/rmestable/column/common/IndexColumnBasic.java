/*
 * Table column that shows each Subsystem row's one-based position instead of any field of the row,
 * rendered centered through an integer converter and sorted with an integer comparator.
 */
package cl.cgs.rmes.utilities.components.rmestable.column.common;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.comparator.IntegerComparator;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumnBasic;
import cl.cgs.rmes.utilities.converter.IntegerConverter;

import java.util.Comparator;

public class IndexColumnBasic extends RmesTableColumnBasic<Subsystem> {

    public IndexColumnBasic() {
        // Passes an empty string to the base constructor, where the subsystem columns pass
        // Keys.Subsistema; the tooltip gives the localized Indice key.
        super("");

        getRenderer()
                .set("converter", new IntegerConverter())
                .set("align", "center");
    }

    @Override
    public Object getValue(Subsystem row, int rowIndex, int colIndex) {
        // Ignores the row, so row index 0 shows 1, index 4 shows 5.
        return rowIndex + 1;
    }

    @Override
    public Comparator getComparator() {
        return IntegerComparator.getInstance();
    }

    @Override
    public String getToolTip() {
        return Keys.get("Indice");
    }
}
