/*
 * Table column that always shows a Subsystem's name, left aligned and sorted with a string
 * comparator. Its tooltip is the localized subsystem key, and it has no option to switch to the
 * nickname.
 */
package cl.cgs.rmes.utilities.components.rmestable.column.common;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.comparator.StringComparator;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumnBasic;

import java.util.Comparator;

public class SubsystemColumnBasic extends RmesTableColumnBasic<Subsystem> {

    public SubsystemColumnBasic(){
        super(Keys.Subsistema);

        getRenderer()
                .set("align", "left");
    }

    @Override
    public Object getValue(Subsystem row, int rowIndex, int colIndex) {
        // Reads the row directly, so a null row throws NullPointerException.
        return row.getName();
    }

    @Override
    public Comparator getComparator() {
        return StringComparator.getInstance();
    }

    @Override
    public String getToolTip() {
        return Keys.get("Subsistema");
    }
}
