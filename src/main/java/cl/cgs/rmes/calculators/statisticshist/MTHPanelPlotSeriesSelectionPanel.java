/*
 * Lets the user tick which (subsystem, KPI) pairs to plot, with one table row per selected
 * subsystem and one checkbox column per KPI. The ticks are kept in the context's plot grid, a map
 * from subsystem to a Boolean array indexed by KPI. The table model reads that grid through
 * isSelected. Mouse, key, header, popup and button handlers write to it through setSelected and
 * then fire table events so the view repaints. getSeries walks the same grid to turn each ticked
 * pair into a value series, plus goal and tendency series when their checkboxes are on. Rows and
 * columns index straight into the context's live lists, so those lists must not change order
 * between a view event and the update it triggers.
 */
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.RmesPanelSearch;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.action.TableColumnManagerAction;
import cl.cgs.rmes.utilities.table.action.TableExportCsvAction;
import cl.cgs.rmes.utilities.table.action.TableSelectAllAction;

import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

/**
 * JPanel que contiene la selección de subsistemas y tipo-de-información (KPI)
 * de interés previa a confeccionar el gráfico en Historicos & Tendencias.
 */
public class MTHPanelPlotSeriesSelectionPanel extends JPanel {

	private Window window;

	/**
	 * Supplies the selected subsystems (rows), the KPI list (columns) and the plot grid that holds
	 * the ticks.
	 */
	private MTHContext context;

	private PlotSelectionTableModel tableModel;

	/*
	 * Si existe el subsistema, es seleccionado para incluir TODOS los kpis/tipos.
	 */
	private Map<Subsystem, Boolean> rowSelected = new HashMap<Subsystem, Boolean>();

	/*
	 * Una posición por kpi/tipo. Si número i es true, columna i es
	 * seleccionada. Por defecto son todas deseleccionadas
	 */
	private boolean[] kpiSelection = { false, false, false, false, false };

	/**
	 * The order matters: components must exist before initI18NResources sets their text, and
	 * initValues needs both the table and the context.
	 */
	public MTHPanelPlotSeriesSelectionPanel(Window window, MTHContext context) {
		this.window = window;
		this.context = context;

		initComponents();
		initI18NResources();
		initValues();
	}

	private void initI18NResources() {
		labelMsg.setText(Keys.get("Seleccione_las_series_a_graficar"));

		checkIncludeTendency.setText(Keys.get("Tendencia"));
		checkIncludeGoals.setText(Keys.get("Metas"));
	}

