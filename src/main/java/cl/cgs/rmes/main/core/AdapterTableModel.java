/*
 * Swing table model showing a list of network adapters in four columns: name, display name, MAC
 * and an up flag rendered as Si or No. Rows come from the list set with setAdapters; until one is
 * set, the table reports zero rows.
 */
package cl.cgs.rmes.main.core;

import com.garvonix.licensegenerator.mac.core.Adapter;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class AdapterTableModel extends AbstractTableModel {

    private String[] columnNames = {"Nombre", "Display", "Mac", "Activo"};

    private List<Adapter> adapters;

    AdapterTableModel() {
    }

    public List<Adapter> getAdapters() {
        return adapters;
    }

    public void setAdapters(List<Adapter> adapters) {
        // The list is stored as given and no table event is fired here, so after setting or
        // changing it the caller has to notify the table itself.
        this.adapters = adapters;
    }

    @Override
    public int getRowCount() {
        if (adapters != null) {
            return adapters.size();
        }
        return 0;
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Adapter adapter = adapters.get(rowIndex);

        switch (columnIndex) {
            case 0:
                return adapter.getName();
            case 1:
                return adapter.getDisplayName();
            case 2:
                return adapter.getMac().toString();
            case 3:
                return adapter.isUp() ? "Si" : "No";
            default:
                throw new RuntimeException("Columna desconocida: " + columnIndex);
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        return columnNames[columnIndex];
    }
}
