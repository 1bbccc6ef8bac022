/*
 * Supplies a twelve-column Swing table model over a list of critical failure modes, using the
 * jackknife ranking, quadrant, N and MTTR values computed by the inherited base class. getValueAt
 * reads each cell from the failure mode. A per-mode data container held in the manager's map takes
 * precedence over the mode's own Ishikawa diagram, risk object and vulnerability. The optional
 * action plan is consulted for vulnerability and root cause status. Only the vulnerability column
 * is editable: setValueAt writes the choice into that container and marks the mode as clicked, so
 * later reads prefer it over the action plan.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.critialfailuremode.gui.risk.CfmGLD017;
import cl.cgs.critialfailuremode.gui.risk.CfmObjectI;
import cl.cgs.critialfailuremode.gui.risk.CfmRisk;
import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.manager.CfmDataContainer;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.rmes.common.simocarf.manager.risk.SimocaRisk;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.historic.TupleTypeUtilities;
import cl.sytenix.ishikawa.to.IshikawaNodo;

import java.util.List;

public class CfmJackKnifeModel extends AbstractCfmJackKnifeTableModel
{

    private static final PluginLogger log = PluginServices.getLogger(CfmJackKnifeModel.class);
    private CriticalFailureActionPlan actionPlan;

    //Column numbers by names
    private final int MODO_FALLA = 0;
    private final int ID = 1;
    private final int MTTRxN = 2;
    private final int N = 3;
    private final int MTTR = 4;
    private final int CUADRANTE = 5;
    private final int MANUAL = 6;
    private final int GLD017 = 7;
    private final int ISHIKAWA = 8;
    private final int VULNERABILIDAD = 9;
    private final int RCA = 10;
    /**
     * The indexes run from 0 to 11 and must stay distinct and below getColumnCount, which sizes
     * the header array built in the constructor.
     */
    private final int FM_TYPE = 11;

    /**
     * Raised by setValueAt when an edit is refused because the mode has no Ishikawa diagram, and
     * cleared by an accepted edit, so a caller can check it after each edit.
     */
    public boolean showNoIshikawaMessage = false;

    public CfmJackKnifeModel(List<CriticalFailureMode> list, double markX, double markY, MesXYDataset dataSet, CriticalFailureActionPlan actionPlan, CriticalFailureManager manager)
    {
        super(list, markX, markY, dataSet, manager);
        this.actionPlan = actionPlan;
        // The header array is sized from getColumnCount, so a new column needs both a constant and
        // a larger count; the risk column heading depends on the inherited useRisk flag.
        this.columnNames = new String[this.getColumnCount()];
        columnNames[MODO_FALLA] = Keys.Modo_de_Falla;
        columnNames[ID] = Keys.Id;
        columnNames[MTTRxN] = Keys.get("MTTR_x_N") + "[Hrs]";
        columnNames[N] = Keys.N;
        columnNames[MTTR] = Keys.MTTR + "[Hrs]";
        columnNames[CUADRANTE] = Utilities.getString("Cuadrante");
        columnNames[MANUAL] = Keys.Manual;
        columnNames[GLD017] = useRisk ? Utilities.getString("Riesgo") : Utilities.getString("GLD017");
        columnNames[ISHIKAWA] = Utilities.getString("Ishikawa");
        columnNames[VULNERABILIDAD] = Utilities.getString("Vulnerable");
        columnNames[RCA] = Utilities.getString("RCA");
        columnNames[FM_TYPE] = Utilities.getString("Tipo");
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex)
    {
        // Edits to any other column, or values that are not Boolean, are ignored without any
        // change.
        if (columnIndex == VULNERABILIDAD && value instanceof Boolean)
        {
            CriticalFailureMode cfm = listCritialFailureModes.get(rowIndex);
            CfmDataContainer container = manager.mapCfmToDataContainer.get(cfm);
            // An Ishikawa diagram on either the mode or its container is required; without one the
            // value is dropped and only the message flag is raised.
            if (cfm.getIshikawa() == null && (container == null || container.getIshikawaNodo() == null))
            {
                showNoIshikawaMessage = true;
            }
            else
            {
                CfmDataContainer dataTemp = manager.mapCfmToDataContainer.get(cfm);
                if (dataTemp == null)
                {
                    // A mode without a container gets a new one, which the put below stores in the
                    // manager's map.
                    dataTemp = new CfmDataContainer();
                }
                dataTemp.setIsVulnerable((Boolean) value);
                // Setting clicked makes getValueAt read the stored choice instead of the action
                // plan's vulnerability from now on.
                cfm.clicked = true;
                manager.mapCfmToDataContainer.put(cfm, dataTemp);
                showNoIshikawaMessage = false;
            }
        }

    }

    @Override
    public Object getValueAt(int row, int col)
    {
        CriticalFailureMode cfm = listCritialFailureModes.get(row);
        // The ranking position is computed for every column, though only the MTTRxN column returns
        // it.
        double index = getRankingPositionMTTRxN(row);

        switch (col)
        {
            case MODO_FALLA:
                return cfm.getName();
            case ID:
                if (showName)
                {
                    return cfm.getName();
                }
                return cfm.getId();
            case MTTRxN:
                return index;
            case N:
                // getN and getMTTR are exponentiated before display, so a value of 0 shows as 1
                // and about 2.303 shows as about 10.
                double n = this.getN(row);
                return Math.exp(n);
            case MTTR:
                double mttr = this.getMTTR(row);
                return Math.exp(mttr);
            case CUADRANTE:
                if (cfm.isManual())
                {
                    return "-";
                }
                String cuadrante = getCuadrante(row);
                // Reading this cell also stores the quadrant on the mode as a side effect; manual
                // modes skip both and show a dash.
                cfm.setCuadranteJackKnife(cuadrante);
                return cuadrante;
            case MANUAL:
                if (cfm.isManual())
                {
                    return Keys.Si;
                }
                return Keys.No;
            case GLD017:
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
                // The object must match the mode: a GLD017 object in risk mode, a risk object in
                // GLD mode, or no object at all yields a dash.
                if ((useRisk && O instanceof CfmGLD017) || (!useRisk && O instanceof CfmRisk) ||
                        O == null)
                {
                    return "-";
                }
                if (useRisk)
                {
                    // In risk mode the letter comes from the risk for the manager's selected
                    // subsystem and this mode's id; a missing risk shows a space-padded dash.
                    SimocaRisk risk = O.getRisk(manager.selectedSubsystem, cfm.getId());
                    return risk != null ? risk.getLetter() : " - ";
                }
                return O.getGLD();
            case ISHIKAWA:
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
                // A diagram with no child nodes counts as having no Ishikawa.
                if (ishikawa == null || ishikawa.getListaDeNodosHijos().isEmpty())
                {
                    return Keys.No;
                }
                return Keys.Si;
            case VULNERABILIDAD:
                // With no action plan, or once the user has edited this row, the container value
                // wins, falling back to the mode's own flag when the container holds none.
                if (actionPlan == null || cfm.clicked)
                {
                    container = manager.mapCfmToDataContainer.get(cfm);
                    if (container != null && container.isIsVulnerable() != null)
                    {
                        return container.isIsVulnerable();
                    }
                    else
                    {
                        return cfm.isVulnerable();
                    }
                }
                return actionPlan.getVulnerability(cfm);
            case RCA:
                if (actionPlan == null)
                {
                    return Keys.No;
                }
                // The column shows yes only when the plan holds a wizard context for this mode.
                AcrWizardContext wizardContext = actionPlan.getWizardContext(cfm);

                if (wizardContext == null)
                {
                    return Keys.No;
                }
                return Keys.Si;
            case FM_TYPE:
                TupleType tt = cfm.getTupleType();
                // A type renders as its display name followed by its raw name in parentheses; a
                // missing type shows a space-padded dash.
                String text = tt != null ?
                              TupleTypeUtilities.getDisplayName(tt, true) + " (" + tt.getName() + ")" :
                              " - ";
                return text;
            default:
                return "";

        }
    }

    @Override
    public int getColumnCount()
    {
        return 12;
    }

    @Override
    public Class getColumnClass(int col)
    {
        // The numeric columns report Double and the vulnerability column Boolean, so a JTable can
        // sort numerically and draw a checkbox; getValueAt must return matching types.
        switch (col)
        {
            case MTTRxN:
            case N:
            case MTTR:
                return Double.class;
            case VULNERABILIDAD:
                return Boolean.class;
        }
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // Because of this, the vulnerability column is the only path by which the table editor
        // reaches setValueAt.
        return columnIndex == VULNERABILIDAD;
    }
}
