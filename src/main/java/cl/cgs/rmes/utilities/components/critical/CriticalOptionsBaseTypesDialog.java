/*
 * Read-only modal dialog that lists the failure types found in a given set of base types, as a
 * two-column table of code and name. The constructor fills the row list once from the set, and the
 * anonymous table model reads that list directly.
 */
package cl.cgs.rmes.utilities.components.critical;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Shows (read only) the failure types that are base time types: code and name.
 */
public class CriticalOptionsBaseTypesDialog extends JDialog {

	private final List<String[]> rows = new ArrayList<String[]>();

	public CriticalOptionsBaseTypesDialog(Window window, Set<String> baseTypes) {
		super(window, Keys.get("Tipos_Base"), Dialog.ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// "MC" is checked by its literal code and always placed first, with its own label key,
		// before the enum-driven rows.
		if (baseTypes.contains("MC")) {
			rows.add(new String[] { "MC", Keys.get("Mantencion_Correctiva") });
		}
		// The remaining rows follow FailureType declaration order. Set entries that match neither
		// "MC" nor an enum name are not shown.
		for (FailureType ft : FailureType.values()) {
			if (baseTypes.contains(ft.name())) {
				rows.add(new String[] { ft.name(), Keys.get(ft.getMesTupleType().getShortName()) });
			}
		}
		setLayout(new BorderLayout());
		JTable table = new JTable(new AbstractTableModel() {
			@Override
			public int getRowCount() {
				return rows.size();
			}

			@Override
			public int getColumnCount() {
				// Each row array holds the code at index 0 and the name at index 1, matching
				// getValueAt.
				return 2;
			}

			@Override
			public String getColumnName(int column) {
				return column == 0 ? Keys.Tipo : Keys.Nombre;
			}

			@Override
			public Object getValueAt(int row, int column) {
				return rows.get(row)[column];
			}
		});
		TableUtilities.configure(table, new int[] { 60, 280 });
		add(new JScrollPane(table), BorderLayout.CENTER);
		JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton buttonClose = new JButton(Keys.Cerrar);
		buttonClose.addActionListener(e -> dispose());
		panelButtons.add(buttonClose);
		add(panelButtons, BorderLayout.SOUTH);
		// The close key does the same as the close button: it only disposes the dialog.
		UtilitiesGUI.registerCloseKey(this, e -> dispose());
	}

	public void showMe() {
		setSize(400, 350);
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}
}
