package cl.cgs.rmes.utilities.chart;

/**
 * Punto del eje X de un grafico por periodos: se muestra con el nombre del periodo y se ordena
 * y compara por su posicion.
 */
public class PeriodPoint implements Comparable<PeriodPoint> {

	private final String name;
	private final int position;

	public PeriodPoint(String name, int position) {
		this.name = name;
		this.position = position;
	}

	public String getName() {
		return name;
	}

	public int getPosition() {
		return position;
	}

	@Override
	public int compareTo(PeriodPoint o) {
		return Integer.compare(position, o.position);
	}

	@Override
	public boolean equals(Object obj) {
		// Equality and hashCode use only position, matching compareTo. Two points with different
		// names but the same position are therefore equal, for example as map keys.
		return (obj instanceof PeriodPoint) && ((PeriodPoint) obj).position == position;
	}

	@Override
	public int hashCode() {
		return position;
	}

	@Override
	public String toString() {
		// The name is used as the axis label.
		return name;
	}
}
