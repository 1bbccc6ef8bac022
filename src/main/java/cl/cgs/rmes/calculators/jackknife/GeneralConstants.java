/*
 * Shared layout for a nine-column indicator table. COL_NAMES, COL_WIDTHS and COL_MANAGERS are
 * parallel arrays indexed by the int constants below, so entry i of each array describes the same
 * column. The names are resolved through Utilities.getString when the interface is initialised,
 * which fixes their language at that moment.
 */
package cl.cgs.rmes.calculators.jackknife;

import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.IntegerCellManager;
import cl.cgs.rmes.ide.cell.manager.MeanTimeCellManager;
import cl.cgs.rmes.resources.Utilities;

public interface GeneralConstants {

    public static final String[] COL_NAMES = {
        Utilities.getString("Nro_Mantenciones_Correctivas"),
        Utilities.getString("TTM")+"[Hrs]",
        Utilities.getString("Nro_Eventos_de_Mantencion"),
        Utilities.getString("Nro_Eventos_Totales"),
        Utilities.getString("Disponibilidad")+"[%]",
        Utilities.getString("Utilizacion")+"[%]",
        Utilities.getString("MTBF")+"[Hrs]",
        Utilities.getString("MTTR")+"[Hrs]",
        Utilities.getString("MTBS")+"[Hrs]"
    };

    /**
     * Widths follow COL_NAMES order. Adding a column means extending all three arrays and the
     * index constants together.
     */
    public static final int[] COL_WIDTHS = {170, 80, 140, 140, 100, 100,80,80,80};

    /**
     * Entries in order: two double columns (count and TTM), two integer count columns, the two
     * percentage columns, then three mean-time columns.
     */
    public static final ICellManager[] COL_MANAGERS = {new DoubleCellManager(0, false),
                                                       new DoubleCellManager(3, false),
                                                       new IntegerCellManager(),
                                                       new IntegerCellManager(),
                                                       new DoubleCellManager(2, true,true),
                                                       new DoubleCellManager(2, true,true),
                                                       new MeanTimeCellManager(3,false),
                                                       new MeanTimeCellManager(3,false),
                                                       new MeanTimeCellManager(3,false)};

    /**
     * Use these indexes rather than literal numbers when reading the COL_* arrays, so each lookup
     * stays tied to its column.
     */
    public static final int NUMBER_MC = 0;
    public static final int TTM = 1;
    public static final int NUMBER_M = 2;
    public static final int NUMBER_TOTAL = 3;
    public static final int AVAIL = 4;
    public static final int USAGE = 5;
    public static final int MTBF = 6;
    public static final int MTTR = 7;
    public static final int MTBS = 8;

 }
