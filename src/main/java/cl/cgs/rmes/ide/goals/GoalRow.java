/*
 * Holds one goal value valid between two instants, stored as millisecond timestamps, and decides
 * whether a given period falls within that span. Its three fields are persisted and restored as
 * ODB attributes, each defaulting to zero when absent.
 */
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.Date;

public class GoalRow implements RmesGoalManagerPersistent {
	static final long serialVersionUID = 1L;

	private long fechaInicio;
	private long fechaTermino;
	private double meta;

	public GoalRow() {

	}

	public GoalRow(long fechaInicio, long fechaTermino, double meta) {
		this.fechaInicio = fechaInicio;
		this.fechaTermino = fechaTermino;
		this.meta = meta;
	}

	public long getFechaInicio() {
		return fechaInicio;
	}

	public void setFechaInicio(long fechaInicio) {
		this.fechaInicio = fechaInicio;
	}

	public long getFechaTermino() {
		return fechaTermino;
	}

	public void setFechaTermino(long fechaTermino) {
		this.fechaTermino = fechaTermino;
	}

	public double getMeta() {
		return meta;
	}

	public void setMeta(double meta) {
		this.meta = meta;
	}

	/**
	 * The row's bounds become Dates only to build an Interval for IntervalUtilities.cut; the row
	 * matches only when that cut returns a non-null interval equal to period, and a null cut gives
	 * false.
	 */
	public boolean isDateInGoal(IInterval period) {
		Date dateInit = new Date(fechaInicio);
		Date dateEnd = new Date(fechaTermino);
		IInterval intervalGoal = new Interval(dateInit, dateEnd);

		IInterval result = IntervalUtilities.cut(period, intervalGoal);

		return result != null ? result.equals(period) : false;

	}

	public ODBElement persist(ODBContext ctx) throws ODBException {
		ODBElement e = ctx.createElement(getDescriptorName());
		e.setAttribute("fechaInicio", fechaInicio);
		e.setAttribute("fechaTermino", fechaTermino);
		e.setAttribute("meta", meta);
		return e;
	}

	@Override
	public String getDescriptorName() {
		return "GoalRow";
	}

	@Override
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
		// Missing attributes restore as 0, so a row without saved dates has both bounds at the
		// epoch instant and a meta of 0.
		fechaInicio = e.getAttributeAsLong("fechaInicio", 0L);
		fechaTermino = e.getAttributeAsLong("fechaTermino", 0L);
		meta = e.getAttributeAsDouble("meta", 0.0);
	}

	/**
	 * Copies the three primitive fields into a new row, so later changes to the copy do not affect
	 * this one.
	 */
	public GoalRow duplicate() {
		return new GoalRow(fechaInicio, fechaTermino, meta);
	}

}
