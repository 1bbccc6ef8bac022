package cl.cgs.rmesdata.transform.table.stops.editor;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Esta clase permite definir la manera en que se editan los elementos de tipo duración, que se editan como texto
 * en formato horas:minutos:segundos.
 *
 */
public class RMDDurationCellEditor extends AbstractCellEditor implements TableCellEditor {

    private DecimalFormat decimalFormat;
    private JTextField label;
    /**
     * These are the positions of each field in the "hh:mm:ss" text.
     */
    private final int INDEX_HOUR = 0, INDEX_MINS = 1, INDEX_SECS = 2;
    private Double originalValue;

    public RMDDurationCellEditor() {
        decimalFormat = new DecimalFormat("00");
        label = new JTextField();
    }

    /**
     * Sobre carga este método para que solo se edite en doble click
     *
     * @param e funciona como parametro en este caso
     * @return true si tiene 2 click o mas, falso de otro modo.
     */
    @Override
    public boolean isCellEditable(EventObject e) {
        if (e instanceof MouseEvent) {
            // Mouse events need two or more clicks. Keyboard and programmatic starts are always
            // allowed.
            return ((MouseEvent) e).getClickCount() >= 2;
        }
        return true;
    }

    /**
     * Entrega el valor de la duración editado.
     *
     * @return
     */
    @Override
    public Object getCellEditorValue() {
        
        // The text is parsed back into decimal hours. For example, "01:30:36" gives 1 + 30/60 +
        // 36/3600 = 1.51.
        String[] parts = label.getText().split(":");
        double duration = 0;
        try {
            double hour = Double.parseDouble(parts[INDEX_HOUR]);
            double mins = Double.parseDouble(parts[INDEX_MINS]);
            double secs = Double.parseDouble(parts[INDEX_SECS]);
            
            duration = hour+(mins/60d)+(secs/3600d);
            // A total of zero, a negative field, a missing part, or non-numeric text all fall back
            // to the value the cell had when editing began. If that value was null, unboxing it
            // here throws.
            if(duration <= 0d){
                duration = originalValue;
            }
            if(hour < 0d || mins < 0d || secs < 0d){
                duration = originalValue;
            }
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
        duration = originalValue;                
        }
        
        return duration;
    }

    /**
     * Edita la celda y la entrega al ser llamada por JTable.
     *
     * @param table funciona como parametro en este caso
     * @param value funciona como parametro en este caso
     * @param isSelected funciona como parametro en este caso
     * @param row funciona como parametro en este caso
     * @param column funciona como parametro en este caso
     * @return entrega el campo de texto con la duración en formato horas:minutos:segundos
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Only BigDecimal and Double are read. Any other value leaves this null, and the
        // multiplication below then throws a NullPointerException.
        originalValue = null;
        if(value instanceof BigDecimal){
            BigDecimal big = (BigDecimal)value;        
            originalValue = big.doubleValue();
        } else if(value instanceof Double ){
            originalValue = (Double) value;
        }
        
        // Decimal hours are truncated to whole seconds. For example, 1.51 h gives 5436 s, which
        // splits into 36 s, 30 min and 1 h. The hours value is not capped at 24, and a value of
        // 100 or more prints with more than two digits.
        Long secondsCount = new Double(originalValue*3600d).longValue();
        int secs =(int) (secondsCount % 60);
        secondsCount = secondsCount - secs;
        long minutesCount = secondsCount/60;
        long mins = minutesCount % 60;
        minutesCount = minutesCount - mins;
        long hours = minutesCount/60;


        label.setText(decimalFormat.format(hours) + ":"+decimalFormat.format(mins) + ":"+decimalFormat.format(secs));
        return label;
    }
}
