package cl.cgs.rmes.utilities.chart;

/**
 * Valor acumulado de una fila de tabla. Es un contenedor mutable, para que la celda tenga su
 * propia clase (y su propio formateador) y se actualice en el lugar.
 */
public class AccumulatedValue {

	/**
	 * Starts at 0, so a new row has a number before any accumulation. setValue(null) makes
	 * toString return "null".
	 */
	private Double value = 0d;

	public AccumulatedValue() {
	}

	public Double getValue() {
		return value;
	}

	public void setValue(Double value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
