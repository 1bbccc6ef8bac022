/*
 * Feeds a seven-row Swing table that splits maintenance activity into scheduled and unscheduled
 * parts, counted in events (column 1) and in hours (column 2). Every getValueAt call reads the
 * ISsMetric last passed to setMetric, and a null metric shows zeros. Rows 0 to 2 hold the
 * scheduled, unscheduled and total amounts, row 3 is a text subheader, and rows 4 to 6 hold each
 * part as a fraction of the total, followed by the sum of those fractions. The private helpers
 * compute the same sums that getValueAt repeats inline.
 */
package cl.cgs.rmes.calculators.maintenance.ui.legacy;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.resources.Utilities;

import javax.swing.table.AbstractTableModel;

public class ActivityModel extends AbstractTableModel{
    /**
     * Header order must match the column switch in getValueAt, since getColumnCount and
     * getColumnName both read this array.
     */
    private String[] columnNames = {Utilities.getString("Tipos_de_Actividades"), Utilities.getString("Numero_Eventos"), Utilities.getString("Duracion_(Hrs.)")};
    private ISsMetric metric;

    /**
     * Only a reference is kept, and values are recomputed from it on the next read; passing null
     * is accepted and makes every numeric cell show 0.
     */
    public void setMetric(ISsMetric metric) {
        this.metric = metric;
    }

    @Override
    public Object getValueAt(int row, int col) {
               
        switch(col){
            case 0:
                // The labels repeat in rows 4 to 6 because that block shows the same categories
                // again as fractions, while row 3 labels the split.
                switch(row){
                    case 0:
                        return Utilities.getString("Act_programada");
                    case 1:
                        return Utilities.getString("Act_no_programada");
                    case 2:
                        return Utilities.getString("Total");
                    case 3:
                        return Utilities.getString("MIX_MP_v/s_NP");
                    case 4:
                        return Utilities.getString("Act_programada");
                    case 5:
                        return Utilities.getString("Act_no_programada");
                    case 6:
                        return Utilities.getString("Total");
                    default:
                        throw new RuntimeException("Fila inválida");
                }
            case 1:
                // The helpers return 0 when no metric is set; the scheduled count adds the MP and
                // DO events.
                double countProg = getProgramedCount();
                double countNonProg = getNonProgramedCount();
                double countTotal = countProg + countNonProg;
                double perProg = 0;
                double perNonProg = 0;
                
                // With a metric present the same sums are recomputed inline, so both paths give
                // equal values.
                if(metric!=null){
                    countProg = metric.getCount(FailureType.MP) + metric.getCount(FailureType.DO);
                    // This sum includes DCE, matching getNonProgramedCount.
                    countNonProg = metric.getMcCount() + metric.getCount(FailureType.DONP) + metric.getCount(FailureType.DCE);
                    countTotal = countProg + countNonProg;
                }

                // A zero total leaves both fractions at 0 instead of dividing by zero, so row 6
                // then shows 0 rather than 1. For example, 3 scheduled and 1 unscheduled events
                // give a total of 4, fractions of 0.75 and 0.25, and 1.0 in row 6.
                if( countTotal != 0){
                    perProg = countProg/countTotal;
                    perNonProg = countNonProg/countTotal;
                }
                
                switch(row){
                    case 0:
                        return countProg;
                    case 1:
                        return countNonProg;
                    case 2:
                        return countTotal;
                    case 3:
                        // Row 3 of each numeric column returns a text subheader, which is why
                        // ActivityLayer gives that row a string manager.
                        return Utilities.getString("P_v/s_NP(%)");
                    case 4:
                        return perProg;
                    case 5:
                        return perNonProg;
                    case 6:
                        return perProg + perNonProg;
                    default:
                        throw new RuntimeException("Fila inválida");
                }                                
            case 2:
                // Hours follow the same scheme as counts: scheduled time is MP plus DO, and
                // unscheduled time is the metric's Mc time plus DONP, without the DCE term that
                // the count column adds.
                double timeProg = getProgramedTime();
                double timeNonProg = getNonProgramedTime();
                double timeTotal = timeProg + timeNonProg;
                double perTimeProg = 0;
                double perTimeNonProg = 0;
                
                if(metric!=null){
                    timeProg = metric.getTime(FailureType.MP) + metric.getTime(FailureType.DO);
                    timeNonProg = metric.getMcTime() + metric.getTime(FailureType.DONP);
                    timeTotal = timeProg + timeNonProg;
                }
                // This applies the same zero guard used for counts; for example, 6 scheduled hours
                // out of 8 total give 0.75 and 0.25 in rows 4 and 5.
                if(timeTotal != 0){
                    perTimeProg = timeProg/timeTotal;
                    perTimeNonProg = timeNonProg/timeTotal;
                }

                switch(row){
                    case 0:
                        return timeProg;
                    case 1:
                        return timeNonProg;
                    case 2:
                        return timeTotal;
                    case 3:
                        return Utilities.getString("P_v/s_NP(%)");
                    case 4:
                        return perTimeProg;
                    case 5:
                        return perTimeNonProg;
                    case 6:
                        return perTimeProg + perTimeNonProg;
                    default:
                        throw new RuntimeException("Fila inválida");
                }                
            // Columns beyond 2 return null, while rows beyond 6 throw.
            default:
                return null;
        }        
    }
    
    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        // The count is fixed at seven to match the row switches, each of which throws on any other
        // index.
        return 7;
    }
    
    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }
    
    /**
     * Each helper returns 0 without a metric, so getValueAt can call them before checking for
     * null.
     */
    private double getProgramedCount(){
        if(metric!=null){
            return metric.getCount(FailureType.MP) + metric.getCount(FailureType.DO);
        }
        return 0;
    }
    
    private double getNonProgramedCount(){
        if(metric!=null){
            return metric.getMcCount() + metric.getCount(FailureType.DONP) + metric.getCount(FailureType.DCE);
        }
        return 0;
    }
    
    private double getProgramedTime(){
        if(metric != null){
            return metric.getTime(FailureType.MP) + metric.getTime(FailureType.DO);
        }
        return 0;
    }
    
    private double getNonProgramedTime(){
        if(metric !=null){
            return metric.getMcTime() + metric.getTime(FailureType.DONP);
        }
        return 0;
    }    
}
