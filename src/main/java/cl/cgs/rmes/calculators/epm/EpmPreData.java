/*
 * Pairs one equipment subsystem with its list of imported tuples; both references are stored as
 * given and returned through getters.
 */
package cl.cgs.rmes.calculators.epm;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;

import java.util.List;

public class EpmPreData {

	private Subsystem equipment;
	private List<Tuple> tuples;

	public EpmPreData(Subsystem equipment, List<Tuple> tuples) {
		super();
		this.equipment = equipment;
		this.tuples = tuples;
	}

	public Subsystem getEquipment() {
		return equipment;
	}

	public List<Tuple> getTuples() {
		return tuples;
	}

}
