/*
 * Shows a checkable table of time types so the user can pick the types counted as inoperative,
 * leaving out the base types given to the constructor. The constructor builds the widgets, then
 * initValues fills a RowBean list that the inner table model, renderer and editor all read and
 * write in place. A popup menu checks or unchecks selected rows, opens a base-types dialog, or
 * renders the inoperativity equation as a LaTeX icon. The check-all box pushes its state into
 * every row through the model. Callers read the result from getSelectedTypes.
 */
package cl.cgs.rmes.utilities.components.critical;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCoreImpl.fc.FCOptions;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.components.latex.LatexIconCreator;
import cl.cgs.rmes.utilities.table.CheckCellEditor;
import cl.cgs.rmes.utilities.table.EditableTableCellEditor;
import cl.cgs.rmes.utilities.table.EditableTableModel;
import cl.cgs.rmes.utilities.table.TableEditorFactory;
import cl.cgs.rmes.utilities.table.TableRendererFactory;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class CriticalOptionsTypesPanel extends JPanel {

	/**
	 * Base types: they are left out of the table and form the subtracted sum in the equation's
	 * denominator.
	 */
	private Set<String> possibleTimeTypes;
	/**
	 * Types checked when the panel opens; only read while initValues builds the rows.
	 */
	private Set<String> selectedTypes;
	private Window window;
	/**
	 * One entry per table row, in the same order, shared by the model, the popup actions and
	 * getSelectedTypes.
	 */
	private List<RowBean> beans;
	private Border originalBorder;
	private JCheckBox checkAll;
	private JPanel jPanel1;
	private JScrollPane scroll;
	private JTable table;

	/**
	 * Base types come from getBaseTypes and the initially checked ones from getOperativeTypes.
	 */
	public CriticalOptionsTypesPanel(FCOptions options) {
		this(options.getBaseTypes(), options.getOperativeTypes());
	}

	public CriticalOptionsTypesPanel(Set<String> possibleTimeTypes,
			Set<String> selectedTypes) {
		this.possibleTimeTypes = possibleTimeTypes;
		// A private copy, so the caller's set is not touched through this panel.
		this.selectedTypes = new HashSet<>(selectedTypes);
		this.window = UtilitiesGUI.findWindow(this);
		// initComponents must run first, since initValues uses the table, scroll pane and check
		// box it creates.
		initComponents();
		initI18NResources();
		initValues();
	}

	private void initI18NResources() {

	}

	/**
	 * Builds the rows and replaces the placeholder model that initComponents put on the table.
	 */
	private void initValues() {

		beans = new ArrayList<>();

		// "MC" is added by hand as the first row, because the loop below skips every FailureType
		// whose isMc is true.
		if (!possibleTimeTypes.contains("MC")) {
			beans.add(new RowBean(selectedTypes.contains("MC"), "MC", Keys
					.get("Mantencion_Correctiva")));
		}

		FailureType[] fts = FailureType.values();
		for (FailureType ft : fts) {
			// A failure type gets a row only when it is not MC and not a base type; its label
			// comes from the short name of its MesTupleType.
			if (!ft.isMc() && !possibleTimeTypes.contains(ft.name())) {
				RowBean bean = new RowBean(selectedTypes.contains(ft.name()),
						ft.name(), Keys.get(ft.getMesTupleType().getShortName()));
				beans.add(bean);
			}
		}

		// Model
		table.setModel(new TableModel());

		// Renderizador
		table.setDefaultRenderer(Object.class, new TableRenderer());

		// Editor
		table.setDefaultEditor(Object.class, new TableEditor());

		// Column widths for the check, type and name columns.
		TableUtilities.configure(table, new int[] { 40, 60, 280 });

		// The original border is kept so setScrollOriginalBorder can put it back after it is
		// cleared here.
		originalBorder = scroll.getBorder();
		scroll.setBorder(new EmptyBorder(0, 0, 0, 0));

		JPopupMenu popup = new JPopupMenu();

		popup.add(new SimpleAction(Keys.get("Marcar")) {
			public void actionPerformed(ActionEvent e) {
				// Selected rows are used directly as indexes into beans, which matches as long as
				// view rows follow model order.
				int[] rows = table.getSelectedRows();
				if (rows.length > 0) {
					for (int i = 0; i < rows.length; i++) {
						int vindex = rows[i];
						beans.get(vindex).setChecked(true);
					}
				}
				((AbstractTableModel) table.getModel()).fireTableDataChanged();
			}
		});

		popup.add(new SimpleAction(Keys.get("Desmarcar")) {
			public void actionPerformed(ActionEvent e) {
				int[] rows = table.getSelectedRows();
				if (rows.length > 0) {
					for (int i = 0; i < rows.length; i++) {
						int vindex = rows[i];
						beans.get(vindex).setChecked(false);
					}
				}
				((AbstractTableModel) table.getModel()).fireTableDataChanged();
			}
		});

		popup.add(new SimpleAction(Keys.get("Ver_Tipos_Base")) {
			public void actionPerformed(ActionEvent e) {
				// Shows the base types, which have no row in this table.
				CriticalOptionsBaseTypesDialog btDialog = new CriticalOptionsBaseTypesDialog(
						window, possibleTimeTypes);
				btDialog.showMe();
			}
		});

		popup.add(new JSeparator());

		popup.add(new SimpleAction(Keys.get("Ver_ecuacion")) {
			public void actionPerformed(ActionEvent e) {
				// The equation reflects the checks as they stand when the action runs.
				Icon icon = LatexIconCreator.create(getEquation());
				JOptionPane.showMessageDialog(null, new JLabel(icon),
						Keys.get("Ecuacion"), JOptionPane.PLAIN_MESSAGE);
			}
		});

		table.setComponentPopupMenu(popup);

		// Replaces the placeholder text set in initComponents.
		checkAll.setText(Keys.Todos);
	}

	public void setScrollOriginalBorder() {
		scroll.setBorder(originalBorder);
	}

	/**
	 * Builds a LaTeX fraction: the sum of the checked types' times over the calendar time minus
	 * the sum of the base types' times. Both lists are sorted with TypeComparator so MC comes
	 * first. For checked {MC, A} and base {B} it gives "T_{MC} + T_{A}" over "T_{calendario} -
	 * (T_{B})". With nothing checked the numerator is empty, and with no base types the
	 * denominator ends in "()".
	 */
	private String getEquation() {
		// numerador
		List<String> stypes = new ArrayList<>(getSelectedTypes());
		Collections.sort(stypes, new TypeComparator());
		StringBuilder sbNum = new StringBuilder();
		int i = 0;
		for (String type : stypes) {
			sbNum.append("T_{").append(type).append("}");
			// The separator goes between terms only, never after the last one.
			if (i < stypes.size() - 1) {
				sbNum.append(" + ");
			}
			i++;
		}
		// denominador
		List<String> ptypes = new ArrayList<>(possibleTimeTypes);
		Collections.sort(ptypes, new TypeComparator());
		StringBuilder sbDen = new StringBuilder();
		sbDen.append("T_{calendario} - (");
		i = 0;
		for (String type : ptypes) {
			sbDen.append("T_{").append(type).append("}");
			if (i < ptypes.size() - 1) {
				sbDen.append(" + ");
			}
			i++;
		}
		sbDen.append(")");
		// equ
		return String.format("%s = \\frac {%s} {%s}", Keys.get("Inoperatividad"), sbNum.toString(), sbDen.toString());
	}

	/**
	 * Returns a new set each call, built from the rows' current checks.
	 */
	public Set<String> getSelectedTypes() {
		Set<String> types = new HashSet<>();
		for (RowBean bean : beans) {
			if (bean.isChecked()) {
				types.add(bean.getType());
			}
		}
		return types;
	}

	/**
	 * Writes through the model's setValueAt, so each RowBean takes the box's state; one
	 * data-changed event then repaints all rows.
	 */
	private void checkAllAction() {
		for (int row = 0; row < table.getModel().getRowCount(); row++) {
			table.getModel().setValueAt(checkAll.isSelected(), row, 0);
		}
		((AbstractTableModel) table.getModel()).fireTableDataChanged();
	}

	/**
	 * Table row: whether it is checked, the type code that goes into the selection, and the
	 * localized name that is shown.
	 */
	private class RowBean {

		private boolean checked;
		private final String type;
		private final String name;

		public RowBean(boolean checked, String type, String name) {
			this.checked = checked;
			this.type = type;
			this.name = name;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}

		public String getType() {
			return type;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * Columns are check, type code and name, read straight from beans; only the check column can
	 * be edited.
	 */
	private class TableModel extends EditableTableModel {

		private final String[] colNames = new String[] { "", Keys.get("Tipo"),
				Keys.get("Nombre") };

		@Override
		public String getColumnName(int column) {
			return colNames[column];
		}

		@Override
		public int getColumnCount() {
			return colNames.length;
		}

		@Override
		public int getRowCount() {
			return beans.size();
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			RowBean bean = beans.get(rowIndex);
			switch (columnIndex) {
			case 0:
				return bean.isChecked();
			case 1:
				return bean.getType();
			case 2:
				return bean.getName();
			default:
				// Only columns 0 to 2 exist, so any other index is an error.
				throw new RuntimeException("Columna no soportada: "
						+ columnIndex);
			}
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return (column == 0);
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			if (column == 0) {
				RowBean bean = beans.get(row);
				// The value must be a Boolean; the check editor and checkAllAction both supply
				// one.
				bean.setChecked((Boolean) value);
			}
		}
	}

	private class TableRenderer implements TableCellRenderer {

		private final TableRendererFactory factory = new TableRendererFactory();

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// Column 0 is drawn as a check box and the other two as labels.
			if (column == 0) {
				return factory.getCheck(0).getComponent((Boolean) value,
						isSelected);
			}
			return factory.getLabel(2).getComponent((String) value, isSelected);
		}
	}

	private class TableEditor extends EditableTableCellEditor {

		private final TableEditorFactory factory = new TableEditorFactory();

		@Override
		public Component getComponent(JTable table, Object value,
				boolean isSelected, int row, int column) {
			// Only the check column gets an editor; setImmediate passes this editor to the check
			// editor.
			if (column == 0) {
				CheckCellEditor cce = factory.getCheck(0);
				cce.setImmediate(this);
				return cce.getComponent((Boolean) value);
			}
			return null;
		}

		@Override
		public Object getValue(Component component, int row, int column) {

			if (column == 0) {
				// The edited value is read back from the same factory check that getComponent
				// returned.
				return factory.getCheck(0).isSelected();
			}
			return null;
		}
	}

	/**
	 * Builds the layout: the table in a scroll pane in the center and the check-all box in a
	 * left-aligned bar at the bottom. The four-column model here is a placeholder that initValues
	 * replaces.
	 */
	private void initComponents() {

		scroll = new JScrollPane();
		table = new JTable();
		jPanel1 = new JPanel();
		checkAll = new JCheckBox();

		setPreferredSize(new Dimension(453, 200));
		setLayout(new BorderLayout());

		scroll.setPreferredSize(new Dimension(453, 200));

		table.setModel(new DefaultTableModel(new Object[][] { { null, null,
				null, null }, { null, null, null, null },
				{ null, null, null, null }, { null, null, null, null } },
				new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		scroll.setViewportView(table);

		add(scroll, BorderLayout.CENTER);

		jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

		checkAll.setText("<Todos>");
		checkAll.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				checkAllActionPerformed(evt);
			}
		});
		jPanel1.add(checkAll);

		add(jPanel1, BorderLayout.SOUTH);
	}

	private void checkAllActionPerformed(ActionEvent evt) {
		checkAllAction();
	}
}
