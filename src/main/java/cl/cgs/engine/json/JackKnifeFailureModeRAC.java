package cl.cgs.engine.json;

import java.util.List;

/**
 * Wraps a list of JackKnifeFailureModeJson as FailureModeTOP3, kept by reference and null until
 * set.
 */
public class JackKnifeFailureModeRAC {

	List<JackKnifeFailureModeJson> FailureModeTOP3;

	public List<JackKnifeFailureModeJson> getFailureModeTOP3() {
		return FailureModeTOP3;
	}

	public void setFailureModeTOP3(List<JackKnifeFailureModeJson> FailureModeTOP3) {
		this.FailureModeTOP3 = FailureModeTOP3;
	}
}
