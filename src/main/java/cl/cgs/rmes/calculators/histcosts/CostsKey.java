/*
 * A value key that pairs a subsystem with an interval. Two keys are equal when their subsystem
 * nicknames match and their intervals are equal under IInterval.equals. The hash uses the nickname
 * plus the interval's from and to values, so IInterval.equals must agree with from/to equality to
 * keep hash-based lookups consistent. A null subsystem or interval makes equals and hashCode throw
 * NullPointerException.
 */
package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.Objects;

public class CostsKey
{

	private Subsystem ss;
	private IInterval interval;


	public CostsKey(Subsystem ss, IInterval interval)
	{
		this.ss = ss;
		this.interval = interval;
	}


	@Override
	public boolean equals(Object o)
	{
		if( o == null )
		{
			return false;
		}

		// The exact class is compared, so an instance of a subclass is never equal to a CostsKey.
		if( o.getClass() != getClass() )
		{
			return false;
		}

		CostsKey key = (CostsKey) o;

		if( !ss.getNickname().equals(key.ss.getNickname()) )
		{
			return false;
		}
		else if( !interval.equals(key.interval) )
		{
			return false;
		}

		return true;
	}


	@Override
	public int hashCode()
	{
		return Objects.hash(ss.getNickname(), interval.getFrom(), interval.getTo());
	}

}
