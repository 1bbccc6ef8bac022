/*
 * Edits the settings that the selected report keeps for the selected subsystem, both taken from
 * the shared EffectivenessContext. The left table lists the report's variables and lets the user
 * edit their values in the 0 to 1 range. The right list shows the failure modes in the catalog of
 * the stoppage type chosen in the combo. updateForm must be called after the context selection
 * changes, because the combo, the list and the table all read the context lazily. Each accepted
 * edit writes straight into the report data and then fires the "var.updated" property change.
 */
package cl.cgs.oee.ui;

import cl.cgs.oee.ui.OeeFailureModeDialog.OeeFailureModeException;
import cl.cgs.rmes.calculators.oee.OeeFailureMode;
import cl.cgs.rmes.calculators.oee.OeeFailureModeCatalog;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessContext;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReport;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReportData;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessType;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessVar;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * Configuraciones del reporte seleccionado para el subsistema seleccionado: el valor de cada
 * variable (factor entre 0 y 1, 1 por omisión) y los modos de falla que se suman a cada tipo de
 * detención. Cada cambio se avisa con la propiedad "var.updated".
 */
public class OeePanelSettings extends JPanel {

	private final Window window;
	private final EffectivenessContext context;

	private final JLabel labelTitle = new JLabel();
	private final VarsTableModel varsModel = new VarsTableModel();
	private final JComboBox<EffectivenessType> comboTypes = new JComboBox<>();
	private final DefaultListModel<OeeFailureMode> fmModel = new DefaultListModel<>();
	private final JList<OeeFailureMode> listFm = new JList<>(fmModel);
	/**
	 * Counter that only grows, so every fired "var.updated" has distinct old and new values.
	 */
	private int updates = 0;

	public OeePanelSettings(Window window, EffectivenessContext context) {
		this.window = window;
		this.context = context;
		initComponents();
	}

