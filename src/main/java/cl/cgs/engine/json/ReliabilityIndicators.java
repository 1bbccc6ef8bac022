/*
 * Pairs an Integer hour with a Double reliability; both are boxed, so either one may be null until
 * its setter runs.
 */
package cl.cgs.engine.json;

public class ReliabilityIndicators {
	
    Integer hour;
    Double reliability;
	
	public Integer getHour() {
		return hour;
	}

	public void setHour(Integer hour) {
		this.hour = hour;
	}

	public Double getReliability() {
		return reliability;
	}

	public void setReliability(Double reliability) {
		this.reliability = reliability;
	}    	
}
