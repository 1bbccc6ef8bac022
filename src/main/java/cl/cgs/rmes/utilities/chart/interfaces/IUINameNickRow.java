package cl.cgs.rmes.utilities.chart.interfaces;

/**
 * Objeto par de nombre-nick con su valor.
 */
public interface IUINameNickRow {

	public String getName();

	public String getNick();
	
	/**
	 * The value is untyped; its type depends on the implementation.
	 */
	public Object getValue();

}
