/*
 * Holds shared column definitions for the MixMaint result tables as interface constants, so
 * implementing classes such as MixMaintVisitor see them unqualified. The three arrays run parallel
 * by position, with thirty-five entries each, so the name, width and cell manager of one column
 * share an index. Their order is availability, eight hours columns, eight count columns, the two
 * totals, eight hours percentages and eight count percentages.
 */
package cl.cgs.rmes.calculators.mixmaint.ui.model;

import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.IntegerCellManager;
import cl.cgs.rmes.resources.Utilities;

/**
 *
 * Static column names for columns of table
 *
 */
public interface MMConstants {

    /**
     * These index constants have their own numbering: 0 to 14 cover availability, the MC, MP and
     * MPO groups and the totals, and 15 to 34 add the MI, MPC, MO, MGP and MCA groups. HOURS_MI is
     * 15 while the Horas_MI header sits at array position 4, so an array position has to be found
     * from the header order rather than from these values.
     */
    int AVAIL = 0;
    int HOURS_MC = 1;
    int HOURS_MP = 2;
    int HOURS_MPO = 3;
    int COUNT_MC = 4;
    int COUNT_MP = 5;
    int COUNT_MPO = 6;
    int TOTAL_HOURS = 7;
    int TOTAL_COUNT = 8;
    int PER_MC_HOURS = 9;
    int PER_MP_HOURS = 10;
    int PER_MPO_HOURS = 11;
    int PER_MC_COUNT = 12;
    int PER_MP_COUNT = 13;
    int PER_MPO_COUNT = 14;
    int HOURS_MI = 15;
    int HOURS_MPC = 16;
    int HOURS_MO = 17;
    int HOURS_MGP = 18;
    int HOURS_MCA = 19;
    int COUNT_MI = 20;
    int COUNT_MPC = 21;
    int COUNT_MO = 22;
    int COUNT_MGP = 23;
    int COUNT_MCA = 24;
    int PER_MI_HOURS = 25;
    int PER_MPC_HOURS = 26;
    int PER_MO_HOURS = 27;
    int PER_MGP_HOURS = 28;
    int PER_MCA_HOURS = 29;
    int PER_MI_COUNT = 30;
    int PER_MPC_COUNT = 31;
    int PER_MO_COUNT = 32;
    int PER_MGP_COUNT = 33;
    int PER_MCA_COUNT = 34;
    
    /**
     * Each label is looked up once through Utilities.getString, when the interface is initialized;
     * only the availability label gets a literal " %" suffix.
     */
    String[] COL_NAMES = {Utilities.getString("Disponibilidad") + " %",
            Utilities.getString("Horas_MC"), Utilities.getString("Horas_MP"),
            Utilities.getString("Horas_MPO"), Utilities.getString("Horas_MI"),
            Utilities.getString("Horas_MPC"), Utilities.getString("Horas_MO"),
            Utilities.getString("Horas_MGP"), Utilities.getString("Horas_MCA"),
            Utilities.getString("Numero_MC"), Utilities.getString("Numero_MP"),
            Utilities.getString("Numero_MPO"), Utilities.getString("Numero_MI"),
            Utilities.getString("Numero_MPC"), Utilities.getString("Numero_MO"),
            Utilities.getString("Numero_MGP"), Utilities.getString("Numero_MCA"),
            Utilities.getString("Total_Horas"), Utilities.getString("Total_Numero"),
            Utilities.getString("%_MC_Horas"), Utilities.getString("%_MP_Horas"),
            Utilities.getString("%_MPO_Horas"), Utilities.getString("%_MI_Horas"),
            Utilities.getString("%_MPC_Horas"), Utilities.getString("%_MO_Horas"),
            Utilities.getString("%_MGP_Horas"), Utilities.getString("%_MCA_Horas"),
            Utilities.getString("%_MC_Numero"), Utilities.getString("%_MP_Numero"),
            Utilities.getString("%_MPO_Numero"), Utilities.getString("%_MI_Numero"),
            Utilities.getString("%_MPC_Numero"), Utilities.getString("%_MO_Numero"),
            Utilities.getString("%_MGP_Numero"), Utilities.getString("%_MCA_Numero")};
    /**
     * Every column is 100 wide; the length must stay equal to that of COL_NAMES.
     */
    int[] COL_WIDTHS = {100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100, 100, 100, 100};
    /**
     * Availability and the sixteen percentage columns use the three-argument double manager, and
     * the hours columns and Total_Horas use the (3, false) form. The count columns and
     * Total_Numero use IntegerCellManager. These instances are created once and shared by every
     * table that reads this array.
     */
    ICellManager[] COL_MANAGERS = {new DoubleCellManager(2, true, true),
        new DoubleCellManager(3, false), new DoubleCellManager(3, false),
        new DoubleCellManager(3, false), new DoubleCellManager(3, false),
        new DoubleCellManager(3, false), new DoubleCellManager(3, false),
        new DoubleCellManager(3, false), new DoubleCellManager(3, false),
        new IntegerCellManager(), new IntegerCellManager(),
        new IntegerCellManager(), new IntegerCellManager(),
        new IntegerCellManager(), new IntegerCellManager(),
        new IntegerCellManager(), new IntegerCellManager(),
        new DoubleCellManager(3, false), new IntegerCellManager(),
        new DoubleCellManager(2, true, true), new DoubleCellManager(2, true, true),
        new DoubleCellManager(2, true, true), new DoubleCellManager(2, true, true),
        new DoubleCellManager(2, true, true), new DoubleCellManager(2, true, true),
        new DoubleCellManager(2, true, true), new DoubleCellManager(2, true, true),
        new DoubleCellManager(2, true, true), new DoubleCellManager(2, true, true),
        new DoubleCellManager(2, true, true), new DoubleCellManager(2, true, true),
        new DoubleCellManager(2, true, true), new DoubleCellManager(2, true, true),
        new DoubleCellManager(2, true, true), new DoubleCellManager(2, true, true)};
}
