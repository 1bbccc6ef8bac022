/*
 * Defines the four columns of the maintenance-time report. The TIEMPO_* constants give each
 * column's position in the name, width and manager arrays, and every name ends with " [hrs]".
 */
package cl.cgs.histrmesdata.main.constants;

import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.resources.Utilities;

public interface MantTimeConstants extends IHRMDConstants {

    int TIEMPO_ADMINISTRACION = 0;
    int TIEMPO_LOGISTICO = 1;
    int TIEMPO_EJECUCION = 2;
    int TIEMPO_TOTAL = 3;

    String hrsStr = " [hrs]";

    /**
     * The names are resolved through Utilities.getString once, when the interface is initialised,
     * and stay fixed after that.
     */
    String[] COL_NAMES = {Utilities.getString("Tiempo_Administrativo")+hrsStr,
                            Utilities.getString("Tiempo_Apoyo_Logistico")+hrsStr,
                            Utilities.getString("Tiempo_Ejecucion")+hrsStr,
                            Utilities.getString("Tiempo_Total")+hrsStr};

    int[] COL_WIDTHS = {100, 100, 100, 100};

    /**
     * One manager per column at the matching TIEMPO_* position; all four use the same settings.
     */
    ICellManager[] COL_MANAGERS = {
            new DoubleCellManager(3, false),
            new DoubleCellManager(3, false),
            new DoubleCellManager(3, false),
            new DoubleCellManager(3, false)};

}
