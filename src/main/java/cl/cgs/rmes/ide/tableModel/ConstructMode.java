/*
 * Number of fixed leading columns a table model shows: the name alone, or selection plus name.
 */
package cl.cgs.rmes.ide.tableModel;

public enum ConstructMode {

    NO_SELECT_MODE(1),
    SELECT_MODE(2);
    private int cols;

    private ConstructMode(int cols) {
        this.cols = cols;
    }

    public int getColumnCount() {
        return cols;
    }
}
