/*
 * Mutable result holder for one mission-time calculation: the fitted distribution with its upper
 * time and message, the MP horometer data, life cycle and MP date, plus an MTParameters object.
 * Values are filled through the setters and read through the MTOutput getters.
 */
package cl.cgs.rmes.calculators.missiontime;

import cl.cgs.rmes.imported.distributions.ARmesDistribution;

import java.util.Date;

public class MTOutputImpl implements MTOutput
{
	/**
	 * Created once in the constructor and never replaced. getParameters returns this same instance
	 * each time, so whatever a caller changes through it stays part of this output.
	 */
	private final MTParameters parameters;

	private ARmesDistribution distribution;
	private double distributionUpperTime;

	private String message;

	private MTMpHorometerData mphData;

	private String lifeCycle;

	private Date mpDate;

	public MTOutputImpl()
	{
		parameters = new MTParameters();
	}

	@Override
	public ARmesDistribution getDistribution()
	{
		return distribution;
	}

	public void setDistribution(final ARmesDistribution distribution)
	{
		this.distribution = distribution;
	}

	@Override
	public double getDistributionUpperTime()
	{
		return distributionUpperTime;
	}

	public void setDistributionUpperTime(final double distributionUpperTime)
	{
		this.distributionUpperTime = distributionUpperTime;
	}

	@Override
	public String getDistributionMessage()
	{
		return message;
	}

	public void setDistributionMessage(final String message)
	{
		this.message = message;
	}

	@Override
	public MTMpHorometerData getMpHorometerData()
	{
		return mphData;
	}

	public void setMpHorometerData(final MTMpHorometerData mphData)
	{
		this.mphData = mphData;
	}

	@Override
	public String getLifeCycle()
	{
		return lifeCycle;
	}

	/**
	 * Package-private, unlike the other setters, so only code in this package can set the life
	 * cycle.
	 */
	void setLifeCycle(final String lifeCycle)
	{
		this.lifeCycle = lifeCycle;
	}

	@Override
	public MTParameters getParameters()
	{
		return parameters;
	}

	@Override
	public Date getMpDate()
	{
		return mpDate;
	}

	public void setMpDate(final Date mpDate)
	{
		this.mpDate = mpDate;
	}
}
