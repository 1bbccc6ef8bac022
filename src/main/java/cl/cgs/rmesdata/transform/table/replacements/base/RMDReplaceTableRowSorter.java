/*
 * Row sorter for the replacement table that orders the two date columns and the two hour-meter
 * columns by parsing their text as date-time values. Every other column uses the default
 * TableRowSorter comparator. Column positions come from ReplaceModeManager's key-to-index mapping
 * and are looked up on each call.
 */
package cl.cgs.rmesdata.transform.table.replacements.base;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.manager.ReplaceModeManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

public class RMDReplaceTableRowSorter extends TableRowSorter<AbstractTableModel> {

    /**
     * Uses the same pattern as the date chooser editors installed in RMDReplaceTable.
     */
    private final SimpleDateFormat DATETIME_FORMATTER = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

    public RMDReplaceTableRowSorter(RMDReplaceTableModel model) {
        super(model);
    }

    @Override
    public Comparator<?> getComparator(int column) {
        // These first two branches return the same comparator as the final return; only the four
        // date-like columns get a different one.
        if (column == ReplaceModeManager.getIndexFromKey(Keys.Subcomponente_reemplazado)) {
            return super.getComparator(column);
        } else if (column == ReplaceModeManager.getIndexFromKey(Keys.Nro_Serie_Componente)) {
            return super.getComparator(column);
        } else if (column == ReplaceModeManager.getIndexFromKey(Keys.Fecha_de_instalacion)) {
            return new DateComparator();
        } else if (column == ReplaceModeManager.getIndexFromKey(Keys.Fecha_de_Desmontaje)) {
            return new DateComparator();
        } else if (column == ReplaceModeManager.getIndexFromKey(Keys.Horometro_de_instalacion)) {
            return new DateComparator();
        } else if (column == ReplaceModeManager.getIndexFromKey(Keys.Horometro_de_desmontaje)) {
            return new DateComparator();
        }
        return super.getComparator(column);
    }
    

    private class DateComparator implements Comparator<String> {

        @Override
        public int compare(String t1, String t2) {
            Date d1 = parse(t1);
            Date d2 = parse(t2);
            // A value that fails to parse sorts before every date; two such values count as equal.
            if (d1 != null && d2 != null) {
                return d1.compareTo(d2);
            }
            // For example, a blank cell compared with any parseable value gives -1, so it comes
            // first in ascending order.
            return d1 == null ? (d2 == null ? 0 : -1) : 1;
        }

        /**
         * A failed parse is logged and yields null, which compare then places before every parsed
         * value.
         */
        private Date parse(String text) {
            try {
                return DATETIME_FORMATTER.parse(text);
            } catch (ParseException ex) {
                Logger.getLogger(RMDReplaceTableRowSorter.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            }
        }
    }
}
