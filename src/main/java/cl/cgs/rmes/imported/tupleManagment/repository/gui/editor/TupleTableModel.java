/*
 * Supplies and renders a two-column property sheet for one tuple: the first column lists eleven
 * localized property names, the second shows that tuple's value for each. The model itself returns
 * the whole tuple in every value cell. The same object, registered as the table's renderer, picks
 * which property to print from the row index. setTuple swaps the shown tuple but fires no event,
 * so the caller must fire a data change afterwards. Subsystem name and nickname come from the
 * subsystem fixed at construction, not from the tuple.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.editor;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.historic.TupleTypeUtilities;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Modelo de la tabla que representa las características de una tupla.
 *
 */
public class TupleTableModel extends AbstractTableModel implements TableCellRenderer {

    /**
     * Row order here must match the row cases in getTableCellRendererComponent; a name added
     * without a matching case shows "-" in its value cell.
     */
    private String[] rowNames = {
        Keys.Subsistema,
        Keys.Nickname,
        Keys.Fecha,
        Keys.Duracion,
        Keys.Costo,
        Keys.Tipo,
        Keys.Modo_de_Falla,
        Keys.Sintoma,
        Keys.Causa,
        Keys.Orden,
        Keys.Detencion
    };
    private Subsystem ss;
    private Tuple tuple;
    /**
     * One label is reused for every cell. It is opaque so that the background color set on each
     * call is painted.
     */
    private JLabel label;
    private DateFormatRmes df;

    public TupleTableModel(Subsystem ss) {
        this.ss = ss;
        label = new JLabel();
        label.setOpaque(true);
        this.df = DateFormatRmes.getInstance();
    }

    public void setTuple(Tuple tuple) {
        this.tuple = tuple;
    }

    public int getRowCount() {
        return rowNames.length;
    }

    public int getColumnCount() {
        return 2;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // Before setTuple is called, or after it is given null, column 1 is null and renders as
        // "-".
        return columnIndex == 0 ? rowNames[rowIndex] : tuple;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return columnIndex == 0 ? Keys.Propiedad : Keys.Valor;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return columnIndex == 0 ? String[].class : Tuple.class;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Default shown when the value is null or the row has no case.
        String valueStr = "-";

        if (column == 0) {
            valueStr = value.toString();
        } else {
            if (value != null) {
                Tuple iit = (Tuple) value;

                switch (row) {
                    case 0:
                        // Rows 0 and 1 read the subsystem, yet still print "-" when no tuple is
                        // set, because they sit inside the null check.
                        valueStr = ss.getName();
                        break;
                    case 1:
                        valueStr = ss.getNickname();
                        break;
                    case 2:
                        valueStr = df.format(iit.getFromAsDate());
                        break;
                    case 3:
                        // Duration is stored in milliseconds; it is converted to hours and shown
                        // with five decimals, while cost below uses three.
                        long durInMills = iit.getDuration();
                        double durInHours = DurationUtil.getMillsToHours(durInMills);
                        int decimals = 5;
                        valueStr = RmesNumberFormat.format(decimals, durInHours);
                        break;
                    case 4:
                        double cost = iit.getCost();
                        decimals = 3;
                        valueStr = RmesNumberFormat.format(decimals, cost);
                        break;
                    case 5:
                        valueStr = TupleTypeUtilities.format(iit.getTupleType());
                        break;
                    case 6:
                        valueStr = iit.getFailureModeId();
                        break;
                    case 7:
                        valueStr = iit.getSymptomId();
                        break;
                    case 8:
                        valueStr = iit.getCauseId();
                        break;
                    case 9:
                        valueStr = iit.getOrder();
                        break;
                    case 10:
                        valueStr = iit.getSystemDetention() ? Keys.Si : Keys.No;
                        break;
                }
            }
        }

        label.setText(valueStr);

        // The label copies the table's selection or normal background by hand; the focus flag is
        // not used.
        Color color = isSelected ? table.getSelectionBackground() : table.getBackground();
        label.setBackground(color);

        return label;
    }
}
