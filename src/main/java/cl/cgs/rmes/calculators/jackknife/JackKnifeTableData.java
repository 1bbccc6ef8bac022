package cl.cgs.rmes.calculators.jackknife;

import java.util.List;

/**
 * Filas de una tabla Jack Knife, en el orden en que se muestran.
 */
public class JackKnifeTableData {

    private final List<JackKnifeComparable> rows;

    public JackKnifeTableData(List<JackKnifeComparable> rows) {
        // The list is stored as given, not copied, so its order is the display order.
        this.rows = rows;
    }

    public List<JackKnifeComparable> getRows() {
        return rows;
    }
}
