/*
 * Keeps a date, a horometer and a reliability for each MTTimeType in three parallel arrays indexed
 * by ordinal, plus a derived mission time. A caller first writes one field of one time type with
 * setValue, which validates it, then calls update with a distribution. update recomputes the other
 * two fields of that time type, or every type when the time type is LPUT, and then recomputes the
 * mission time. The date at index 0 is the origin that all horometers are measured from.
 */
package cl.cgs.rmes.calculators.missiontime;

import cl.cgs.math.distributions.tools.RInvFunction;
import cl.cgs.math.tools.IFunction;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.util.Date;

public class MTParameters
{
	/**
	 * Las fechas del {@link MTTimeType}
	 */
	private final Date[] dates;

	/**
	 * Los horometros del {@link MTTimeType}
	 */
	private final double[] horometers;

	/**
	 * Las confiabilidades del {@link MTTimeType}
	 */
	private final double[] relibilities;

	/**
	 * El tiempo de la mision. [0,1].
	 */
	private double missionTime;

	/**
	 * Every time type starts at the current time with horometer 0 and reliability 1, so a fresh
	 * object gives mission time 0.
	 */
	public MTParameters()
	{
		final int n = MTTimeType.values().length;
		dates = new Date[n];
		horometers = new double[n];
		relibilities = new double[n];
		for (int i = 0; i < n; i++)
		{
			dates[i] = new Date();
			horometers[i] = 0;
			relibilities[i] = 1;
		}
		missionTime = 0;
	}

	public Date getDate(final MTTimeType dateType)
	{
		return dates[dateType.ordinal()];
	}

	public double getHorometer(final MTTimeType dateType)
	{
		return horometers[dateType.ordinal()];
	}

	public double getReliability(final MTTimeType dateType)
	{
		return relibilities[dateType.ordinal()];
	}

	public void setDate(final MTTimeType dateType, final Date date)
	{
		dates[dateType.ordinal()] = date;
	}

	public void setHorometer(final MTTimeType dateType, final double horometer)
	{
		// Writes for LPUT are ignored, so LPUT keeps horometer 0 and reliability 1. setReliability
		// follows the same rule.
		if (dateType != MTTimeType.LPUT) horometers[dateType.ordinal()] = horometer;
	}

	public void setReliability(final MTTimeType dateType, final double reliability)
	{
		if (dateType != MTTimeType.LPUT) relibilities[dateType.ordinal()] = reliability;
	}

	public Object getValue(final MTTimeType dateType, final MTFieldType parType)
	{
		switch (parType)
		{
		case DATE:
			return getDate(dateType);
		case HOROMETER:
			return getHorometer(dateType);
		case RELIABILITY:
			return getReliability(dateType);
		default:
			throw new RuntimeException("Tipo de parametro no soportado: " + parType);
		}
	}

	public void setValue(final MTTimeType timeType, final MTFieldType fieldType, final Object value)
	{
		// Null is rejected before any cast. A value whose class does not match the field type
		// fails at the cast with a ClassCastException.
		MTUtils.throwMTRE(value == null, "valor nulo");
		double dblValue;
		switch (fieldType)
		{
		case DATE:
			setDate(timeType, (Date) value);
			break;
		case HOROMETER:
			dblValue = (Double) value;
			MTUtils.throwMTRE(dblValue < 0, "horometro negativo: " + dblValue);
			setHorometer(timeType, dblValue);
			break;
		case RELIABILITY:
			dblValue = (Double) value;
			MTUtils.throwMTRE(dblValue < 0 || dblValue > 1, "rango incorrecto, debe estar entre [0,1]: " + dblValue);
			setReliability(timeType, dblValue);
			break;
		default:
			throw new RuntimeException("Tipo de parametro no soportado: " + fieldType);
		}
	}

	public void update(final MTTimeType timeType, final MTFieldType fieldType,
			final ARmesDistribution dist)
	{
		// LPUT moves the origin, so every other time type is recomputed. RT or NDT changes only
		// its own entry.
		if (timeType == MTTimeType.LPUT) updateByLput(dist);
		else
			updateByRtOrNdt(timeType, fieldType, dist);

		final double rtProb = relibilities[MTTimeType.RT.ordinal()];
		final double ndtProb = relibilities[MTTimeType.NDT.ordinal()];
		// Mission time is NDT reliability divided by RT reliability. It is set only when RT
		// reliability is positive and at least NDT reliability; otherwise it is 0. For example, RT
		// 0.8 and NDT 0.6 give 0.75, while RT 0.8 and NDT 0.9 give 0. A positive RT also avoids
		// dividing by zero.
		if (rtProb > 0) missionTime = rtProb >= ndtProb ? ndtProb / rtProb : 0;
		else
			missionTime = 0;
	}

	/**
	 * Starts at 1 to skip the origin itself. Each later date becomes the milliseconds elapsed
	 * since dates[0], converted by DurationUtil.getMillsToHours, and its reliability comes from
	 * dist at that horometer. A date earlier than the origin falls back to horometer 0 and
	 * reliability 1.
	 */
	private void updateByLput(final ARmesDistribution dist)
	{
		for (int i = 1; i < dates.length; i++)
		{
			final long horometer = dates[i].getTime() - dates[0].getTime();
			if (horometer >= 0)
			{
				horometers[i] = DurationUtil.getMillsToHours(horometer);
				relibilities[i] = dist.getReliability(horometers[i]);
			} else
			{
				horometers[i] = 0;
				relibilities[i] = 1;
			}
		}
	}

	/**
	 * The edited field is treated as the input, and the other two are derived from it. DATE gives
	 * the horometer and reliability, HOROMETER gives the date and reliability, and any other field
	 * type, meaning reliability, gives the horometer and then the date.
	 */
	private void updateByRtOrNdt(final MTTimeType timeType, final MTFieldType fieldType,
			final ARmesDistribution dist)
	{
		MTUtils.throwMTRE(timeType == MTTimeType.LPUT, "No se permite LPUT");

		final int index = timeType.ordinal();
		if (fieldType == MTFieldType.DATE)
		{
			final long time = dates[index].getTime() - dates[0].getTime();
			horometers[index] = time >= 0 ? DurationUtil.getMillsToHours(time) : 0;
			relibilities[index] = time >= 0 ? dist.getReliability(horometers[index]) : 1;
		} else if (fieldType == MTFieldType.HOROMETER)
		{
			final double horometer = horometers[index];
			dates[index] = DateUtilities.addTimeToDate(dates[0], horometer);
			relibilities[index] = horometer >= 0 ? dist.getReliability(horometers[index]) : 1;
		} else
		{
			final double rel = relibilities[index];
			// dist's reliability is wrapped as an IFunction and inverted at rel. The result is
			// stored as the horometer and added to the origin date.
			final double horometer = RInvFunction.calculateInverse(new IFunction() {
				@Override public double getValueAt(final double x)
				{
					return dist.getReliability(x);
				}
			}, rel);
			dates[index] =  DateUtilities.addTimeToDate(dates[0], horometer);
			horometers[index] = horometer;
		}
	}

	public double getMissionTime()
	{
		return missionTime;
	}
}
