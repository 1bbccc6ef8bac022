/*
 * Holds a mutable list of IInterval values and maps it to and from an ODB element named
 * "IntervalList", where the list is stored as the reference group "listInterval" of "Interval"
 * entries; restore swaps in a new list filled from that element.
 */
package cl.cgs.rmes.ide.periods.models;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.List;

public class IntervalList implements ODBPersistent {
	static final long serialVersionUID = 1L;
	private List<IInterval> listInterval = new ArrayList<IInterval>();

	public List<IInterval> getListInterval() {
		return listInterval;
	}

	public void setListInterval(List<IInterval> listInterval) {
		this.listInterval = listInterval;
	}

	public ODBElement persist(ODBContext odbc) throws ODBException {
		ODBElement element = odbc.createElement(getDescriptorName());
		element.addReferencesGroup("listInterval", "Interval", listInterval, odbc);
		return element;
	}

	@Override
	public String getDescriptorName() {
		return "IntervalList";
	}

	@Override
	public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
		// Starting from a new list keeps entries held before the restore out of the result.
		listInterval = new ArrayList<IInterval>();
		odbe.getReferencesGroup("listInterval", listInterval, odbc);
	}

}
