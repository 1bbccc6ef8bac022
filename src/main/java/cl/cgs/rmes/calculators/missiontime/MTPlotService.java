package cl.cgs.rmes.calculators.missiontime;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.utilities.DurationUtil;

import java.awt.Window;
import java.util.Date;

/**
 * Se encarga de graficar los datos de un subsistema.
 */
public final class MTPlotService
{
	private MTPlotService()
	{
	}

	/**
	 * <p>
	 * Grafica los datos de un subsistema.
	 * </p>
	 * 
	 * @param window
	 *            La ventana padre.
	 * @param propagator
	 *            El propagador usado en el calculo.
	 * @param eq
	 *            Subsistema a graficar.
	 * @param lput
	 *            Fecha de puesta en marcha.
	 * @param rt
	 *            Fecha de retorno.
	 * @param ndt
	 *            Fecha de no desempeño.
	 * @return El panel del subsistema con el grafico.
	 */
	public static MTSubsystemPanel serve(final Window window, final ISsPropagator propagator, final Equipment eq, final Date lput,
			final Date rt, final Date ndt)
	{
		// The calculation fills the row's output; it must run before the parameters are read from
		// it below.
		final MTRow row = new MTRow(eq);

		final MTCalculatorHist calculator = new MTCalculatorHist();
		calculator.calculate(propagator, row);

		final MTOutput output = row.getOutput();
		final MTParameters parameters = output.getParameters();
		parameters.setDate(MTTimeType.LPUT, lput);
		parameters.setDate(MTTimeType.RT, rt);
		parameters.setDate(MTTimeType.NDT, ndt);
		// Recomputing from LPUT derives horometers and reliabilities for RT and NDT from the three
		// dates just set.
		parameters.update(MTTimeType.LPUT, null, output.getDistribution());

		final MTChartOptions options = row.getChartOptions();

		// Plots up to NDT only when the LPUT to NDT span reaches the distribution's upper limit;
		// NDT on or before LPUT always plots to the upper limit.
		final long pdTime = ndt.getTime() - lput.getTime();
		if (pdTime > 0)
		{
			final double pd = DurationUtil.getMillsToHours(pdTime);
			final double tmax = output.getDistribution().getUpperLimit();

			if (pd >= tmax) options.setPlotToKey("plot_to_ndt");
			else
				options.setPlotToKey("plot_to_tmax");
		} else
			options.setPlotToKey("plot_to_tmax");

		final MTSubsystemPanel eqPanel = new MTSubsystemPanel(window);
		eqPanel.setRow(row);
		eqPanel.updateForm();
		return eqPanel;
	}
}
