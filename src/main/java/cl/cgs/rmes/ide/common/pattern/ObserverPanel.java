package cl.cgs.rmes.ide.common.pattern;

/**
 * Un panel/componente que requiere ser actualizado en caso de cambios realizados
 */
public interface ObserverPanel {

	/**
	 * Metodo que se debe implementar indicando como se deben actualizar los cambios
	 */
	public void updateChanges();
}
