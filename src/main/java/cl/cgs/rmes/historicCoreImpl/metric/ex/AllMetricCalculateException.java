/*
 * Checked exception whose getMessage returns a stored field, so an instance built from only a
 * cause reports the field's default text, not the cause's message.
 */
package cl.cgs.rmes.historicCoreImpl.metric.ex;

public class AllMetricCalculateException extends Exception {
	private String message = "Excepcion en Calculo Historico Global";

	public AllMetricCalculateException(String message) {
		super(message);
		this.message = message;
	}

	public AllMetricCalculateException(String message, Throwable ex) {
		super(message, ex);
		this.message = message;
	}

	public AllMetricCalculateException(Throwable ex) {
		super(ex);
	}

	public String getMessage() {
		return this.message;
	}
}
