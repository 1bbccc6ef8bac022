package cl.cgs.rmes.ide.common.calendar;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.resources.Utilities;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Calendario de calculo historico: el rango de fechas (dentro de los datos de la cadena) y el
 * largo de cada periodo, como una cantidad de metricas de tiempo (por ejemplo 2 semanas).
 */
@SuppressWarnings("serial")
public class HistoricCalendarPanel extends JPanel implements IHistoricCalendarUI {

	/**
	 * changeSmallestMetric compares ordinals, so the declaration order of HistoricMetricType is
	 * taken as size order.
	 */
	private static final HistoricMetricType[] METRICS = HistoricMetricType.values();

	protected HistoricIntervalCalendarPanel intervalPanel;
	protected JComboBox<HistoricMetricType> comboMetric;
	protected JSpinner spinnerMetrics;
	protected JPanel panelMetric;

	public HistoricCalendarPanel(Chain chain) {
		this(chain, false);
	}

	/**
	 * @param chain cadena de cuyos datos se toma el rango inicial
	 * @param vertical si las fechas y la metrica se apilan una sobre otra
	 */
	protected HistoricCalendarPanel(Chain chain, boolean vertical) {
		intervalPanel = new HistoricIntervalCalendarPanel(chain);
		comboMetric = new JComboBox<HistoricMetricType>(new DefaultComboBoxModel<HistoricMetricType>(METRICS));
		comboMetric.setSelectedItem(HistoricMetricType.MONTH);
		// Period length ranges from 1 to 365 metrics and starts at 1.
		spinnerMetrics = new JSpinner(new SpinnerNumberModel(1, 1, 365, 1));

		panelMetric = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelMetric.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Metricas_por_periodo")));
		panelMetric.add(new JLabel(Utilities.getString("Periodo") + ":"));
		panelMetric.add(spinnerMetrics);
		panelMetric.add(comboMetric);

		if (vertical) {
			// Stacks the from and to fields one above the other.
			intervalPanel.setLayout(new GridLayout(2, 1));
			setLayout(new BorderLayout());
			add(intervalPanel, BorderLayout.CENTER);
			add(panelMetric, BorderLayout.SOUTH);
		} else {
			setLayout(new BorderLayout());
			add(intervalPanel, BorderLayout.CENTER);
			add(panelMetric, BorderLayout.EAST);
		}
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	@Override
	public IInterval getSimpleInterval() throws CalendarException {
		return intervalPanel.getSimpleInterval();
	}

	@Override
	public IIntervalCutter getIntervalCutter() throws CalendarException {
		// Built from the current selections on every call; an invalid range fails here with
		// CalendarException.
		return new IntervalCutterDefault(getSimpleInterval(), getTimeMetric(), getMetricsPerPeriod());
	}

	@Override
	public HistoricMetricType getMetric() {
		return (HistoricMetricType) comboMetric.getSelectedItem();
	}

	@Override
	public TimeMetric getTimeMetric() {
		// Resolved by name: every HistoricMetricType needs a TimeMetric constant with the same
		// name, or valueOf throws IllegalArgumentException.
		return TimeMetric.valueOf(getMetric().name());
	}

	@Override
	public int getMetricsPerPeriod() {
		return ((Number) spinnerMetrics.getValue()).intValue();
	}

	@Override
	public Date getFromDate() {
		return intervalPanel.getFrom();
	}

	@Override
	public Date getToDate() {
		return intervalPanel.getTo();
	}

	@Override
	public void setFromDate(Date date) {
		intervalPanel.setFrom(date);
	}

	@Override
	public void setToDate(Date date) {
		intervalPanel.setTo(date);
	}

	/**
	 * Deja elegir solo metricas iguales o mayores que la dada (por ejemplo WEEK quita DAY).
	 */
	public void changeSmallestMetric(HistoricMetricType smallestMetric) {
		HistoricMetricType selected = getMetric();
		// A fresh model holds only the allowed metrics, in enum order.
		DefaultComboBoxModel<HistoricMetricType> model = new DefaultComboBoxModel<HistoricMetricType>();
		for (HistoricMetricType metric : METRICS) {
			if (metric.ordinal() >= smallestMetric.ordinal()) {
				model.addElement(metric);
			}
		}
		comboMetric.setModel(model);
		// Keeps the previous choice when still allowed; otherwise picks the first entry, which is
		// the smallest allowed metric.
		if (selected != null && selected.ordinal() >= smallestMetric.ordinal()) {
			comboMetric.setSelectedItem(selected);
		} else {
			comboMetric.setSelectedIndex(0);
		}
	}

	/**
	 * @return los periodos completos del rango elegido
	 * @throws CalendarException si el rango no es valido o no alcanza para un periodo
	 */
	public List<HistoricPeriodData> createPeriodsDataList() throws CalendarException {
		return createPeriodsDataList(false);
	}

	/**
	 * @param addTail si el resto final (menos de un periodo) se agrega como ultimo periodo
	 * @return los periodos del rango elegido
	 * @throws CalendarException si el rango no es valido o no genera periodos
	 */
	public List<HistoricPeriodData> createPeriodsDataList(boolean addTail) throws CalendarException {
		IInterval interval = getSimpleInterval();
		HistoricCalendarModel calendarModel = new HistoricCalendarModel();
		calendarModel.setFrom(interval.getFromAsDate());
		calendarModel.setTo(interval.getToAsDate());
		calendarModel.setMetricsPerPeriod(getMetricsPerPeriod());
		calendarModel.setMetricType(getMetric());
		// Only this variant can include the tail; the model returns complete periods unless
		// addTail is true.
		List<HistoricPeriodData> periods = calendarModel.createPeriods(addTail);
		// An empty result becomes a user-facing exception rather than an empty list.
		if (periods.isEmpty()) {
			throw new CalendarException(Utilities.getString("No_se_generaron_periodos_Ajuste_nuevamente_los_parametros_del_calculo"));
		}
		return periods;
	}

	/**
	 * @return si el rango y la metrica elegidos generan al menos un periodo
	 */
	public boolean checkCalendarData() {
		try {
			// Any failure, including an invalid range, counts as "no periods".
			List<IInterval> list = getIntervalCutter().getIntervalList();
			return list != null && !list.isEmpty();
		} catch (Exception ex) {
			return false;
		}
	}
}
