/*
 * A two-column table model showing the parameter names and values of the distribution that the
 * dialog holds at the current index. It keeps no state apart from that index and reads the dialog
 * again on every call, so an edit or a change of index shows up after the next table refresh.
 * Edits are passed back to the dialog, which updates both distributions and then redraws the plot
 * and the mean.
 */
package cl.cgs.rmes.ide.common.propertiesPanels;

import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.utilities.Keys;

import javax.swing.table.AbstractTableModel;

public class ParametersModel extends AbstractTableModel {

    private int index;

    private EquipmentDistributionSetterDialog dialog;

    public ParametersModel(EquipmentDistributionSetterDialog dialog) {
        this.dialog = dialog;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getRowCount() {
        ARmesDistribution distribution = dialog.getRmesDist(index);
        return distribution.getParametersCount();
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ARmesDistribution distribution = dialog.getRmesDist(index);
        String name = distribution.getOrdererParameterNames()[rowIndex];
        // The double is autoboxed to a Double, so column 1 holds Double objects, which the editor
        // returns to setValueAt.
        double value = distribution.getParameters()[rowIndex];
        return (columnIndex == 0) ? name : value;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        // A null value is ignored. Any value that is not a Double makes the cast below throw
        // ClassCastException.
        if (value == null) {
            return;
        }
        double dblValue = (double) value;
        // Only strictly positive values are applied. A value of zero or a negative number is
        // dropped without a message, and the cell keeps its previous value.
        if (dblValue > 0) {
            dialog.updateDistributions(index, rowIndex, dblValue);
            dialog.updateForm(index);
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        return (columnIndex == 0) ? Keys.Nombre : Keys.Valor;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Only column 1, the value column, can be edited. Parameter names cannot be changed.
		return columnIndex == 1;
	}

}
