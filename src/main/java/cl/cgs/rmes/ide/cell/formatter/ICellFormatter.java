package cl.cgs.rmes.ide.cell.formatter;

import javax.swing.SwingConstants;

/**
 * Esta interfaz es para definir celdas que presentan alguna info y la interfaz
 * no define la estructura para formatear los datos.
 * 
 */
public interface ICellFormatter extends SwingConstants {
	/**
	 * Obtiene la alineación de los contenidos
	 * 
	 * @return alineación horizontal
	 */

	public int getHorizontalAlignment();
}
