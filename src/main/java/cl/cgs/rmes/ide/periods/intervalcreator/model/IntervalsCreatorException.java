/*
 * Checked error whose message is meant for the user; getUserMsg returns the same text passed to
 * the constructor.
 */
package cl.cgs.rmes.ide.periods.intervalcreator.model;

@SuppressWarnings("serial")
public class IntervalsCreatorException extends Exception {
	private final String userMsg;
	public IntervalsCreatorException(String userMsg) {
		super(userMsg);
		this.userMsg = userMsg;
	}
	public String getUserMsg() {
		return userMsg;
	}
	
}
