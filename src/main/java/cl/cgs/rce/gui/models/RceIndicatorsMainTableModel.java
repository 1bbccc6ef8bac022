package cl.cgs.rce.gui.models;

import cl.cgs.rce.gui.RceInputData;
import cl.cgs.rce.gui.table.RceIndicatorsTable;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.ide.goals.Goal;
import cl.cgs.rmes.utilities.Keys;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Resumen de indicadores de confiabilidad de los subsistemas del reporte en todo el intervalo;
 * con metas agrega las columnas de meta de disponibilidad y de utilización efectiva.
 */
public class RceIndicatorsMainTableModel extends AbstractTableModel {

    private final RceInputData rid;
    private final boolean hasGoals;
    private final List<Subsystem> ssList;
    /**
     * setGoalsAvailAcum and setGoalsUsageAcum must run before the matching set...Data call, which
     * reads the goal stored here.
     */
    private Goal goalsAvailAcum;
    private Goal goalsUsageAcum;
    /** Metas del intervalo completo; NaN si no hay. */
    private double goalAvail = Double.NaN;
    private double goalUsage = Double.NaN;

    public RceIndicatorsMainTableModel(RceInputData rid, boolean hasGoals) {
        this.rid = rid;
        this.hasGoals = hasGoals;
        this.ssList = rid.getRceUiData().getSsList();
    }

    public void setGoalsAvailAcum(Goal goal) {
        this.goalsAvailAcum = goal;
    }

    /**
     * Toma de la meta de disponibilidad su valor para el intervalo completo (en %).
     */
    public void setGoalsAvailData(IIntervalCutter ic) {
        // A percentual goal is multiplied by 100 to match the 0–100 scale of the indicators, so
        // 0.9 becomes 90.
        goalAvail = goalsAvailAcum.getGoalValue(ic.getFullInterval()) * (goalsAvailAcum.isPercentual() ? 100 : 1);
    }

    public void setGoalsUsageAcum(Goal goal) {
        this.goalsUsageAcum = goal;
    }

    /**
     * Toma de la meta de utilización efectiva su valor para el intervalo completo (en %).
     */
    public void setGoalsUsageData(IIntervalCutter ic) {
        goalUsage = goalsUsageAcum.getGoalValue(ic.getFullInterval()) * (goalsUsageAcum.isPercentual() ? 100 : 1);
    }

    public boolean hasGoals() {
        return hasGoals;
    }

    /**
     * Indicador de la columna (ver RceIndicatorsTable), o -1 para el nombre y las metas.
     */
    public int getIndicator(int col) {
        // Columns 1..COUNT hold indicators 0..COUNT-1 in RceIndicatorsTable order; column 0 and
        // the goal columns after them give -1.
        return (col >= 1 && col <= RceIndicatorsTable.COUNT) ? col - 1 : -1;
    }

    /**
     * Meta con que se compara la columna, NaN si no tiene.
     */
    public double getGoal(int col) {
        int indicator = getIndicator(col);
        if (indicator == RceIndicatorsTable.AVAIL) {
            return goalAvail;
        }
        if (indicator == RceIndicatorsTable.EFF_USAGE) {
            return goalUsage;
        }
        return Double.NaN;
    }

    @Override
    public int getRowCount() {
        return ssList.size();
    }

    @Override
    public int getColumnCount() {
        // Without goals the two goal columns are left out, so indices above COUNT exist only when
        // hasGoals is true.
        return 1 + RceIndicatorsTable.COUNT + (hasGoals ? 2 : 0);
    }

    @Override
    public String getColumnName(int col) {
        if (col == 0) {
            return Keys.get("Subsistema");
        }
        int indicator = getIndicator(col);
        if (indicator >= 0) {
            return RceIndicatorsTable.getName(indicator);
        }
        // Column COUNT+1 is the availability goal, and any later column is the effective usage
        // goal.
        return col == RceIndicatorsTable.COUNT + 1 ? Keys.get("Meta") + " " + Keys.Disponibilidad + " [%]"
                : Keys.get("Meta") + " " + Keys.Utilizacion_Efectiva + " [%]";
    }

    @Override
    public Object getValueAt(int row, int col) {
        Subsystem ss = ssList.get(row);
        if (col == 0) {
            return ss.getName();
        }
        int indicator = getIndicator(col);
        if (indicator >= 0) {
            return RceIndicatorsTable.getAcumValue(rid, ss, indicator);
        }
        // Goal columns repeat the same full-interval goal on every row, and are NaN when no goal
        // data was set.
        return col == RceIndicatorsTable.COUNT + 1 ? goalAvail : goalUsage;
    }
}
