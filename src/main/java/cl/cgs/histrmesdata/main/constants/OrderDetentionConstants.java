/*
 * Defines the three columns of the order report. COUNT_OT, PERCENT_OT and TOTAL_OT give the
 * positions in the name, width and manager arrays.
 */
package cl.cgs.histrmesdata.main.constants;

import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.resources.Utilities;

public interface OrderDetentionConstants extends IHRMDConstants {

    int COUNT_OT = 0;
    int PERCENT_OT = 1;
    int TOTAL_OT = 2;

    String[] COL_NAMES = {Utilities.getString("Numero_de_OT"),
                            Utilities.getString("Porcentaje_de_OT"),
                            Utilities.getString("Total_eventos")};

    int[] COL_WIDTHS = {100, 100, 100};

    /**
     * Only PERCENT_OT, at position 1, uses the (3, true) setting; both count columns use (0,
     * false).
     */
    ICellManager[] COL_MANAGERS = {
            new DoubleCellManager(0, false),
            new DoubleCellManager(3, true),
            new DoubleCellManager(0, false)};

}
