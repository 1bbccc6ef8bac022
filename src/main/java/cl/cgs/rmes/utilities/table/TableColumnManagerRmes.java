package cl.cgs.rmes.utilities.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Oculta y vuelve a mostrar columnas de una tabla sin cambiar su modelo. Las columnas que se
 * muestran de nuevo vuelven a su posicion segun el orden del modelo.
 */
public class TableColumnManagerRmes {

    private final JTable table;
    /** Todas las columnas de la tabla, visibles u ocultas, en el orden del modelo */
    private final List<TableColumn> allColumns = new ArrayList<TableColumn>();

    /**
     * Columns are captured only here; a column added to the table later cannot be brought back by
     * showColumn once it is hidden.
     */
    public TableColumnManagerRmes(JTable table) {
        this.table = table;
        TableColumnModel tcm = table.getColumnModel();
        for (int i = 0; i < tcm.getColumnCount(); i++) {
            allColumns.add(tcm.getColumn(i));
        }
    }

    /**
     * Oculta la columna del modelo con el indice dado
     */
    public void hideColumn(int modelIndex) {
        // Does nothing when no visible column has that model index. The column stays in
        // allColumns, so showColumn can bring it back.
        TableColumnModel tcm = table.getColumnModel();
        for (int i = 0; i < tcm.getColumnCount(); i++) {
            TableColumn column = tcm.getColumn(i);
            if (column.getModelIndex() == modelIndex) {
                tcm.removeColumn(column);
                return;
            }
        }
    }

    /**
     * Muestra la columna cuya cabecera es el texto dado
     */
    public void showColumn(Object header) {
        TableColumnModel tcm = table.getColumnModel();
        for (TableColumn column : allColumns) {
            // Matches either the header value or the identifier; the first match in model order is
            // used.
            if (header.equals(column.getHeaderValue()) || header.equals(column.getIdentifier())) {
                // A column that is already visible is left where it is.
                for (int i = 0; i < tcm.getColumnCount(); i++) {
                    if (tcm.getColumn(i) == column) {
                        return;
                    }
                }
                tcm.addColumn(column);
                // se mueve antes de la primera columna visible con indice de modelo mayor
                int last = tcm.getColumnCount() - 1;
                // If no visible column has a larger model index, the column stays last.
                int target = last;
                // For example, with visible model indexes 0 and 3 and the shown column 2 appended,
                // 3 sits at view position 1, so column 2 moves there, giving 0, 2, 3.
                for (int i = 0; i < last; i++) {
                    if (tcm.getColumn(i).getModelIndex() > column.getModelIndex()) {
                        target = i;
                        break;
                    }
                }
                tcm.moveColumn(last, target);
                return;
            }
        }
    }
}
