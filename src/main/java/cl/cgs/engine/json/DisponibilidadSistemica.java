/*
 * Holds two lists of AUUERAC, Avail and AvailUETOP3, both package-private and null until their
 * setters run; the caller's lists are stored as given.
 */
package cl.cgs.engine.json;

import java.util.List;

public class DisponibilidadSistemica {

	List<AUUERAC> Avail;
	List<AUUERAC> AvailUETOP3;
	public List<AUUERAC> getAvail() {
		return Avail;
	}
	public void setAvail(List<AUUERAC> Avail) {
		this.Avail = Avail;
	}
	public List<AUUERAC> getAvailUETOP3() {
		return AvailUETOP3;
	}
	public void setAvailUETOP3(List<AUUERAC> AvailUETOP3) {
		this.AvailUETOP3 = AvailUETOP3;
	}
}
