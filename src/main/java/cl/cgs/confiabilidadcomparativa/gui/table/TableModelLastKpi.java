/*
 * Shows the same six columns per subsystem as the accumulated table, but every KPI cell holds the
 * value for one interval fixed at construction. Each cell takes the subsystem at its row index,
 * fetches an indicator from the shared indicator singleton and calls getValue with that subsystem,
 * the indicator and the stored interval. getColumnName, getValueAt and getCellManagerAt switch on
 * the same column index, so headers, values and formatting stay aligned only when the three are
 * changed together.
 */
package cl.cgs.confiabilidadcomparativa.gui.table;

import cl.cgs.rmes.calculators.confiabiolidadcomparativa.ConfiabilidadComparativaIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.table.ARmesTableModel;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.util.List;

public class TableModelLastKpi extends ARmesTableModel {

    private static final PluginLogger log = PluginServices.getLogger(TableModelLastKpi.class);
    /**
     * Each indicator's position in this singleton decides which KPI a column shows, so the indexes
     * in getValueAt depend on its order.
     */
    private final ConfiabilidadComparativaIndicators ccInds = ConfiabilidadComparativaIndicators.getInstance();
    /**
     * Kept by reference, not copied, so rows follow whatever the caller's list holds when the
     * table asks for them.
     */
    private final List<Subsystem> subsystemsList;
    private final PluginCalculatorPeriodData data;
    /**
     * The one interval every KPI cell is read for; it is set only in the constructor.
     */
    private IInterval lastInverval;

    public TableModelLastKpi(List<Subsystem> subsystemsList, PluginCalculatorPeriodData data, IInterval intervalLast) {
        this.subsystemsList = subsystemsList;
        this.data = data;
        this.lastInverval = intervalLast;
    }

    @Override
    public String getColumnName(int numeroDeColumna) {
        // Any index past 5 throws instead of giving a blank header.
        switch (numeroDeColumna) {
            case 0:
                return Keys.Equipo;
            case 1:
                return Keys.Disponibilidad + "[%]";
            case 2:
                return Keys.Utilizacion_Efectiva + "[%]";
            case 3:
                return Keys.MTBF + "[H]";
            case 4:
                return Keys.MTTR + "[H]";
            case 5:
                return Utilities.getString("Run_Time") + "[H]";
            default:
                throw new RuntimeException("Error de indice");
        }
    }

    @Override
    public int getRowCount() {
        return subsystemsList.size();
    }

    @Override
    public int getColumnCount() {
        // Must equal the number of cases in the three column switches.
        return 6;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // A row index outside the list makes List.get throw before any lookup.
        Subsystem ss = subsystemsList.get(rowIndex);
        PluginIndicator pi;
        // indicator indexes: 0 availability, 1 MTBF, 2 MTTR, 3 effective utilization, 4 run time
        switch (columnIndex) {
            case 0:
                return ss.getName();
            case 1:
                pi = ccInds.getPluginIndicator(0);
                // Each KPI cell passes the stored interval, so the table shows that interval's
                // values and not accumulated ones.
                return data.getValue(ss, pi, lastInverval);
            case 2:
                // Column order differs from indicator order: column 2 reads indicator 3, column 3
                // reads 1 and column 4 reads 2.
                pi = ccInds.getPluginIndicator(3);
                return data.getValue(ss, pi, lastInverval);
            case 3:
                pi = ccInds.getPluginIndicator(1);
                return data.getValue(ss, pi, lastInverval);
            case 4:
                pi = ccInds.getPluginIndicator(2);
                return data.getValue(ss, pi, lastInverval);
            case 5:
                pi = ccInds.getPluginIndicator(4);
                return data.getValue(ss, pi, lastInverval);
            default:
                throw new RuntimeException("Columna no soportada: " + columnIndex);
        }
    }

    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        // A new manager is built on each call; columns 1 and 2 share one setting and columns 3 to
        // 5 another.
        switch (columnIndex) {
            case 0:
                return new StringCellManager();
            case 1:
                return new DoubleCellManager(2, true);
            case 2:
                return new DoubleCellManager(2, true);
            case 3:
                return new DoubleCellManager(3, false);
            case 4:
                return new DoubleCellManager(3, false);
            case 5:
                return new DoubleCellManager(3, false);
        }
        // An unknown column returns null here, while getValueAt throws for the same index.
        return null;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // No cell can be edited, so the table only displays values.
        return false;
    }
}
