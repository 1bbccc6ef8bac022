package cl.cgs.rmes.ide.tableModel;

/**
 * Row of an {@link ATableTreeModel}: a name and whether the row is selected.
 */
public abstract class ATableTreeRow {

    /**
     * Starts false. The row only stores the flag and notifies no one when it changes.
     */
    private boolean selected;

    /**
     * @return the name shown in the name column
     */
    public abstract String getName();

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
