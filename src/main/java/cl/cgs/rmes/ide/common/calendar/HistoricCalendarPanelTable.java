/*
 * Shows a two-column property table for cutting a date range: from, to, metrics per period, an
 * optional moving average, and the format of interval names. A double click on a row opens that
 * property's dialog, stores the accepted result in a field, and refreshes the table. Those fields
 * are the panel's only state. getSimpleInterval and getIntervalCutter build new objects from them
 * on each call, choosing a moving-average cutter whenever a moving average is set.
 */
package cl.cgs.rmes.ide.common.calendar;

import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetricData;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterMovingAverage;
import cl.cgs.rmes.ide.periods.datepattern.IntervalDatePattern;
import cl.cgs.rmes.ide.periods.datepattern.IntervalDatePatternDialog;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.components.rmestable.editordialog.RmesCellEditorDialogDateTime;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Tabla de propiedades para cortar un rango de fechas en intervalos: desde, hasta, metricas por
 * periodo, media movil (opcional) y formato del nombre de cada intervalo. Doble clic sobre un valor
 * abre su editor.
 */
@SuppressWarnings("serial")
public class HistoricCalendarPanelTable extends JPanel {

	/**
	 * These indices drive the switches in edit and getValueAt and must keep the order of rowNames
	 * in PropertiesModel.
	 */
	private static final int ROW_FROM = 0;
	private static final int ROW_TO = 1;
	private static final int ROW_METRIC = 2;
	private static final int ROW_MOVING_AVERAGE = 3;
	private static final int ROW_PATTERN = 4;

	private Date from;
	private Date to;
	/**
	 * The default is one month per period.
	 */
	private TimeMetricData timeMetricData = new TimeMetricData(1, HistoricMetricType.MONTH);
	/**
	 * Null means no moving average. It is shown as "-" and makes getIntervalCutter use the default
	 * cutter.
	 */
	private TimeMetricData movingAverageData = null;
	private IntervalDatePattern intervalPattern = new IntervalDatePattern();
	private final PropertiesModel model = new PropertiesModel();
	private final JTable table;

