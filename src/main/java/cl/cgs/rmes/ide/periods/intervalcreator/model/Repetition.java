/*
 * Chooses when interval generation stops: after a fixed count (INTERVALS) or before an end date
 * (DATE); type decides which of the two fields IntervalsCreator reads.
 */
package cl.cgs.rmes.ide.periods.intervalcreator.model;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.Date;

public class Repetition {
	public static final int INTERVALS = 0;
	public static final int DATE = 1;
	private int type;
	private int intervals;
	private Date date;
	
	public Repetition() {
		this(12);
	}
	
	/**
	 * The date is set to the current time but is not read while the type is INTERVALS.
	 */
	public Repetition(int intervals) {
		this.type = INTERVALS;
		this.intervals = intervals;
		this.date = new Date();
	}
	
	public Repetition(Date to) {
		this.type = DATE;
		this.intervals = 12;
		this.date = to;
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getIntervals() {
		return intervals;
	}
	public void setIntervals(int intervals) {
		this.intervals = intervals;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date to) {
		this.date = to;
	}
	
	public String format() {
		if (type == INTERVALS) {
			return intervals + " " + Keys.get("Intervalos");
		}
		return DateFormatRmes.getInstance().format(date);
	}
	
	/**
	 * The Date object is shared with the copy, not cloned.
	 */
	public Repetition duplicate() {
		Repetition r = new Repetition();
		r.setType(type);
		r.setIntervals(intervals);
		r.setDate(date);
		return r;
	}
	
	@Override
	public String toString() {
		return this.format();
	}
}
