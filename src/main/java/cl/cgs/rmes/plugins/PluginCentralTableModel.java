/*
 * Supplies a three-column table of each registered plugin's name, version and author, using the
 * plugin list fetched from PluginCentral in the constructor. Cells stay read-only because
 * isCellEditable keeps AbstractTableModel's default.
 */
package cl.cgs.rmes.plugins;

import cl.cgs.rmes.resources.Utilities;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class PluginCentralTableModel extends AbstractTableModel {

	private List<Plugin> plugins;

	public PluginCentralTableModel() {
		// If the registered plugins can't be fetched, the stack trace is printed and the list is
		// set to null, which getRowCount then reports as zero rows.
		try {
			plugins = PluginCentral.getInstance().getRegisteredPlugins();
		} catch (PluginException ex) {
			ex.printStackTrace();
			plugins = null;
		}
	}

	@Override
	public int getRowCount() {
		if (plugins == null) {
			return 0;
		}
		return plugins.size();
	}

	@Override
	public int getColumnCount() {
		return 3;
	}

	/**
	 * Header texts are localized; any column index outside 0 to 2 gets an empty header.
	 */
	@Override
	public String getColumnName(int col) {
		switch (col) {
			case 0:
				return Utilities.getString("Nombre");
			case 1:
				return Utilities.getString("Version");
			case 2:
				return Utilities.getString("Autor");
			default:
				return "";
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Plugin p = plugins.get(rowIndex);

		PluginInterface i = p.getInstance();

		// A plugin whose instance is null shows as empty text in every column.
		if (i == null)
		{
			return "";
		}

		switch (columnIndex) {
			case 0:
				return i.getName();
			case 1:
				return i.getVersion();
			case 2:
				return i.getAuthor();
			default:
				return "";
		}
	}
}
