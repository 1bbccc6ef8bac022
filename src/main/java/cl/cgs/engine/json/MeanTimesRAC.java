/*
 * Wraps a list of MTListRAC entries as meanTimesTOP3, and it stays null until set.
 */
package cl.cgs.engine.json;

import java.util.List;

public class MeanTimesRAC {

	List<MTListRAC> meanTimesTOP3;

	public List<MTListRAC> getMeanTimesTOP3() {
		return meanTimesTOP3;
	}

	public void setMeanTimesTOP3(List<MTListRAC> meanTimesTOP3) {
		this.meanTimesTOP3 = meanTimesTOP3;
	}
}
