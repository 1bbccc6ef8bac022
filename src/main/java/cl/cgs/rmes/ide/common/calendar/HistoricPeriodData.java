/*
 * Holds a named period as a start date, an end date and a label. Only the label can change after
 * construction, and toString returns the label for display in lists.
 */
package cl.cgs.rmes.ide.common.calendar;

import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.Date;

public class HistoricPeriodData {
	private Date from;
	private Date to;
	private String name;

	public HistoricPeriodData(Date from, Date to, String name) {
		this.from = from;
		this.to = to;
		this.name = name;
	}

	public Date getFrom() {
		return from;
	}

	/**
	 * A new IInterval is built from the stored dates on each call.
	 */
	public IInterval getInterval() {
		return IntervalFactory.create(from, to);
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		name = newName;
	}

	public Date getTo() {
		return to;
	}

	@Override
	public String toString() {
		return name;
	}
}
