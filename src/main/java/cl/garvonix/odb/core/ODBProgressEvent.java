/*
 * Snapshot of progress as a total step count and the current step; only code in this package can
 * create one.
 */
package cl.garvonix.odb.core;

/**
 * Progress event notification
 *
 */
public class ODBProgressEvent {

	private long totalSteps = -1;
	private long currentStep = 0;
	ODBProgressEvent(long totalSteps, long currentStep){
		this.totalSteps = totalSteps;
		this.currentStep = currentStep;
	}
	public long getTotalSteps() {
		return totalSteps;
	}
	public long getCurrentStep() {
		return currentStep;
	}
	 
}
