/*
 * Describes how intervals are sized: each is the step between consecutive interval starts, and
 * duration, when durationActive is set, replaces each as the interval length, optionally counted
 * backward from the start. format renders the active setting and duplicate gives an independent
 * copy.
 */
package cl.cgs.rmes.ide.periods.intervalcreator.model;

import cl.cgs.rmes.utilities.Keys;

public class MetricByPeriod {
	private TimeMessure each;
	private boolean durationActive;
	/**
	 * Only read when durationActive is true.
	 */
	private boolean backwardActive;
	private TimeMessure duration;
	
	public MetricByPeriod() {
		this.each = new TimeMessure();
		this.each.set(TimeMessureType.MONTHS, 1);
		this.duration = new TimeMessure();
		this.duration.set(TimeMessureType.MONTHS, 1);
		this.durationActive = false;
	}
	
	public MetricByPeriod(TimeMessureType tmt) {
		this.each = new TimeMessure();
		this.each.set(tmt, 1);
		this.duration = new TimeMessure();
		this.duration.set(tmt, 1);
		this.durationActive = false;
	}
	
	public TimeMessure getDuration() {
		return duration;
	}
	public void setDuration(TimeMessure duration) {
		this.duration = duration;
	}
	public TimeMessure getEach() {
		return each;
	}
	public void setEach(TimeMessure each) {
		this.each = each;
	}
	public boolean isDurationActive() {
		return durationActive;
	}
	public void setDurationActive(boolean durationActive) {
		this.durationActive = durationActive;
	}

	public boolean isBackwardActive() {
		return backwardActive;
	}

	public void setBackwardActive(boolean backwardActive) {
		this.backwardActive = backwardActive;
	}
	
	/**
	 * Gives the duration, prefixed by "(-) " when backward, or the Keys text for "Desactivado"
	 * when duration is off.
	 */
	public String format() {
		if (durationActive) {
			if (backwardActive) {
				return "(-) " + duration.format();
			}
			return duration.format();
		}
		return Keys.get("Desactivado");
	}
	
	/**
	 * The TimeMessure values are copied with their own duplicate, so edits to the copy don't reach
	 * this object.
	 */
	public MetricByPeriod duplicate() {
		MetricByPeriod mbp = new MetricByPeriod();
		mbp.each = each.duplicate();
		mbp.durationActive = durationActive;
		mbp.backwardActive = backwardActive;
		mbp.duration = duration.duplicate();
		return mbp;
	}
}
