package cl.cgs.oee.ui;

/**
 * Fila de la tabla de KPIs: nombre, valor y si el valor se muestra como porcentaje.
 */
public class OeeKpiRow {

	/**
	 * Immutable once built.
	 */
	private final String name;
	private final double value;
	private final boolean percentual;

	public OeeKpiRow(String name, double value, boolean percentual) {
		this.name = name;
		this.value = value;
		this.percentual = percentual;
	}

	public String getName() {
		return name;
	}

	/**
	 * Boxed on return. It is never null because the field is primitive.
	 */
	public Double getValue() {
		return value;
	}

	public boolean isPercentual() {
		return percentual;
	}
}
