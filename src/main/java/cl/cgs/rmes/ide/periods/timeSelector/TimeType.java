/*
 * Time units the selector offers. count is how many values exist (0 to count-1), ring is how many
 * buttons TimePanel puts on each row, and title is the panel's border text.
 */
package cl.cgs.rmes.ide.periods.timeSelector;

public enum TimeType {
	HOUR(24, 6, "Hora"), MIN(60, 10, "Minuto"), SEC(60, 10, "Segundo");

	private int count;
	private int ring;
	private String title;

	TimeType(int count, int ring, String title) {
		this.count = count;
		this.ring = ring;
		this.title = title;
	}

	public int getCount() {
		return count;
	}

	public int getRing() {
		return ring;
	}

	public String getTitle() {
		return title;
	}
}
