/*
 * Table model behind the chain comparison dialog: one row per workspace in list order, with
 * columns for root subsystem name, annual failure cost, equivalent annual cost and annual
 * production. Each cell is computed on request from that workspace's PCalculator, looked up in the
 * map supplied by the caller, so the map needs an entry for every listed workspace.
 */
package cl.cgs.rmes.ide.chain;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.probabilistic.PCalculator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

public class ChainCostModel extends AbstractTableModel {

    /**
     * noms columnes.
     */
    private String[] columnNames = {

        Utilities.getString("Sistema"),
        Utilities.getString("Costo_de_la_falta_anual"),
        Utilities.getString("Costo_Anual_Equivalente_(CAE)"),
        Utilities.getString("Productividad")
    };

    /**
     * Instancias de datos de las columnes.
     */
    private List<Workspace> wsList;
    
    /**
     * Calculadores por alternativa.
     */
    private Map<Workspace, PCalculator> wsToCalc;

    /**
     * Constructor.
     * @param wsList
     * @param wsToCalc
     */
    public ChainCostModel(List<Workspace> wsList, Map<Workspace, PCalculator> wsToCalc) {

        // Both collections are stored by reference, not copied, and no table event is fired if
        // either one changes later.
        this.wsList = wsList;
        this.wsToCalc = wsToCalc;
    }

    /**
     * Gets column count.
     * @return
     */
    public int getColumnCount() {

        return columnNames.length;
    }

    /**
     * Gets column names.
     * @param col
     * @return
     */
    public String getColumnName(int col) {

        return columnNames[col];
    }

    /**
     * Gets row count.
     * @return
     */
    public int getRowCount() {
        return wsList.size();
    }

    /**
     * Gets values at actual row i and actual column j.
     * @param row row
     * @param col column.
     *
     * @return object.
     */
    public Object getValueAt(int row, int col) {

        // row indexes the list directly. wsToCalc.get gives null for a workspace that is not in
        // the map, and that null is only dereferenced in columns 1 to 3.
        Workspace ws = wsList.get(row);
        Chain chain = ws.getChain();
        PCalculator pc = wsToCalc.get(ws);
        
        final Subsystem ssRoot = chain.getRootSubsystem();        
        
        switch (col) {

            case 0:
                return ssRoot.getName();
            case 1:

                double fc = pc.getChainProbFailureCost();
                // A NaN cost is shown as "$ 0"; any other value is shown as "$ " followed by its
                // integer formatting. The same rule applies to the global cost below.
                return Double.isNaN(fc)? "$ 0" : "$ "+RmesNumberFormat.formatInteger(fc);
                
            case 2:
                
                double globalCost = pc.getChainGlobalCost();
                return Double.isNaN(globalCost)? "$ 0" : "$ "+RmesNumberFormat.formatInteger(globalCost);
                
            case 3:
                
                double ap = pc.getChainAnnualProduction();
                // Production has no NaN check. The unit suffix joins the chain's productivity unit
                // and the localized year word, so a unit "t" gives "<value> [t/<year word>]".
                return RmesNumberFormat.formatInteger(ap) + " [" +chain.getProductivityUnit()+"/"+ Utilities.getString("anho")+"]";
                
            default:

                // Reached only for a column index outside 0 to 3, which getColumnCount does not
                // advertise.
                return null;
        }
    }
}
