/*
 * Sorts stop table rows with custom comparisons for four columns, located by key through
 * StopModeManager. Start and end date text is parsed back into dates, durations are compared as
 * rounded BigDecimals, and cost text is compared as numbers. Every other column keeps
 * TableRowSorter's default comparison. All date comparators share the one formatter owned by the
 * sorter.
 */
package cl.cgs.rmesdata.transform.table.stops.base;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.data.stops.RMDStop;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

public class RMDStopTableRowSorter extends TableRowSorter<AbstractTableModel>{
    
    private final SimpleDateFormat DATETIME_FORMATTER = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    
    public RMDStopTableRowSorter(RMDStopTableModel model){
        super(model);
    }
    
    @Override
    public Comparator<?> getComparator(int column) {
        // A new comparator is built on each call; column is a model index, as TableRowSorter
        // passes it.
        if(column == StopModeManager.getIndexFromKey(RMDStop.KEY_FECHA_INICIO))  return new DateComparator();
        if(column == StopModeManager.getIndexFromKey(RMDStop.KEY_FECHA_TERMINO)) return new DateComparator();
        if(column == StopModeManager.getIndexFromKey(RMDStop.KEY_DURACION))      return new DurationComparator();
        if(column == StopModeManager.getIndexFromKey(RMDStop.KEY_COSTO))         return new CostComparator();
        else return super.getComparator(column);
    }
    
    private class DateComparator implements Comparator<String>{
        @Override
        public int compare(String t1, String t2) {
            // A text that fails to parse sorts before every valid date.
            Date d1 = parseDate(t1);
            Date d2 = parseDate(t2);
            if(d1 != null && d2 != null) return d1.compareTo(d2);
            else return (d1 == null ? 0 : 1) - (d2 == null ? 0 : 1);
        }

        private Date parseDate(String text) {
            try {
                return DATETIME_FORMATTER.parse(text);
            } catch (ParseException ex) {
                // Unparseable text is logged at SEVERE on every comparison that meets it, then
                // treated as missing.
                Logger.getLogger(RMDStopTableRowSorter.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            }
        }
        
    }
    
    private class DurationComparator implements Comparator<Number>{
        @Override
        public int compare(Number n1, Number n2) {
            Double d1 = 0.0;
            if(n1 instanceof BigDecimal){
                 // Rounded to 8 decimals half-up before conversion, so 1.000000005 becomes
                 // 1.00000001; any value that is not a BigDecimal, null included, counts as 0.
                 d1 = ((BigDecimal) n1).setScale(8, RoundingMode.HALF_UP).doubleValue();
            }
            Double d2 = 0.0;
            if(n2 instanceof BigDecimal){
                 d2 = ((BigDecimal) n2).setScale(8, RoundingMode.HALF_UP).doubleValue();
            }
            return d1.compareTo(d2);
        }
    }
    
    private class CostComparator implements Comparator<String>{
        @Override
        public int compare(String n1, String n2) {
            // The NO_CONFIGURADO marker sorts as 0.0, so "12.5" ranks above it; any other
            // non-numeric text makes parseDouble throw NumberFormatException, and a null first
            // value fails on equals.
            Double d1 = n1.equals(Keys.NO_CONFIGURADO)? 0.0 : Double.parseDouble(n1);
            Double d2 = n2.equals(Keys.NO_CONFIGURADO)? 0.0 : Double.parseDouble(n2);
            return d1.compareTo(d2);
        }
    }
    
}
