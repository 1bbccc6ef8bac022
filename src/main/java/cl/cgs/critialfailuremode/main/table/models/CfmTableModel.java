/*
 * Ranks risk blocks in a seven-column table, with one row per block in list order. Each row shows
 * the block's subsystem, a consequence figure, and the status, last end date and vulnerability
 * count of its action plans as reported by the critical failure manager. The constructor keeps the
 * given list and, when filtering is requested, replaces it with a copy that holds only blocks
 * whose subsystem status is not Sin Plan. The third header follows the context's order setting.
 * The vulnerability count honours the closed-plan flag and the manager's selected interval.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.critialfailuremode.exceptions.CriticalFailureModeNoActionPlanException;
import cl.cgs.critialfailuremode.gui.AcrContext.AcrGuiContext;
import cl.cgs.critialfailuremode.main.enums.CriticalFailureEnumStatus;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.riskblock.RiskBlock;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class CfmTableModel extends AbstractTableModel
{

    private String[] columnNames;
    int sizeColumns = 7;
    private List<RiskBlock> listRows = new ArrayList<>();
    private final CriticalFailureManager manager;
    boolean flag = false;
    private final boolean includeClosePlans;
    private final AcrGuiContext context;

    public CfmTableModel(List<RiskBlock> list, boolean filter, boolean includeClosePlans, AcrGuiContext context)
    {
        this.context = context;
        manager = context.getCfmManager();
        flag = filter;
        this.includeClosePlans = includeClosePlans;
        // A null or empty list leaves the empty default list in place, so the table has no rows
        // and no filtering runs.
        if (list != null && !list.isEmpty())
        {
            listRows = list;
            this.filter(listRows, filter);
        }
        this.setColumnNames();
    }

    private void setColumnNames()
    {
        this.columnNames = new String[sizeColumns];

        columnNames[0] = Utilities.getString("Ranking");
        columnNames[1] = Keys.Equipo;
        // orderBy values 0, 1 and 2 pick the matching heading for column 2; any other value leaves
        // that heading null.
        int orderBy = context.getOrderBy();
        if (orderBy == 0)
        {
            columnNames[2] = Keys.Consecuencia;
        }
        if (orderBy == 1)
        {
            columnNames[2] = Keys.get("Inoperatividad");
        }
        if (orderBy == 2)
        {
            columnNames[2] = Keys.Indisponibilidad;
        }
        columnNames[3] = Utilities.getString("Estado_Planes_de_Accion");
        columnNames[4] = Utilities.getString("Fecha_Ultimo_Plan");
        columnNames[5] = Utilities.getString("Estado_Ultimo_Plan_de_Accion");
        columnNames[6] = Utilities.getString("Vulnerabilidades");
    }

    public List<RiskBlock> getRows()
    {
        return listRows;
    }

    public int getColumnWidth(int col)
    {
        return 200;
    }

    @Override
    public Object getValueAt(int row, int col)
    {
        RiskBlock block = listRows.get(row);
        switch (col)
        {
            case 0:
                // The ranking is the 1-based row position, so row 0 shows "1"; it follows list
                // order rather than a computed rank.
                return String.valueOf(row + 1);
            case 1:
                return block.getSubsystem().getName();
            case 2:
                double consecuence = block.getConsecuence();
                // NaN shows as a dash; any other value uses percent format with 2 decimals.
                if (Double.isNaN(consecuence))
                {
                    return "-";
                }
                return RmesNumberFormat.porcentualFormat(2, consecuence);
            case 3:
                Subsystem ss = block.getSubsystem();
                return manager.getStatus(ss).getName();
            case 4:
                ss = block.getSubsystem();
                // For a subsystem with no action plan the manager throws, and the cell then shows
                // the Sin Plan status name.
                try
                {
                    Date dateEndLastActionPlan = manager.getDateEndLastActionPlan(ss);
                    return DateFormatRmes.getInstance().formatOnlyDateFormatA(dateEndLastActionPlan);
                }
                catch (CriticalFailureModeNoActionPlanException ex)
                {
                    return CriticalFailureEnumStatus.SinPlan.getName();
                }
            case 5:
                ss = block.getSubsystem();
                return manager.getStatusLastActionPlan(ss).getName();
            case 6:
                ss = block.getSubsystem();
                // The count uses includeClosePlans as fixed at construction and the manager's
                // selected interval as read on each call.
                int N = this.manager.getNumberOfVulnerabilities(ss, this.includeClosePlans, manager.selectedInterval);
                return N;
        }
        return "";
    }

    @Override
    public int getColumnCount()
    {
        return sizeColumns;
    }

    @Override
    public int getRowCount()
    {
        return listRows.size();
    }

    @Override
    public String getColumnName(int column)
    {
        return columnNames[column];
    }

    @Override
    public Class getColumnClass(int col)
    {
        return String.class;
    }

    private void filter(List<RiskBlock> listRb, boolean filter)
    {
        // filter works on a copy, so the caller's list keeps all its blocks.
        List<Integer> listIndex = new ArrayList<>();
        if (filter)
        {
            List<RiskBlock> newList = new ArrayList<>();
            for (RiskBlock riskBlock : listRb)
            {
                newList.add(riskBlock);
            }
            for (int i = 0; i < newList.size(); i++)
            {
                RiskBlock riskBlock = newList.get(i);
                Subsystem ss = riskBlock.getSubsystem();
                String estado = manager.getStatus(ss).getName();
                // Blocks are dropped by comparing the status name with the literal text Sin Plan.
                if (estado.equals("Sin Plan"))
                {
                    listIndex.add(i);
                }
            }
            // Remove from the end so the remaining indexes stay valid
            for (int i = listIndex.size() - 1; i >= 0; i--)
            {

                // indice is an int, so remove takes it as a position; with indexes 1 and 3
                // recorded, position 3 goes first, then position 1.
                int indice = listIndex.get(i);
                newList.remove(indice);
            }

            listRows = newList;
            // Both events tell listeners that the rows and the structure changed after the list
            // was replaced.
            fireTableDataChanged();
            fireTableStructureChanged();
        }
    }

}
