/*
 * Swing table model that shows a list of critical failure modes in seven columns. Column 4 shows
 * either risk or GLD017, depending on the risk mode read when the model is built. Risk values are
 * computed for the subsystem that was selected in the manager at that time.
 */
package cl.cgs.critialfailuremode.main.table;

import cl.cgs.critialfailuremode.gui.risk.CfmGLD017;
import cl.cgs.critialfailuremode.gui.risk.CfmObjectI;
import cl.cgs.critialfailuremode.gui.risk.CfmRisk;
import cl.cgs.critialfailuremode.main.manager.AcrRiskManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModelFailureMode extends AbstractTableModel {
    
    private List<CriticalFailureMode> listFm;
    /**
     * Read once, so a later change of risk mode does not affect an existing model.
     */
    private final boolean useRisk = AcrRiskManager.instance.useRisk();
    private final Subsystem ss;
    private final CriticalFailureManager manager;
    
    public TableModelFailureMode(List<CriticalFailureMode> listFm, CriticalFailureManager manager) {
        this.listFm = listFm;
        this.manager = manager;
        // Taken once, so column 4 keeps using this subsystem even if the manager's selection
        // changes.
        this.ss = manager.getSelectedSubsystem();
    }

    @Override
    public String getColumnName(int index) {
        // These indexes must line up with getValueAt and with the count of 7 in getColumnCount.
        switch(index){
            case 0:
                return Keys.Nombre;
            case 1:
                return Keys.Id;
            case 2:
                return Keys.Cuadrante;
            case 3:
                return Keys.Manual;
            case 4:
                return useRisk ? Utilities.getString("Riesgo") : Utilities.getString("GLD017");
            case 5:
                return Utilities.getString("Ishikawa");
            case 6:
                return Utilities.getString("Vulnerable");
            default:
                throw new RuntimeException("Error de indice");
        }
    }
    @Override
    public int getRowCount() {
        // A null list gives an empty table.
        return listFm != null ? listFm.size() : 0;
    }
    @Override
    public int getColumnCount() {
        return 7;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // A null entry shows as an empty string in every column.
        CriticalFailureMode cfm = listFm.get(rowIndex);
        if(cfm != null){
            switch(columnIndex){
                case 0:
                    return cfm.getName();
                case 1:
                    return cfm.getId();
                case 2:
                    return cfm.getCuadranteJackKnife();
                case 3:
                    return cfm.isManual() ? Keys.Si : Keys.No;
                case 4:
                    CfmObjectI obj = cfm.getCfmObject();
                    // && binds tighter than ||, so this catches an object that does not match the
                    // mode, such as a CfmGLD017 while risk mode is on. Only a CfmRisk in risk mode
                    // is shown as a risk value. Any other non-null object falls through to
                    // getGLD().
                    if(useRisk && obj instanceof CfmGLD017 || !useRisk && obj instanceof CfmRisk){
                        return "-";
                    }else if (obj == null){
                        return "-";
                    }else{
                        if(useRisk && obj instanceof CfmRisk){
                            return obj.getRisk(this.ss,cfm.getId());
                        }else{
                            return obj.getGLD();
                        }
                            
                    }
                case 5:
                    return cfm.getIshikawa() != null ? Keys.Si : Keys.No;
                case 6:
                    return cfm.isVulnerable() ? Keys.Si : Keys.No;
                default:
                    throw new RuntimeException("Columna " + columnIndex + " desconocida");
        
            }
        }else{
            return "";
        }
    }
    
}
