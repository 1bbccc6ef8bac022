package cl.cgs.rmes.ide.common.calendar;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Calendario historico en disposicion vertical, que ademas de la metrica de los periodos permite
 * elegir una metrica menor (sub-periodo) para dividir un periodo.
 */
@SuppressWarnings("serial")
public class HistoricCalendarPanelVertical extends HistoricCalendarPanel {

	private JComboBox<HistoricMetricType> comboSubMetric;

	public HistoricCalendarPanelVertical(Chain chain) {
		super(chain, true);
		// Must exist before updateSubMetrics runs; the listener is added only after the first
		// fill.
		comboSubMetric = new JComboBox<HistoricMetricType>();
		panelMetric.add(new JLabel(Utilities.getString("Sub_periodo") + ":"));
		panelMetric.add(comboSubMetric);
		updateSubMetrics();
		comboMetric.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateSubMetrics();
			}
		});
	}

	/**
	 * Las metricas de sub-periodo son las menores que la del periodo (la misma si es la menor);
	 * por defecto la inmediatamente menor.
	 */
	private void updateSubMetrics() {
		HistoricMetricType metric = getMetric();
		DefaultComboBoxModel<HistoricMetricType> model = new DefaultComboBoxModel<HistoricMetricType>();
		for (HistoricMetricType sub : HistoricMetricType.values()) {
			// Only metrics strictly smaller than the period metric, by ordinal.
			if (sub.ordinal() < metric.ordinal()) {
				model.addElement(sub);
			}
		}
		// The smallest metric has nothing below it, so it becomes its own sub-metric.
		if (model.getSize() == 0) {
			model.addElement(metric);
		}
		comboSubMetric.setModel(model);
		// The last entry is the largest metric below the period metric, which is the one
		// immediately smaller.
		comboSubMetric.setSelectedIndex(model.getSize() - 1);
	}

	@Override
	public void changeSmallestMetric(HistoricMetricType smallestMetric) {
		super.changeSmallestMetric(smallestMetric);
		// Rebuilt explicitly so that the sub-metrics follow whatever period metric the parent left
		// selected.
		updateSubMetrics();
	}

	/**
	 * @return la metrica con que se dividen los periodos en sub-periodos
	 */
	public HistoricMetricType getSubMetric() {
		return (HistoricMetricType) comboSubMetric.getSelectedItem();
	}

	/**
	 * @return el nombre de la metrica de los periodos
	 */
	public String getTimeMetricName() {
		return getMetric().getName();
	}

	/**
	 * Divide un periodo en sub-periodos de una metrica de sub-periodo cada uno; el resto final se
	 * incluye.
	 *
	 * @param period periodo a dividir
	 * @return los sub-periodos
	 * @throws CalendarException si el periodo no genera sub-periodos
	 */
	public List<HistoricPeriodData> createSubPeriodsDataList(HistoricPeriodData period) throws CalendarException {
		HistoricCalendarModel calendarModel = new HistoricCalendarModel();
		calendarModel.setFrom(period.getFrom());
		calendarModel.setTo(period.getTo());
		// One sub-metric per sub-period, with the tail included so the sub-periods cover the whole
		// period.
		calendarModel.setMetricsPerPeriod(1);
		calendarModel.setMetricType(getSubMetric());
		List<HistoricPeriodData> periods = calendarModel.createPeriods(true);
		if (periods.isEmpty()) {
			throw new CalendarException(Utilities.getString("No_se_generaron_periodos_Ajuste_nuevamente_los_parametros_del_calculo"));
		}
		return periods;
	}
}
