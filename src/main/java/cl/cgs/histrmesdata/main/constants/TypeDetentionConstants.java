/*
 * Defines the eight columns of the stop-type report: hours at positions 0 to 2 and counts at 3 to
 * 5 for MC, MP and DO, then total hours at 6 and total count at 7. The index constants come after
 * the arrays but must follow their order.
 */
package cl.cgs.histrmesdata.main.constants;

import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.resources.Utilities;

public interface TypeDetentionConstants extends IHRMDConstants {

    String [] COL_NAMES = {Utilities.getString("Horas_MC"),
                            Utilities.getString("Horas_MP"),
                            Utilities.getString("Horas_DO"),
                            Utilities.getString("Numero_MC"),
                            Utilities.getString("Numero_MP"),
                            Utilities.getString("Numero_DO"),
                            Utilities.getString("Total_Horas"),
                            Utilities.getString("Total_Numero")};

    int [] COL_WIDTHS={100,100,100,100,100,100,100,100};

    /**
     * Hours columns (0, 1, 2 and 6) use (3, false), and count columns (3, 4, 5 and 7) use (0,
     * false).
     */
    ICellManager[] COL_MANAGERS = {
            new DoubleCellManager(3, false),
            new DoubleCellManager(3, false),
            new DoubleCellManager(3, false),
            new DoubleCellManager(0, false),
            new DoubleCellManager(0, false),
            new DoubleCellManager(0, false),
            new DoubleCellManager(3, false),
            new DoubleCellManager(0, false)};

    /**
     * Each constant picks the same slot in all three arrays; for example, TOTAL_HOURS = 6 selects
     * the "Total_Horas" name, width 100 and a (3, false) manager.
     */
    int HOURS_MC = 0;
    int HOURS_MP = 1;
    int HOURS_DO = 2;
    int COUNT_MC = 3;
    int COUNT_MP = 4;
    int COUNT_DO = 5;
    int TOTAL_HOURS = 6;
    int TOTAL_COUNT = 7;

}
