package cl.cgs.rmesdata.transform.table.stops.base;

import cl.cgs.rmes.utilities.Keys;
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

/**
 * Clase que extiende de TableRowSorter y permite ordenar de manera particular las columnas de fecha, duración y costo.
 *
 */
public class RMDStopTableRowSorter extends TableRowSorter<AbstractTableModel> {

    /**
     * The pattern matches the text shown in the date cells. SimpleDateFormat keeps state while
     * parsing, so this shared instance is only safe while sorting stays on one thread.
     */
    private final SimpleDateFormat DATETIME_FORMATTER = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

    public RMDStopTableRowSorter(RMDStopTableModel model) {
        super(model);
    }

    @Override
    public Comparator<?> getComparator(int column) {
        // Column indexes come from StopModeManager's key mapping rather than fixed numbers, so
        // reordering the key mapping changes which comparator each model column gets.
        if (column == StopModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada)) {
            return new DateComparator();
        } else if (column == StopModeManager.getIndexFromKey(Keys.Fecha_Termino_Parada)) {
            return new DateComparator();
        } else if (column == StopModeManager.getIndexFromKey(Keys.Duracion)) {
            return new DurationComparator();
        } else if (column == StopModeManager.getIndexFromKey(Keys.Costo)) {
            return new CostComparator();
        }
        // Any other column uses the default TableRowSorter comparator.
        return super.getComparator(column);
    }


    /**
     * Clase que compara las columnas de fecha.
     */
    private class DateComparator implements Comparator<String> {
        @Override
        public int compare(String t1, String t2) {
            // Each text is parsed on its own. A text that fails to parse is logged and sorts
            // before every valid date, so a bad date never throws out of a sort.
            Date d1 = parseDate(t1);
            Date d2 = parseDate(t2);
            if (d1 != null && d2 != null) {
                int compare = d1.compareTo(d2);
                return compare;
            } else {
                return (d1 == null ? 0 : 1) - (d2 == null ? 0 : 1);
            }
        }

        private Date parseDate(String text) {
            try {
                return DATETIME_FORMATTER.parse(text);
            } catch (ParseException ex) {
                Logger.getLogger(RMDStopTableRowSorter.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            }
        }
    }

    /**
     * Clase que compara las columnas de duración.
     */
    private class DurationComparator implements Comparator<Number> {
        @Override
        public int compare(Number n1, Number n2) {
            // Any value that is not a BigDecimal, including null or a Double, counts as 0 and
            // sorts with the shortest durations.
            Double d1 = 0D;
            if(n1 instanceof BigDecimal){
                // Rounding to 8 decimals before the double conversion makes durations that differ
                // only beyond the eighth decimal compare as equal.
                d1 = ((BigDecimal)n1).setScale(8,RoundingMode.HALF_UP).doubleValue();
            }
            
            Double d2 = 0D;
            if(n2 instanceof BigDecimal){
                d2 = ((BigDecimal)n2).setScale(8,RoundingMode.HALF_UP).doubleValue();
            }
            return d1.compareTo(d2);
        }
    }

    /**
     * Clase que compara las columnas de costo.
     */
    private class CostComparator implements Comparator<String> {
        @Override
        public int compare(String n1, String n2) {
            // The not-configured marker sorts as a cost of 0. Any other text that is not numeric
            // throws NumberFormatException during the sort.
            Double d1 = (n1.equals(Keys.NO_CONFIGURADO)) ? 0D : Double.parseDouble(n1);
            Double d2 = (n2.equals(Keys.NO_CONFIGURADO)) ? 0D : Double.parseDouble(n2);
            return d1.compareTo(d2);
        }
    }
    
    

}
