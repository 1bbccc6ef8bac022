/*
 * Checked exception that carries only a message for chart errors.
 */
package cl.cgs.rmes.ide.chartThemes.exception;

public class MesChartException extends Exception {
	public MesChartException(String s) {
		super(s);
	}

}
