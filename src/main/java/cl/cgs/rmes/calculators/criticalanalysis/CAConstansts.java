/*
 * Defines the columns of the critical analysis table as three parallel arrays: localized headers,
 * cell managers and pixel widths. The int constants below give each column's position in all three
 * arrays. The arrays must keep the same length (nine) and the same order, or a header will be
 * paired with the wrong manager or width.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.resources.Utilities;

public interface CAConstansts {
    /**
     * Headers are resolved through Utilities.getString once, when the interface is initialised, so
     * they do not follow a later change of language.
     */
    public static final String[] COL_NAMES = {
        Utilities.getString("Indisponibilidad")+" [%]",
        Utilities.getString("Incidence")+" [%]",
        Utilities.getString("Incidencia_horaria")+" [hrs]",
        Utilities.getString("Costo_de_la_Falta")+" [$]",
        Utilities.getString("Costo_seguridad_ambiental_(CSA)"),
        Utilities.getString("Factor_CSA"),
        Utilities.getString("Valor_de_Riesgo"),
        Utilities.getString("Costo_de_intervencion_promedio"),
        Utilities.getString("Costo_Total")+" [$]"};
    /**
     * Every manager is built with 3 as its first argument; only the two percentage columns,
     * UNAVAIL and INCIDENCE_PERCENTUAL, pass true.
     */
    public static final ICellManager[] COL_MANAGERS = {
        new DoubleCellManager(3, true),
        new DoubleCellManager(3, true),
        new DoubleCellManager(3, false),
        new DoubleCellManager(3, false),
        new DoubleCellManager(3, false),
        new DoubleCellManager(3, false),
        new DoubleCellManager(3, false),
            new DoubleCellManager(3, false),
            new DoubleCellManager(3, false)
        };
    public static final int[] COL_WIDTHS = {
        150,
        150,
        150,
        150,
        150,
        150,
        150,
        150,
        150
    };
    /**
     * Column indices 0 to 8, matching the position of each entry in COL_NAMES, COL_MANAGERS and
     * COL_WIDTHS.
     */
    public static final int UNAVAIL         = 0;
    public static final int INCIDENCE_PERCENTUAL= 1;
    public static final int INCIDENCE       = 2;
    public static final int FAILCOST        = 3;
    public static final int CSA             = 4;
    public static final int FACTORCSA       = 5;
    public static final int RISK            = 6;
    public static final int CR              = 7;
    public static final int COST            = 8;
}
