/*
 * An amount of time held as one int per TimeMessureType, indexed by ordinal, all starting at zero.
 */
package cl.cgs.rmes.ide.periods.intervalcreator.model;

public class TimeMessure {
	private int[] values;

	public TimeMessure() {
		values = new int[TimeMessureType.values().length];
		for (TimeMessureType type : TimeMessureType.values()) {
			values[type.ordinal()] = 0;
		}
	}
	
	public int get(TimeMessureType type) {
		return values[type.ordinal()];
	}
	
	public void set(TimeMessureType type, int value) {
		this.values[type.ordinal()] = value;
	}
	
	public TimeMessure duplicate() {
		TimeMessure messure = new TimeMessure();
		for (TimeMessureType type : TimeMessureType.values()) {
			messure.set(type, get(type));
		}
		return messure;
	}
	
	/**
	 * Lists each positive field as value, unit label and ", ", using the singular label for 1,
	 * then strips the trailing ", "; e.g. months 1 and days 3 give "1 " plus the month singular,
	 * then ", 3 " plus the day plural. At least one positive field is needed, otherwise
	 * deleteCharAt on the empty builder throws StringIndexOutOfBoundsException.
	 */
	public String format() {
		StringBuilder sb = new StringBuilder();
		for (TimeMessureType type : TimeMessureType.values()) {
			int value = get(type);
			if (value > 0) {
				sb.append(Integer.toString(value)).append(" ");
				sb.append(value==1 ? type.singular(): type.plural()).append(", ");
			}
		}
		sb.deleteCharAt(sb.length()-1);
		sb.deleteCharAt(sb.length()-1);
		return sb.toString();
	}
	
	/**
	 * Only positive fields count, so negative values are treated as zero.
	 */
	public boolean isZero() {
		for (TimeMessureType type : TimeMessureType.values()) {
			int value = get(type);
			if (value > 0) {
				return false;
			}
		}
		return true;
	}
}
