package cl.cgs.rmes.calculators.missiontime;

import cl.cgs.rmes.common.Subsystem;

/**
 * <p>
 * Esta clase representa una fila de datos correspondiente a los calculos. Contiene el
 * {@link Subsystem} de entrada y las opciones del grafico.
 * </p>
 * <p>
 * Tambien contiene los datos de salida al haberse invocado {@link #setOutput(MTOutput)}.
 * </p>
 */
public class MTRow extends SubsystemWrapper
{

	/**
	 * Kept in addition to the wrapper base so getSubsystem and toString can use it directly.
	 */
	private Subsystem subsystem;

	private MTChartOptions chartOptions;

	private MTOutput output;

	public MTRow(final Subsystem subsystem)
	{
		super(subsystem);
		this.subsystem = subsystem;
		chartOptions = new MTChartOptions();
		// Stays null until a calculation calls setOutput; readers must check for null.
		this.output = null;
	}

	public Subsystem getSubsystem()
	{
		return subsystem;
	}

	public MTOutput getOutput()
	{
		return output;
	}

	public void setOutput(final MTOutput output)
	{
		this.output = output;
	}

	public MTChartOptions getChartOptions()
	{
		return chartOptions;
	}

	public void setChartOptions(final MTChartOptions chartOptions)
	{
		this.chartOptions = chartOptions;
	}

	@Override
	public String toString()
	{
		// The subsystem name is what lists and combo boxes show for this row.
		return subsystem.getName();
	}
}
