/*
 * Edits the date, horometer and reliability cells of the subsystem time table. getComponent loads
 * the current value into a date chooser or a right-aligned text field and remembers the shown
 * value. getValue returns a new value only when the input changed and is valid; otherwise it
 * returns null, which the table model treats as "do nothing."
 */
package cl.cgs.rmes.calculators.missiontime;

import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.table.EditableTableCellEditor;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class MTSubsystemTableEditor extends EditableTableCellEditor
        implements MTSubsystemTableConstants {

    /**
     * Uses the same pattern as MTUtils.MT_DATE_PATTERN, so edited dates read the same as rendered
     * ones.
     */
    private JDateChooser chooser = new JDateChooser();
    private JTextField text;
    /**
     * The values shown when editing began; getValue compares against them, so getComponent must
     * run first for the same cell.
     */
    private Date dateOld;
    private String dblStrValueOld;

    public MTSubsystemTableEditor() {
        chooser.setDateFormatString("dd-MM-yyyy, HH:mm:ss");
        text = new JTextField();
        text.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Component getComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        
        switch (column) {
            case COL_DATE:
                dateOld = (Date) value;
                chooser.setDate(dateOld);
                return chooser;
            case COL_HOROMETER:
                // Horometer text uses two decimals; unchanged text is later detected by comparing
                // against this exact string.
                dblStrValueOld = RmesNumberFormat.format(2, (Double) value);
                text.setText(dblStrValueOld);
                return text;
            case COL_RELIABILTY:
                // Reliability is stored as a fraction and edited as a percentage with four
                // decimals, e.g. 0.95 is edited as 95.
                dblStrValueOld = RmesNumberFormat.format(4, (Double) value * 100);
                text.setText(dblStrValueOld);
                return text;
        }
        // The property column has no editor; the model never marks it editable.
        return null;
    }

    @Override
    public Object getValue(Component component, int row, int column) {
        switch (column) {
            case COL_DATE:
                Date date = chooser.getDate();
                // A cleared chooser or the same date counts as no change.
                if (date != null && !date.equals(dateOld)) {
                    return date;
                }
                return null;
            case COL_HOROMETER:
                String dblStrValue = text.getText();
                // Comparing text instead of parsed numbers keeps an untouched cell from being
                // rewritten with a rounded value.
                if (!dblStrValue.equals(dblStrValueOld)) {
                    try {
                        double value = RmesNumberFormat.parse(2, text.getText());
                        // Negative hours are rejected, and a text that fails to parse also ends in
                        // null.
                        return value >= 0 ? value : null;
                    } catch (ParseException ex) {
                    }
                }
                return null;
            case COL_RELIABILTY:
                dblStrValue = text.getText();
                if (!dblStrValue.equals(dblStrValueOld)) {
                    try {
                        // The percentage is turned back into a fraction, e.g. "95" becomes 0.95;
                        // anything outside 0 to 1 is rejected.
                        double value = RmesNumberFormat.parse(4, text.getText()) / 100;
                        return value >= 0 && value <= 1 ? value : null;
                    } catch (ParseException ex) {
                    }
                }
                return null;
        }
        return null;
    }
}
