package cl.cgs.rmes.ide.treeTableRefactor.component;

/**
 * interfaz que permite generificar las celda 
 * para la busqueda de las fallas de una celda
 * en el modelo que las usa.
 * 
 * se usa para los gantt.
 * 
 *
 */
public interface FailurePlotCellGetter {

	/**
	 * Lets the gantt model get the failure cell without knowing the concrete cell type.
	 */
	public FailurePlotCell getCell();
	
}
