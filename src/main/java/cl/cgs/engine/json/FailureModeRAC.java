/*
 * Wraps one list of FailureModeJson as FailureModeTOP3, stored by reference and null until set.
 */
package cl.cgs.engine.json;

import java.util.List;

public class FailureModeRAC {

	List<FailureModeJson> FailureModeTOP3;

	public List<FailureModeJson> getFailureModeTOP3() {
		return FailureModeTOP3;
	}

	public void setFailureModeTOP3(List<FailureModeJson> FailureModeTOP3) {
		this.FailureModeTOP3 = FailureModeTOP3;
	}
}