	public HistoricCalendarPanelTable(IInterval interval) {
		// loadInterval runs before the table exists. This works because model is already created
		// by its field initializer. The interval must be non-null, since loadInterval reads it
		// without a check.
		loadInterval(interval);
		table = new JTable(model);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRowHeight(20);
		table.getColumnModel().getColumn(0).setPreferredWidth(150);
		table.getColumnModel().getColumn(1).setPreferredWidth(250);
		table.setDefaultRenderer(Object.class, new PropertiesRenderer());
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only a double click edits; a single click just selects the row.
				if (e.getClickCount() == 2) {
					// rowAtPoint gives -1 below the last row, and that case is skipped.
					int row = table.rowAtPoint(e.getPoint());
					if (row >= 0) {
						edit(row);
					}
				}
			}
		});
		setLayout(new BorderLayout());
		JScrollPane scroll = new JScrollPane(table);
		// 5 * 20 matches the five rows at the 20 px row height; the extra 24 px leaves room beyond
		// them.
		scroll.setPreferredSize(new Dimension(400, 5 * 20 + 24));
		add(scroll, BorderLayout.CENTER);
	}

	/**
	 * Abre el editor de la propiedad de la fila.
	 */
	private void edit(int row) {
		Window window = UtilitiesGUI.findWindow(this);
		switch (row) {
		case ROW_FROM: {
			// Cancelling, or getting a null date, keeps the old value. Nothing checks that from
			// stays before to.
			RmesCellEditorDialogDateTime dialog = new RmesCellEditorDialogDateTime(window, from).showMe();
			if (dialog.isOk() && dialog.getDateTime() != null) {
				from = dialog.getDateTime();
			}
			break;
		}
		case ROW_TO: {
			RmesCellEditorDialogDateTime dialog = new RmesCellEditorDialogDateTime(window, to).showMe();
			if (dialog.isOk() && dialog.getDateTime() != null) {
				to = dialog.getDateTime();
			}
			break;
		}
		case ROW_METRIC: {
			RmesCellEditorTimeMetricData dialog = new RmesCellEditorTimeMetricData(window, timeMetricData).showMe();
			// A null result is ignored here, so a period metric is always kept.
			if (dialog.isOk() && dialog.getTimeMetricData() != null) {
				timeMetricData = dialog.getTimeMetricData();
			}
			break;
		}
		case ROW_MOVING_AVERAGE: {
			RmesCellEditorTimeMetricData dialog = new RmesCellEditorTimeMetricData(window, movingAverageData,
					Keys.get("Media_Movil")).showMe();
			// Here an accepted null is stored, which removes the moving average.
			if (dialog.isOk()) {
				// sin marcar queda sin media movil
				movingAverageData = dialog.getTimeMetricData();
			}
			break;
		}
		case ROW_PATTERN: {
			// A null pattern keeps the previous one.
			IntervalDatePattern result = new IntervalDatePatternDialog(window, intervalPattern).showMe().getIntervalDatePattern();
			if (result != null) {
				intervalPattern = result;
			}
			break;
		}
		default:
			break;
		}
		// The table is refreshed after every edit, including cancelled ones.
		model.fireTableDataChanged();
	}

	/**
	 * Carga el rango de fechas del intervalo.
	 */
	public void loadInterval(IInterval interval) {
		this.from = interval.getFromAsDate();
		this.to = interval.getToAsDate();
		model.fireTableDataChanged();
	}

	public Date getFrom() {
		return from;
	}

	public Date getTo() {
		return to;
	}

	public IInterval getSimpleInterval() {
		// A new interval is built from the current fields on each call.
		return IntervalFactory.create(from, to);
	}

	/**
	 * @return cortador en periodos de la metrica elegida o, si hay media movil, en ventanas
	 *         moviles
	 */
	public IIntervalCutter getIntervalCutter() {
		// A moving average takes priority; the period metric is still passed to its cutter.
		if (movingAverageData != null) {
			return new IntervalCutterMovingAverage(getSimpleInterval(), timeMetricData, movingAverageData);
		}
		// Enum.valueOf maps by constant name, so the metric must have a TimeMetric constant of the
		// same name, or IllegalArgumentException is thrown.
		TimeMetric timeMetric = TimeMetric.valueOf(timeMetricData.getMetric().name());
		return new IntervalCutterDefault(getSimpleInterval(), timeMetric, timeMetricData.getMetricByPeriods());
	}

	public IntervalDatePattern getIntervalPattern() {
		return intervalPattern;
	}

	private class PropertiesModel extends AbstractTableModel {

		private final String[] colNames = { Keys.get("Propiedad"), Keys.get("Valor") };
		private final String[] rowNames = { Keys.get("Desde"), Keys.get("Hasta"), Keys.get("Metricas_por_periodo"),
				Keys.get("Media_Movil"), Keys.get("Formato") };

		@Override
		public int getRowCount() {
			return rowNames.length;
		}

		@Override
		public int getColumnCount() {
			return colNames.length;
		}

		@Override
		public String getColumnName(int column) {
			return colNames[column];
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			if (columnIndex == 0) {
				return rowNames[rowIndex];
			}
			switch (rowIndex) {
			case ROW_FROM:
				// A null date shows as an empty cell.
				return (from == null) ? "" : DateFormatRmes.getInstance().format(from);
			case ROW_TO:
				return (to == null) ? "" : DateFormatRmes.getInstance().format(to);
			case ROW_METRIC:
				return timeMetricData.format();
			case ROW_MOVING_AVERAGE:
				return (movingAverageData == null) ? "-" : movingAverageData.format();
			case ROW_PATTERN:
				return intervalPattern.format();
			default:
				return null;
			}
		}
	}

	private class PropertiesRenderer extends DefaultTableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			// super sets the text and selection colors first; the lines below then override them
			// per column.
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (column == 0) {
				// The name column is always light gray and bold, even when selected.
				setBackground(Color.LIGHT_GRAY);
				setFont(getFont().deriveFont(Font.BOLD));
				setHorizontalAlignment(JLabel.LEFT);
			} else {
				// One renderer instance paints every cell, so value cells set their background
				// each time instead of keeping the gray left by the name column.
				setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
				setHorizontalAlignment(JLabel.RIGHT);
			}
			return this;
		}
	}
}
