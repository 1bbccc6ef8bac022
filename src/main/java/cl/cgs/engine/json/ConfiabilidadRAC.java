/*
 * Wraps one list of Confiabilidad as ConfiabilidadTOP3; the setter keeps the caller's list itself,
 * and the field is null until set.
 */
package cl.cgs.engine.json;

import java.util.List;

public class ConfiabilidadRAC {

	List<Confiabilidad> ConfiabilidadTOP3;

	public List<Confiabilidad> getConfiabilidadTOP3() {
		return ConfiabilidadTOP3;
	}

	public void setConfiabilidadTOP3(List<Confiabilidad> ConfiabilidadTOP3) {
		this.ConfiabilidadTOP3 = ConfiabilidadTOP3;
	}
}
