/*
 * Table column that shows a Subsystem's name or its nickname, left aligned and compared as
 * strings. The choice comes from a presenter option that starts as NAME. That option is read on
 * every getValue call, so changing it affects the values fetched after the change.
 */
package cl.cgs.rmes.utilities.components.rmestable.column.common;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.comparator.StringComparator;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableRegister;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumnBasic;

import java.util.Comparator;

public class SubsystemColumn extends RmesTableColumnBasic<Subsystem> {

    public static final int NAME = 0;
    public static final int NICK = 1;
    /**
     * Starts as NAME in both constructors and can be changed at any time through
     * setPresenterOption.
     */
    private int presenterOption;

    @Deprecated
    public SubsystemColumn(RmesTableRegister register){
        super(Keys.Subsistema);
        presenterOption = NAME;

        getRenderer()
                .set("align", "left");
    }

    public SubsystemColumn(){
        super(Keys.Subsistema);
        presenterOption = NAME;

        getRenderer()
                .set("align", "left");
    }

    @Override
    public Object getValue(Subsystem row, int rowIndex, int colIndex) {
        // Any option other than NAME falls through to the nickname, including an unlisted value
        // such as 5.
        return (presenterOption == NAME)? row.getName() : row.getNickname();
    }
    
    @Override
    public Comparator getComparator() {
        return StringComparator.getInstance();
    }

    @Override
    public String getToolTip() {
        return Keys.get("Subsistema");
    }

    /**
     * Establece la opción (NAME o NICK) que se usará para mostrar los subsistemas.
     * @param presenterOption
     */
    public void setPresenterOption(int presenterOption){this.presenterOption = presenterOption; }

    public int getPresenterOption(){return this.presenterOption;}
}
