/*
 * Backs a three-row, two-column Swing table that lists available, total and net utilization beside
 * the metric's availability, usage and effective usage readings. Values are read on each
 * getValueAt call from the metric set through setMetric, and a null metric shows 0.0.
 */
package cl.cgs.rmes.calculators.maintenance.ui.legacy;

import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.resources.Utilities;

import javax.swing.table.AbstractTableModel;

public class PercentualModel extends AbstractTableModel{

    private ISsMetric metric;
    /**
     * getColumnName indexes this array while getColumnCount returns a fixed 2, so the two must
     * stay in step.
     */
    private String[] headers = {Utilities.getString("Utilizacion"), Utilities.getString("Valor(%)")}; 

    @Override
    public Object getValueAt(int row, int col) {
                
        switch(col){
            case 0:
                switch(row){
                    case 0:
                        return Utilities.getString("Utilizacion_Disponible");

                    case 1:
                        return Utilities.getString("Utilizacion_Total");
                    case 2:
                        return Utilities.getString("Utilizacion_Neta");
                    default:
                        throw new RuntimeException("Fila inválida");
                }
            case 1:
                switch(row){
                    case 0:
                        // A zero reading comes back as the literal 0.0, as does a missing metric;
                        // rows 1 and 2 below follow the same pattern.
                        if (metric!=null)
                            return metric.getAvailability()==0 ? 0.0 : metric.getAvailability();
                        else
                            return 0.0;
                        
                    case 1:
                        if (metric!=null)
                            return metric.getUsage()==0 ? 0.0 : metric.getUsage();
                        else
                            return 0.0;
                        
                    case 2:
                        if (metric!=null)
                            return metric.getEffectiveUsage()==0 ? 0.0 : metric.getEffectiveUsage();
                        else
                            return 0.0;

                    default:
                        throw new RuntimeException("Fila inválida");
                }
            // Columns beyond 1 return null, while rows beyond 2 throw.
            default:
                return null;
        }
        
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public int getRowCount() {
        return 3;
    }

    @Override
    public String getColumnName(int column) {
        return headers[column];
    }

    public void setMetric(ISsMetric metric) {
        this.metric = metric;
    }
}
