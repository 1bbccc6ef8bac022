/*
 * Provides a read-only six-column table model over the same failure-mode data as the twelve-column
 * model, without the MTTR, N, root cause or type columns. Cells are read the same way as there: a
 * per-mode container in the manager's map overrides the mode's own GLD object, Ishikawa diagram
 * and vulnerability. No action plan is consulted. getLayer gives a layer whose single string cell
 * manager the renderer uses to draw each cell.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.critialfailuremode.gui.risk.CfmGLD017;
import cl.cgs.critialfailuremode.gui.risk.CfmObjectI;
import cl.cgs.critialfailuremode.gui.risk.CfmRisk;
import cl.cgs.critialfailuremode.main.manager.CfmDataContainer;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.rmes.ide.cell.formatter.BooleanCellFormatter;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.sytenix.ishikawa.to.IshikawaNodo;

import java.util.List;

public class CfmJackKnifeModelNoFModeId extends AbstractCfmJackKnifeTableModel
{

    public CfmJackKnifeModelNoFModeId(List<CriticalFailureMode> list, double markX, double markY, MesXYDataset dataSet, CriticalFailureManager manager)
    {
        super(list, markX, markY, dataSet, manager);
        this.columnNames = new String[6];
        columnNames[0] = Keys.Modo_de_Falla;
        columnNames[1] = Utilities.getString("Cuadrante");
        columnNames[2] = Keys.Manual;
        columnNames[3] = useRisk ? Utilities.getString("Riesgo") : Utilities.getString("GLD017");
        columnNames[4] = Utilities.getString("Ishikawa");
        columnNames[5] = Utilities.getString("Vulnerable");
    }

    @Override
    public Object getValueAt(int row, int col)
    {
        CriticalFailureMode cfm = listCritialFailureModes.get(row);
        switch (col)
        {
            // The first column shows the name when showName is set and the id otherwise; there is
            // no separate name column.
            case 0:
                if (showName)
                {
                    return cfm.getName();
                }
                return cfm.getId();
            case 1:
                if (cfm.isManual())
                {
                    return "-";
                }
                String cuadrante = getCuadrante(row);
                // Reading the quadrant stores it on the mode as a side effect; manual modes show a
                // dash instead.
                cfm.setCuadranteJackKnife(cuadrante);
                return cuadrante;
            case 2:
                if (cfm.isManual())
                {
                    return Keys.Si;
                }
                return Keys.No;
            case 3:
                CfmDataContainer container = manager.mapCfmToDataContainer.get(cfm);
                CfmObjectI O;
                if (container != null && container.getCfmObject() != null)
                {
                    O = container.getCfmObject();
                }
                else
                {
                    O = cfm.getCfmObject();
                }
                // An object type that does not match useRisk yields a dash; otherwise the GLD
                // value is shown in both modes, with no risk letter lookup.
                if ((useRisk && O instanceof CfmGLD017) || (!useRisk && O instanceof CfmRisk))
                {
                    return "-";
                }
                return O != null ? O.getGLD() : "-";

            case 4:
                IshikawaNodo ishikawa = null;
                container = manager.mapCfmToDataContainer.get(cfm);
                if (container != null)
                {
                    ishikawa = container.getIshikawaNodo();
                }
                if (ishikawa == null)
                {
                    ishikawa = cfm.getIshikawa();
                }
                // Yes requires a diagram with at least one child node.
                if (ishikawa == null || ishikawa.getListaDeNodosHijos().isEmpty())
                {
                    return Keys.No;
                }
                return Keys.Si;
            case 5:
                // The container value wins when set; otherwise the mode's own flag is used.
                boolean isVulnerable = false;
                container = manager.mapCfmToDataContainer.get(cfm);
                if (container != null && container.isIsVulnerable() != null)
                {
                    isVulnerable = container.isIsVulnerable();
                }
                else
                {
                    isVulnerable = cfm.isVulnerable();
                }
                // The Boolean becomes yes or no text, so it matches the String column class.
                BooleanCellFormatter booleanCellFormatter = new BooleanCellFormatter(Keys.Si, Keys.No);
                return booleanCellFormatter.format(isVulnerable);
                
            default:
                return "";
        }
    }

    @Override
    public int getColumnCount()
    {
        // Must equal the header array length of 6 set in the constructor.
        return 6;
    }

    @Override
    public Class getColumnClass(int col)
    {
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }

    public CfmJackKnifeTableLayer getLayer()
    {
        // Each call builds a new layer, so callers keep the one they receive, as the renderer
        // does.
        return new CfmJackKnifeTableLayer();
    }

}
