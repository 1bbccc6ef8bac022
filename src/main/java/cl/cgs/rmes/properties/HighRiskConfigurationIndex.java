package cl.cgs.rmes.properties;

/**
 * Indexes for the high risk configuration properties
 * 
 * 
 */
public interface HighRiskConfigurationIndex {

	/**
	 * Positions of each high-risk measure; the values start at 0 and run in order.
	 */
	final int HR_EST_AVAIL_INDEX = 0;
	final int HR_EST_COST_INDEX  = 1;
	
	final int HR_PROB_AVAIL_INDEX = 2;
	final int HR_PROB_COST_INDEX  = 3;
	final int HR_PROB_MTBF_INDEX  = 4;
	
}
