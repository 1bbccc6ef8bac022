package cl.cgs.rmes.ide.reports.failure;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesXYChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYSeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererFactory;
import cl.cgs.rmes.probabilistic.PCalculator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

/**
 * Tasa de fallas lambda(t) = -R'(t) / R(t) de un subsistema, calculada a partir de la
 * confiabilidad R(t) del calculo probabilistico, entre 0 y el tiempo en que la confiabilidad se
 * anula.
 */
public final class FailureRate {

	/**
	 * Number of points in each series. The step between points is the reliability upper bound
	 * divided by this.
	 */
	private static final int STEPS = 50;

	private FailureRate() {
	}

	/**
	 * Tasa de fallas en t, por diferencia finita hacia adelante de la confiabilidad; 0 donde la
	 * confiabilidad ya es nula.
	 */
	private static double getFailureRate(PCalculator pc, Subsystem ss, double t, double dt) {
		double r = pc.getReliability(ss, t);
		// This also keeps the division below from dividing by a zero reliability.
		if (r <= 0.0d) {
			return 0.0d;
		}
		double rNext = pc.getReliability(ss, t + dt);
		// Example: r = 0.9, rNext = 0.891, dt = 0.1 gives 0.009 / 0.09 = 0.1 per hour. When rNext
		// exceeds r the rate is clamped to 0.
		return Math.max(0.0d, (r - rNext) / (dt * r));
	}

	/**
	 * @return la serie (t, lambda(t)) del subsistema, con el nombre del subsistema
	 */
	public static FailureXYSerie getXYSerie(PCalculator pc, Subsystem ss) {
		FailureXYSerie serie = new FailureXYSerie(ss.getName());
		double upper = pc.getReliabilityUpperBound(ss);
		// Example: an upper bound of 1000 h gives a step of 20 h and a dt of 0.2 h.
		double delta = upper / STEPS;
		// A zero, negative or NaN upper bound fails this test and leaves the series empty.
		if (delta > 0.0d) {
			// dt is a hundredth of the step, so each difference only looks a short way past its
			// own sample.
			double dt = delta / 100.0d;
			// el ultimo punto queda en el limite superior, donde la confiabilidad es nula
			for (int i = 0; i < STEPS; i++) {
				double t = delta * i;
				serie.add(t, getFailureRate(pc, ss, t, dt));
			}
		}
		return serie;
	}

	/**
	 * @return grafico de la tasa de fallas del subsistema
	 */
	public static MesXYChart getFailureChart(PCalculator pc, Subsystem ss) {
		MesXYChart mesChart = new MesXYChart();
		// Any subsystem that is not an Equipment is titled as a configuration.
		String kind = (ss instanceof Equipment) ? Keys.Equipo : Keys.Configuracion;
		mesChart.setTitle(Utilities.getString("Tasa_de_Fallas") + " " + kind);
		mesChart.setDomainTitle("t [" + Utilities.getString("horas") + "]");
		MesNumberAxis axis = MesAxisFactory.createDefaultAxis();
		mesChart.addRangeAxis(axis, "\u03bb(t) [1/" + Utilities.getString("horas") + "]");

		// This uses the same sampling as getXYSerie, so the chart and the series show the same
		// points.
		MesXYSeries serie = new MesXYSeries(ss.getName());
		double upper = pc.getReliabilityUpperBound(ss);
		double delta = upper / STEPS;
		if (delta > 0.0d) {
			double dt = delta / 100.0d;
			for (int i = 0; i < STEPS; i++) {
				double t = delta * i;
				serie.add(t, getFailureRate(pc, ss, t, dt));
			}
		}
		MesXYDataset dataset = new MesXYDataset(Utilities.getString("Tasa_de_Fallas"));
		dataset.addSeries(serie);
		mesChart.addDataset(axis, dataset, MesXYRendererFactory.createDefaultLineRenderer());
		return mesChart;
	}
}
