package cl.cgs.rap.gui.export;

import java.util.List;

/**
 * Columnas de la tabla de producción por intervalo (sin la fila de acumulados): nombre del
 * intervalo, producción meta, real, diferencia al plan, cumplimiento, disponibilidad, utilización
 * y, si hay metas, las metas de disponibilidad y de utilización (como texto).
 */
public class TableProductionData {

    private final List<String> col0;
    private final List<Double> col1;
    private final List<Double> col2;
    private final List<Double> col3;
    private final List<Double> col4;
    private final List<Double> col5;
    private final List<Double> col6;
    private final List<String> col7;
    private final List<String> col8;
    /**
     * Reported by getColumnCount exactly as given and never checked against the lists; getValueAt
     * still reads col7 and col8 whenever asked.
     */
    private final int columnCount;

    public TableProductionData(List<String> col0, List<Double> col1, List<Double> col2, List<Double> col3,
            List<Double> col4, List<Double> col5, List<Double> col6, List<String> col7, List<String> col8,
            int columnCount) {
        this.col0 = col0;
        this.col1 = col1;
        this.col2 = col2;
        this.col3 = col3;
        this.col4 = col4;
        this.col5 = col5;
        this.col6 = col6;
        this.col7 = col7;
        this.col8 = col8;
        this.columnCount = columnCount;
    }

    /**
     * Rows are counted from col0 alone, so every other list must have at least as many entries or
     * getValueAt throws from the list's get.
     */
    public int getRowCount() {
        return col0.size();
    }

    /**
     * 7 columnas sin metas, 9 con metas.
     */
    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Columns 0, 7 and 8 return String and columns 1 to 6 return Double; any other index throws.
     */
    public Object getValueAt(int row, int col) {
        switch (col) {
            case 0:
                return col0.get(row);
            case 1:
                return col1.get(row);
            case 2:
                return col2.get(row);
            case 3:
                return col3.get(row);
            case 4:
                return col4.get(row);
            case 5:
                return col5.get(row);
            case 6:
                return col6.get(row);
            case 7:
                return col7.get(row);
            case 8:
                return col8.get(row);
            default:
                throw new IndexOutOfBoundsException("Columna inválida: " + col);
        }
    }
}
