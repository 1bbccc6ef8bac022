/*
 * Validates repair-time data before estimation. It throws RmesTbfEstimatorException with a
 * translated message when the list is null or empty, has fewer than five records, or has a
 * variance under MIN_VARIANCE.
 */
package cl.cgs.rmes.estimation;

import cl.cgs.math.tools.MathUtilities;
import cl.cgs.rmes.calculators.reliability.TtrData;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.util.ArrayList;
import java.util.List;

public final class RmesTtrEstimatorUtils
{
	private static final double MIN_VARIANCE = 0.00027777;

	private RmesTtrEstimatorUtils()
	{
	}

	public static void check(List<TtrData> ttrList) throws RmesTbfEstimatorException
	{
		int i, count = 0;
		int n;
		List<Double> times;

		if (ttrList == null || ttrList.isEmpty())
		{
			throw new RmesTbfEstimatorException(Keys.get2("Sin datos para realizar la estimacion"));
		}

		//<editor-fold defaultstate="collapsed" desc="Cuenta y M)">
		n = ttrList.size();

		//Se necesitan cinco datos al menos
		times = new ArrayList<>();
		for (i = 0; i < n; i++)
		{
			// count ends equal to n, since every record is counted; four records produce the
			// message suffix " (4)".
			count++;
			times.add(ttrList.get(i).getTtr());
		}
		if (count < 5)
		{
			throw new RmesTbfEstimatorException(Keys.get2("Pocos datos para realizar la estimacion")
					+ " (" + Integer.toString(count) + ")");
		}
		//</editor-fold>

		//<editor-fold defaultstate="collapsed" desc="Calculo varianza)">
		double variance = MathUtilities.variance(times);

		// Near-constant times are rejected here, after the size check, so the variance is only
		// computed on five or more values.
		if (variance < MIN_VARIANCE)
		{
			throw new RmesTbfEstimatorException(Keys.get2("Varianza demasiado baja para realizar estimacion")
					+ " (" + RmesNumberFormat.format(4, variance) + ")");
		}
		//</editor-fold>
	}
}