	private void initValues() {
		tableModel = new PlotSelectionTableModel();
		table.setModel(tableModel);
		// Cell selection lets a user select a block of rows and columns, which CheckSelectedAction
		// then marks or unmarks as a whole.
		table.setCellSelectionEnabled(true);

		TableUtilities.widths(table, new int[] { 250, 50 });

		/*
		 * Popup Menú de tabla con opciones útiles.
		 */
		JPopupMenu popupTable = new JPopupMenu();
		popupTable.add(new TableSelectAllAction(table));
		popupTable.add(new TableExportCsvAction(table));
		popupTable.add(new TableColumnManagerAction(table));
		popupTable.add(new JSeparator());
		popupTable.add(new CheckSelectedAction(true));
		popupTable.add(new CheckSelectedAction(false));
		table.setComponentPopupMenu(popupTable);

		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A single left click toggles the cell under the pointer. View indices are
				// converted to model indices because the sorter and column moves can reorder what
				// is shown.
				if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 1) {
					int vrow = table.rowAtPoint(e.getPoint());
					int vcol = table.columnAtPoint(e.getPoint());
					int mrow = table.convertRowIndexToModel(vrow);
					int mcol = table.convertColumnIndexToModel(vcol);
					updateCell(mrow, mcol);
				}
			}
		});

		table.addMouseMotionListener(new MouseAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				/*
				 * Sobre la columna de subsistemas se muestra el cursor de mano.
				 */
				int vcol = table.columnAtPoint(e.getPoint());
				int mcol = table.convertColumnIndexToModel(vcol);
				if (mcol == 0) {
					table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				} else {
					table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
		});

		table.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				// getSelectedRow and getSelectedColumn give the lowest selected index, so with a
				// block selected, space toggles only its top-left cell.
				if (e.getKeyCode() == KeyEvent.VK_SPACE) {
					int vrow = table.getSelectedRow();
					int vcol = table.getSelectedColumn();
					// -1 means no row is selected, so there is nothing to toggle.
					if (vrow < 0) {
						return;
					}
					int mrow = table.convertRowIndexToModel(vrow);
					int mcol = table.convertColumnIndexToModel(vcol);
					updateCell(mrow, mcol);
				}
			}
		});

		/*
		 * Al hacer clic en título de columna va a seleccionar todos los tipos de esa
		 * columna.
		 */
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int vcol = table.columnAtPoint(e.getPoint());
				int mcol = table.convertColumnIndexToModel(vcol);
				// kpiSelection remembers the last header state per KPI, so clicks alternate. The
				// first click ticks the whole column and the second unticks it, whatever
				// individual cells held in between.
				if (mcol >= 1) {
					boolean selected = !kpiSelection[mcol - 1];
					kpiSelection[mcol - 1] = selected;
					List<Subsystem> ssList = context.getSelectedSubsystems();
					for (Subsystem ss : ssList) {
						setSelected(ss, mcol - 1, selected);
					}
					tableModel.fireTableDataChanged();
				}
			}
		});

		table.getTableHeader().addMouseMotionListener(new MouseAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				int vcol = table.columnAtPoint(e.getPoint());
				int mcol = table.convertColumnIndexToModel(vcol);
				if (mcol >= 1) {
					table.getTableHeader().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				} else {
					table.getTableHeader().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
		});

		// The search panel filters through the same sorter, which is why every handler converts
		// view rows to model rows.
		TableRowSorter sorter = new TableRowSorter<>(tableModel);
		table.setRowSorter(sorter);
		panelSeriesSearch.add(new RmesPanelSearch(sorter));

		/* Ajustes finales */
		panelSeriesMsg.setBorder(MTHSwingUtils.BORDER);
		panelSeries.setBorder(MTHSwingUtils.BORDER);

		// setAction copies the action's name into the button text, so the text is cleared
		// afterwards to leave only the icon and tooltip.
		buttonCheckAll.setAction(new CheckAllAction(true));
		buttonCheckAll.setText("");
		buttonCheckAll.setToolTipText(Keys.get("Marcar_todo"));
		buttonCheckAll.setMargin(new Insets(1, 1, 1, 1));
		buttonCheckAll.setIcon(MTHSwingUtils.ICON_CHECK);

		buttonUncheckAll.setAction(new CheckAllAction(false));
		buttonUncheckAll.setText("");
		buttonUncheckAll.setToolTipText(Keys.get("Desmarcar_todo"));
		buttonUncheckAll.setMargin(new Insets(1, 1, 1, 1));
		buttonUncheckAll.setIcon(MTHSwingUtils.ICON_UNCHECK);
	}

	/**
	 * mcol is a model column: 0 is the subsystem name, and mcol k maps to KPI index k-1. mrow
	 * indexes getSelectedSubsystems directly.
	 */
	private void updateCell(int mrow, int mcol) {
		if (mcol >= 1) {
			/*
			 * Columna de un KPI/tipo, cada KPI es una columna!
			 */
			Subsystem ss = context.getSelectedSubsystems().get(mrow);
			Boolean selected = isSelected(ss, mcol - 1);
			// isSelected reads a missing entry as false, so the first toggle of an untouched cell
			// sets it to true.
			setSelected(ss, mcol - 1, !selected);
			tableModel.fireTableCellUpdated(mrow, mcol);

		} else {
			/*
			 * Columna de subsistemas, al hacer "clic", en realidad se esta seleccionando
			 * (chequeando) para incluir todos los indicadores.
			 */
			Subsystem ss = context.getSelectedSubsystems().get(mrow);
			// rowSelected tracks the row's last whole-row state, not the cells. The first click on
			// a row with some cells already ticked ticks all of them, and the next click clears
			// all of them.
			Boolean selected = rowSelected.get(ss);
			if (selected == null) {
				selected = true;
			} else {
				selected = !selected;
			}
			rowSelected.put(ss, selected);
			System.out.println(selected);

			/* Chequear todas las columnas (indicadores) */
			int n = tableModel.getColumnCount();
			// The loop uses n-1 because the name column is counted in the model's column count.
			// Hidden columns do not lower n, so every KPI is changed.
			for (int i = 0; i < n - 1; i++) {
				setSelected(ss, i, selected);
			}
			tableModel.fireTableRowsUpdated(mrow, mrow);
		}
	}

	/**
	 * Returns false when the subsystem has no array yet or when the entry was never set, so
	 * callers never see null.
	 */
	public Boolean isSelected(Subsystem ss, int kpiIndex) {
		Boolean[] array = context.getPlotGrid().get(ss);
		if (array != null) {
			return array[kpiIndex] != null ? array[kpiIndex] : false;
		} else {
			return false;
		}
	}

	/**
	 * Creates the array on first write, sized to the current KPI count. Untouched entries stay
	 * null, which isSelected reads as false.
	 */
	public void setSelected(Subsystem ss, int kpiIndex, Boolean value) {
		Boolean[] array = context.getPlotGrid().get(ss);
		if (array == null) {
			array = new Boolean[context.getKpis().size()];
			context.getPlotGrid().put(ss, array);
		}
		array[kpiIndex] = value;
	}

	public void updateTableData() {
		tableModel.fireTableDataChanged();
	}

	public JCheckBox getCheckIncludeGoals() {
		return checkIncludeGoals;
	}

	/**
	 * Series come out in subsystem order, then KPI order, and within each pair as value, goal,
	 * tendency. For example, two subsystems with one ticked KPI each and both checkboxes on give
	 * six series.
	 */
	public List<MTHPlotSerie> getSeries() {
		List<MTHPlotSerie> series = new ArrayList<MTHPlotSerie>();
		List<PluginIndicator> kpis = context.getKpis();
		for (Subsystem ss : context.getSelectedSubsystems()) {
			for (int kpiIndex = 0; kpiIndex < kpis.size(); kpiIndex++) {
				if (isSelected(ss, kpiIndex)) {
					String kpiSymbol = kpis.get(kpiIndex).getIndicator().getSymbol();

					/* Tipo de serie: 0 valores, 1 metas, 2 tendencia */
					series.add(new MTHPlotSerie(ss, kpiIndex, kpis.get(kpiIndex), MTHPlotSerie.VALUE));
					if (checkIncludeGoals.isSelected()) {
						series.add(new MTHPlotSerie(ss, kpiIndex, kpis.get(kpiIndex), MTHPlotSerie.GOAL));
					}
					if (checkIncludeTendency.isSelected()) {
						series.add(new MTHPlotSerie(ss, kpiIndex, kpis.get(kpiIndex), MTHPlotSerie.TENDENCY));
					}
				}
			}
		}
		return series;
	}

	// #region /* Inner class: TableModel */

	private class PlotSelectionTableModel extends AbstractTableModel {

		@Override
		public int getRowCount() {
			// Reads the context on every call, so the row count follows the subsystem list and
			// only needs a fire call to refresh.
			return context.getSelectedSubsystems().size();
		}

		@Override
		public int getColumnCount() {
			// One extra column for the subsystem name: three KPIs give four columns, and KPI i
			// appears at column i+1.
			return context.getKpis().size() + 1;
		}

		@Override
		public String getColumnName(int column) {
			if (column == 0) {
				return Keys.get("Subsistema");
			} else {
				return context.getKpis().get(column - 1).getIndicator().getSymbol();
			}
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			if (columnIndex == 0) {
				return String.class;
			} else {
				// Boolean columns are drawn as checkboxes by JTable's default renderer. Because
				// isCellEditable is not overridden, cells are never edited directly and all
				// toggling goes through the listeners and actions above.
				return Boolean.class;
			}
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			Subsystem ss = context.getSelectedSubsystems().get(rowIndex);
			if (columnIndex == 0) {
				return ss.getName();
			} else {
				return isSelected(ss, columnIndex - 1);
			}
		}

	}

	// #endregion

	// #region /* Inner class: CheckSelectedAction */

	private class CheckSelectedAction extends AbstractAction {

		private boolean check;

		public CheckSelectedAction(boolean check) {
			this.check = check;
			putValue(Action.NAME, check ? Keys.get("Marcar_seleccionados") : Keys.get("Desmarcar_seleccionados"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Applies to every pairing of a selected row with a selected column, skipping the name
			// column.
			int[] vrows = table.getSelectedRows();
			int[] vcols = table.getSelectedColumns();
			for (int i = 0; i < vrows.length; i++) {
				int mrow = table.convertRowIndexToModel(vrows[i]);
				Subsystem ss = context.getSelectedSubsystems().get(mrow);
				for (int j = 0; j < vcols.length; j++) {
					int mcol = table.convertColumnIndexToModel(vcols[j]);

					/* Columnas desde la 1, porque la primera es el nombre del subsistema */
					if (mcol >= 1) {
						setSelected(ss, mcol - 1, check);
					}
				}
			}

			tableModel.fireTableDataChanged();
		}

	}

	// #endregion

	// #region /* Inner class: CheckAllAction */

	private class CheckAllAction extends AbstractAction {

		private boolean check;

		public CheckAllAction(boolean check) {
			this.check = check;
			putValue(Action.NAME, check ? Keys.get("Marcar") : Keys.get("Desmarcar"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			List<Subsystem> ssList = context.getSelectedSubsystems();
			for (Subsystem ss : ssList) {
				// This changes only the grid, not kpiSelection or rowSelected, so a later header
				// or name-column click still toggles from the state it last remembered.
				for (int kpiIndex = 0; kpiIndex < context.getKpis().size(); kpiIndex++) {
					setSelected(ss, kpiIndex, check);
				}
			}
			tableModel.fireTableDataChanged();
		}

	}

	// #endregion

	/** This method is called from within the constructor to initialize the form. */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		panelSeriesMsg = new javax.swing.JPanel();
		labelMsg = new javax.swing.JLabel();
		panelSeries = new javax.swing.JPanel();
		scroll = new javax.swing.JScrollPane();
		table = new javax.swing.JTable();
		panelSeriesSearch = new javax.swing.JPanel();
		panelButtons = new javax.swing.JPanel();
		panelButtonsLeft = new javax.swing.JPanel();
		buttonCheckAll = new javax.swing.JButton();
		buttonUncheckAll = new javax.swing.JButton();
		panelButtonsRight = new javax.swing.JPanel();
		checkIncludeTendency = new javax.swing.JCheckBox();
		checkIncludeGoals = new javax.swing.JCheckBox();

		setLayout(new java.awt.BorderLayout());

		labelMsg.setText("<Seleccione_las_series_a_graficar>");
		panelSeriesMsg.add(labelMsg);

		add(panelSeriesMsg, java.awt.BorderLayout.NORTH);

		panelSeries.setLayout(new java.awt.BorderLayout());

		// Placeholder model, replaced by PlotSelectionTableModel in initValues.
		table.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null },
						{ null, null, null, null } },
				new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		scroll.setViewportView(table);

		panelSeries.add(scroll, java.awt.BorderLayout.CENTER);

		panelSeriesSearch.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		panelSeries.add(panelSeriesSearch, java.awt.BorderLayout.SOUTH);

		add(panelSeries, java.awt.BorderLayout.CENTER);

		panelButtons.setLayout(new java.awt.BorderLayout());

		panelButtonsLeft.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

		// Placeholder text; initValues replaces it through setAction and then clears it so the
		// button shows only its icon.
		buttonCheckAll.setText("<>");
		buttonCheckAll.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonCheckAllActionPerformed(evt);
			}
		});
		panelButtonsLeft.add(buttonCheckAll);

		buttonUncheckAll.setText("<>");
		panelButtonsLeft.add(buttonUncheckAll);

		panelButtons.add(panelButtonsLeft, java.awt.BorderLayout.WEST);

		// Placeholder text, replaced with the translated label in initI18NResources.
		checkIncludeTendency.setText("<Tendencia>");
		panelButtonsRight.add(checkIncludeTendency);

		checkIncludeGoals.setText("<Metas>");
		panelButtonsRight.add(checkIncludeGoals);

		panelButtons.add(panelButtonsRight, java.awt.BorderLayout.EAST);

		add(panelButtons, java.awt.BorderLayout.SOUTH);
	}// </editor-fold>//GEN-END:initComponents

	private void buttonCheckAllActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_buttonCheckAllActionPerformed
	}// GEN-LAST:event_buttonCheckAllActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton buttonCheckAll;
	private javax.swing.JButton buttonUncheckAll;
	private javax.swing.JCheckBox checkIncludeGoals;
	private javax.swing.JCheckBox checkIncludeTendency;
	private javax.swing.JLabel labelMsg;
	private javax.swing.JPanel panelButtons;
	private javax.swing.JPanel panelButtonsLeft;
	private javax.swing.JPanel panelButtonsRight;
	private javax.swing.JPanel panelSeries;
	private javax.swing.JPanel panelSeriesMsg;
	private javax.swing.JPanel panelSeriesSearch;
	private javax.swing.JScrollPane scroll;
	private javax.swing.JTable table;
	// End of variables declaration//GEN-END:variables
}
