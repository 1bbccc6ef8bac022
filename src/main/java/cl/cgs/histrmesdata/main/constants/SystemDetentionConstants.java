/*
 * Defines the three columns of the system-stop report. COUNT_DET, PERCENT_DET and COUNT_TOTAL give
 * their positions, and the last name reuses the "Total_eventos" key from the order report.
 */
package cl.cgs.histrmesdata.main.constants;

import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.resources.Utilities;

public interface SystemDetentionConstants extends IHRMDConstants {

    int COUNT_DET = 0;
    int PERCENT_DET = 1;
    int COUNT_TOTAL = 2;

    String[] COL_NAMES = {Utilities.getString("Numero_Eventos_que_detienen_el_sistema"),
                            Utilities.getString("Porcentaje_Eventos_que_detienen_el_sistema"),
                            Utilities.getString("Total_eventos")};

    int[] COL_WIDTHS = {100, 100, 100};

    /**
     * As in the order report, only the percentage column at position 1 uses (3, true).
     */
    ICellManager[] COL_MANAGERS = {
            new DoubleCellManager(0, false),
            new DoubleCellManager(3, true),
            new DoubleCellManager(0, false)};

}
