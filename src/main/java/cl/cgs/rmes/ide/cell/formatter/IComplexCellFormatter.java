package cl.cgs.rmes.ide.cell.formatter;

/**
 * Define los métodos de un formateador de contenido complejo:
 * Texto-Imagen-Texto
 *
 */
public interface IComplexCellFormatter extends ICellFormatter {

	/**
	 * Obtiene el formateador de la parte izquierda (String)
	 * 
	 * @return formateador
	 */
	public IDataCellFormatter getLeftFormatter();

	/**
	 * Obtiene el formateador de la parte central (Image)
	 * 
	 * @return formateador
	 */
	public IImageCellFormatter getImageFormatter();

	/**
	 * Obtiene el formateador de la parte derecha (String)
	 * 
	 * @return formateador
	 */
	public IDataCellFormatter getRightFormatter();
}
