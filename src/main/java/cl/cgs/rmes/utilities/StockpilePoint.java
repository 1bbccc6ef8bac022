/*
 * Holds one time-series sample as an int-encoded date and a double value, exposed as X/Y pairs and
 * ordered by date. It is written to and read back from an ODB element under the "date" and "value"
 * attributes. getX converts the stored int through RmesDateManager on every call and keeps no
 * cached Date.
 */
package cl.cgs.rmes.utilities;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class StockpilePoint implements Comparable<StockpilePoint>, ODBPersistent, Serializable {

	static final long serialVersionUID = 1L;
	private int date;
	private double value;

	public StockpilePoint(int date, double value) {
		this.date = date;
		this.value = value;
	}

	public Date getX() {
		return RmesDateManager.toDate(date);
	}

	public void setX(int date) {
		this.date = date;
	}

	public double getY() {
		return value;
	}

	public void setY(double value) {
		this.value = value;
	}

	///// Comparator
	@Override
	public int compareTo(StockpilePoint o) {
		// Ordering looks only at the date, so two points on the same day compare as 0 even when
		// their values differ.
		if(getX().before(o.getX())) {
			return -1;
		} else if(getX().after(o.getX())) {
			return 1;
		}
		return 0;
	}

	@Override
	public String getDescriptorName() {
		return "StockpilePoint";
	}

	public ODBElement persist(ODBContext ctx) throws ODBException {
		ODBElement e = ctx.createElement(getDescriptorName());
		e.setAttribute("date", date);
		e.setAttribute("value", value);
		return e;
	}

	@Override
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
		// A missing date attribute becomes Integer.MIN_VALUE. A missing value keeps whatever this
		// object already held, because the current field is passed as the default.
		date  = e.getAttributeAsInt("date", Integer.MIN_VALUE);
		value = e.getAttributeAsDouble("value", value);
	}

	@Override
	public String toString() {
		return String.format("[%s, %s]", RmesDateManager.toDate(date), value);
	}
}