	private void initComponents() {
		setLayout(new BorderLayout());
		labelTitle.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		add(labelTitle, BorderLayout.NORTH);

		JPanel panelCenter = new JPanel(new GridLayout(1, 2, 10, 0));

		JPanel panelVars = new JPanel(new BorderLayout());
		Utilities.setTitledBorderText(panelVars, Keys.get2("Variables"));
		JTable tableVars = new JTable(varsModel);
		tableVars.getTableHeader().setReorderingAllowed(false);
		panelVars.add(new JScrollPane(tableVars), BorderLayout.CENTER);
		panelCenter.add(panelVars);

		JPanel panelFm = new JPanel(new BorderLayout());
		Utilities.setTitledBorderText(panelFm, Keys.get2("Modos de falla"));
		JPanel panelType = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelType.add(new JLabel(Keys.get2("Tipo")));
		panelType.add(comboTypes);
		panelFm.add(panelType, BorderLayout.NORTH);
		listFm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Shows each mode as name, count, duration in hours with two decimals, and metric, for
		// example "Pump (3 x 1.50 h, ...)".
		listFm.setCellRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				OeeFailureMode fm = (OeeFailureMode) value;
				String text = fm.getName() + " (" + fm.getCount() + " x " + RmesNumberFormat.format(2, fm.getDurInHours())
						+ " h, " + fm.getMetric() + ")";
				return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
			}
		});
		panelFm.add(new JScrollPane(listFm), BorderLayout.CENTER);
		JPanel panelFmButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panelFmButtons.add(new JButton(new AddFmAction()));
		panelFmButtons.add(new JButton(new EditFmAction()));
		panelFmButtons.add(new JButton(new RemoveFmAction()));
		panelFm.add(panelFmButtons, BorderLayout.SOUTH);
		panelCenter.add(panelFm);

		add(panelCenter, BorderLayout.CENTER);

		// Only SELECTED events reload the list, which skips the DESELECTED event sent for the
		// previous item.
		comboTypes.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					updateFailureModes();
				}
			}
		});
	}

	/**
	 * Vuelve a leer el reporte y el subsistema seleccionados.
	 */
	public void updateForm() {
		EffectivenessReport report = context.getSelectedReport();
		Subsystem ss = context.getSelectedSubsystem();
		// Missing parts of the title are left blank, so a null report or subsystem gives an empty
		// name, not an error.
		labelTitle.setText(Keys.get("Reporte") + ": " + (report != null ? report.getName() : "") + "   "
				+ Keys.get("Subsistema") + ": " + (ss != null ? ss.getName() : ""));
		varsModel.fireTableDataChanged();
		// Removing the items can leave the combo with no selection and fire no SELECTED event, so
		// the failure-mode list is refreshed explicitly at the end.
		comboTypes.removeAllItems();
		if (report != null) {
			for (EffectivenessType type : report.getSelectedTypes()) {
				comboTypes.addItem(type);
			}
		}
		updateFailureModes();
	}

	private EffectivenessReportData getData() {
		EffectivenessReport report = context.getSelectedReport();
		Subsystem ss = context.getSelectedSubsystem();
		// Null unless both a report and a subsystem are selected, and the table and actions treat
		// null as "nothing to edit".
		return (report != null && ss != null) ? report.getData(ss) : null;
	}

	private OeeFailureModeCatalog getCatalog() {
		EffectivenessReportData data = getData();
		EffectivenessType type = (EffectivenessType) comboTypes.getSelectedItem();
		// The catalog is looked up by the type's short name within the subsystem's report data.
		return (data != null && type != null) ? data.getCatalog(type.getShortName()) : null;
	}

	private void updateFailureModes() {
		fmModel.clear();
		OeeFailureModeCatalog catalog = getCatalog();
		if (catalog != null) {
			for (OeeFailureMode fm : catalog.getFailureModeList()) {
				fmModel.addElement(fm);
			}
		}
	}

	private void fireUpdated() {
		int old = updates++;
		// PropertyChangeSupport skips events whose old and new values are equal, so the counter
		// makes each update fire. For example, updates goes from 0 to 1 and fires 0 to 1.
		firePropertyChange("var.updated", old, updates);
	}

	/**
	 * Abre el diálogo del modo de falla; Aceptar valida, guarda y cierra.
	 */
	private boolean editFailureMode(final OeeFailureModeDialog dialog) {
		// A one-element array, so the anonymous action can record acceptance.
		final boolean[] ok = {false};
		dialog.getPanelButtons().add(new JButton(new SimpleAction(Keys.Aceptar) {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					dialog.updateOeeFailureMode();
					ok[0] = true;
					// The dialog closes only when updateOeeFailureMode succeeds. On a validation
					// exception it stays open and shows the message.
					dialog.dispose();
				} catch (OeeFailureModeException ex) {
					Utilities.showWarn(dialog, ex.getMessage());
				}
			}
		}), 0);
		dialog.setVisible(true);
		// This result is meaningful only if setVisible blocks until the dialog is disposed, which
		// requires a modal dialog.
		return ok[0];
	}

	private class AddFmAction extends SimpleAction {

		AddFmAction() {
			super(Keys.get("Nuevo"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Without a report, a subsystem and a type, there is no catalog, and the button does
			// nothing.
			OeeFailureModeCatalog catalog = getCatalog();
			if (catalog == null) {
				return;
			}
			OeeFailureModeDialog dialog = new OeeFailureModeDialog(window, Keys.get2("Modo de falla"), context);
			if (editFailureMode(dialog)) {
				// The new mode is added to the live catalog list only after acceptance, and the
				// list is then rebuilt from the catalog.
				catalog.getFailureModeList().add(dialog.getOeeFailureMode());
				updateFailureModes();
				fireUpdated();
			}
		}
	}

	private class EditFmAction extends SimpleAction {

		EditFmAction() {
			super(Keys.get("Editar"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			OeeFailureMode fm = listFm.getSelectedValue();
			if (fm == null) {
				return;
			}
			// Nothing is added to the catalog here; after acceptance the list is rebuilt so the
			// renderer shows the edited values.
			if (editFailureMode(new OeeFailureModeDialog(window, fm, context))) {
				updateFailureModes();
				fireUpdated();
			}
		}
	}

	private class RemoveFmAction extends SimpleAction {

		RemoveFmAction() {
			super(Keys.get("Eliminar"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			OeeFailureModeCatalog catalog = getCatalog();
			OeeFailureMode fm = listFm.getSelectedValue();
			if (catalog == null || fm == null) {
				return;
			}
			// Removes the selected mode object from the live catalog list, then rebuilds the list
			// and reports the change.
			catalog.getFailureModeList().remove(fm);
			updateFailureModes();
			fireUpdated();
		}
	}

	/**
	 * Variables del reporte y su valor para el subsistema seleccionado.
	 */
	private class VarsTableModel extends AbstractTableModel {

		/**
		 * Column 0 is the variable name and column 1 is its value for the subsystem.
		 */
		private final String[] colNames = new String[]{Keys.get("Propiedad"), Keys.get("Valor")};

		private List<EffectivenessVar> getVars() {
			EffectivenessReport report = context.getSelectedReport();
			// Without a report there is an empty list, so the row count and the lookups stay
			// consistent.
			return report != null ? report.getVariables() : new ArrayList<EffectivenessVar>();
		}

		@Override
		public int getRowCount() {
			// No rows when there is no data, so getValueAt and setValueAt can call getData without
			// a null check.
			return getData() != null ? getVars().size() : 0;
		}

		@Override
		public int getColumnCount() {
			return colNames.length;
		}

		@Override
		public String getColumnName(int col) {
			return colNames[col];
		}

		@Override
		public Class<?> getColumnClass(int col) {
			// Declaring Double lets JTable use its numeric editor, which hands setValueAt a
			// Double.
			return col == 0 ? String.class : Double.class;
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			return col == 1;
		}

		@Override
		public Object getValueAt(int row, int col) {
			EffectivenessVar var = getVars().get(row);
			return col == 0 ? var.getName() : getData().getVarValue(var);
		}

		@Override
		public void setValueAt(Object value, int row, int col) {
			double dbl = (Double) value;
			// Rejects values outside the closed range 0 to 1. For example, 1.5 shows a warning and
			// leaves the stored value unchanged, while 0 and 1 are accepted.
			if (dbl < 0 || dbl > 1) {
				Utilities.showWarn(window, Keys.get2("El valor debe estar entre 0 y 1") + ": "
						+ RmesNumberFormat.format(2, dbl));
				return;
			}
			// The value is written to the report data before the cell repaints and the listeners
			// are notified.
			getData().setVarValue(getVars().get(row), dbl);
			fireTableCellUpdated(row, col);
			fireUpdated();
		}
	}
}
