/*
 * Base table model whose rows are a page slice (showingData) of the full list (allData) given at
 * construction. Subclasses supply columns, cell values and preferred column widths, and the panel
 * sets the slice.
 */
package cl.cgs.rmes.ide.components.tables;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public abstract class GroupingTableModel<A> extends AbstractTableModel {

    List<A> allData;
    protected List<A> showingData;

    public abstract int[] getPreferedSizes();    

    public GroupingTableModel(List<A> allData) {
        this.allData = allData;
    }

    List<A> getAllData() {
        return allData;
    }

    void setShowingData(List<A> showingData) {
        this.showingData = showingData;
    }

    /**
     * The row count follows the current slice, not allData.
     */
    @Override
    public int getRowCount() {
        return showingData.size();
    } 
}
