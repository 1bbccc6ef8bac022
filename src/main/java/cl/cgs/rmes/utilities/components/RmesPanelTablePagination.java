/*
 * Shows one page of a wrapped table model at a time in a JTable, with one spinner for the page
 * number and one for the lines per page. The inner PageModel keeps no copy of the data: on every
 * call it reads both spinners and maps its rows onto the wrapped model through an offset. Any
 * spinner change, and any change event from the wrapped model, runs updatePage. updatePage
 * recomputes the page count, caps the page spinner at it and makes the JTable reread the page.
 */
package cl.cgs.rmes.utilities.components;

import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Muestra un modelo de tabla de a una pagina: se elige la pagina y la cantidad de lineas por
 * pagina.
 */
public class RmesPanelTablePagination extends JPanel {

	/**
	 * Starting value of the lines-per-page spinner.
	 */
	private static final int DEFAULT_LINES = 100;

	private final TableModel model;
	private final PageModel pageModel;
	private final JTable table;
	private final JSpinner spinnerPage;
	private final JSpinner spinnerLines;
	private final JLabel labelPages;

	public RmesPanelTablePagination(Window window, TableModel model) {
		super(new BorderLayout());
		this.model = model;
		this.pageModel = new PageModel();
		this.table = new JTable(pageModel);
		// The page spinner starts with a maximum of 1; the updatePage call at the end of the
		// constructor raises it to the real page count.
		this.spinnerPage = new JSpinner(new SpinnerNumberModel(1, 1, 1, 1));
		this.spinnerLines = new JSpinner(new SpinnerNumberModel(DEFAULT_LINES, 1, 100000, 10));
		this.labelPages = new JLabel();

		JPanel panelControls = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelControls.add(new JLabel(Keys.Paginas + ":"));
		panelControls.add(spinnerPage);
		panelControls.add(labelPages);
		panelControls.add(new JLabel(Keys.Mostrar));
		panelControls.add(spinnerLines);
		panelControls.add(new JLabel(Keys.lineas_por_pagina));

		add(new JScrollPane(table), BorderLayout.CENTER);
		add(panelControls, BorderLayout.SOUTH);

		ChangeListener update = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				updatePage();
			}
		};
		spinnerPage.addChangeListener(update);
		spinnerLines.addChangeListener(update);
		model.addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				// A first row of HEADER_ROW marks a change in the columns, so the page model
				// forwards it as a structure change for the JTable to rebuild its columns before
				// the data refresh.
				if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
					pageModel.fireTableStructureChanged();
				}
				updatePage();
			}
		});
		// Sets the page maximum and the "de N" label for the model's current rows before any
		// change event arrives.
		updatePage();
	}

	public JTable getTable() {
		return table;
	}

	private int getLines() {
		return (Integer) spinnerLines.getValue();
	}

	private int getPageCount() {
		// Rounds the division up: 250 rows at 100 lines gives (250 + 99) / 100 = 3 pages. An empty
		// model gives 0, which is raised to 1 so the spinner's minimum of 1 stays valid.
		return Math.max(1, (model.getRowCount() + getLines() - 1) / getLines());
	}

	private void updatePage() {
		int pages = getPageCount();
		SpinnerNumberModel pm = (SpinnerNumberModel) spinnerPage.getModel();
		pm.setMaximum(pages);
		// Raising or lowering the maximum does not move the current value. If the rows shrink from
		// 3 pages to 2 while page 3 is shown, this moves back to page 2.
		if ((Integer) pm.getValue() > pages) {
			pm.setValue(pages);
		}
		labelPages.setText(Keys.de + " " + pages);
		pageModel.fireTableDataChanged();
	}

	/**
	 * Las filas de la pagina actual del modelo
	 */
	private class PageModel extends AbstractTableModel {

		private int getOffset() {
			// First wrapped-model row of the current page; page 3 at 100 lines starts at row 200.
			return ((Integer) spinnerPage.getValue() - 1) * getLines();
		}

		@Override
		public int getRowCount() {
			// The last page may be short: 250 rows on page 3 gives min(100, 250 - 200) = 50 rows.
			// The max with 0 keeps the count from going negative when the offset passes the end.
			return Math.max(0, Math.min(getLines(), model.getRowCount() - getOffset()));
		}

		@Override
		public int getColumnCount() {
			return model.getColumnCount();
		}

		@Override
		public String getColumnName(int column) {
			return model.getColumnName(column);
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			return model.getColumnClass(columnIndex);
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			// Turns the page-relative row into a row of the wrapped model.
			return model.getValueAt(getOffset() + rowIndex, columnIndex);
		}
	}
}
