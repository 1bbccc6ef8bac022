package cl.cgs.rmes.ide.cell.formatter;

import java.awt.Color;
import java.text.ParseException;

/**
 * Interfaz para las clases que formatean la data para las celdas de una
 * {@link GlazedTableModel} de RMES
 *
 */
public interface IDataCellFormatter extends ICellFormatter {

	/**
	 * Formatea la data para que sea observada en la celda
	 * 
	 * @param value
	 *            objeto con cualquier tipo de datos
	 * @return String con la info
	 */
	public String format(Object value);

	/**
	 * Convierte un String, típicamente escrito por un usuario, en el tipo de
	 * dato original, validando el tipo de dato.
	 * 
	 * @param text
	 *            String con la info escrita por un usuario
	 * @return Objeto del tipo de dato que contiene la celda (String, número,
	 *         fecha, etc)
	 * @throws ParseException
	 *             criterio para saber si es válida la data
	 */
	public Object parse(String text) throws ParseException;

	/**
	 * Obtiene el color de fondo que tiene la celda,
	 * 
	 * @return {@link Color}
	 */
	public Color getBackgroundColor();

	/**
	 * Establece el color de fondo de la celda para efectos de despliegue
	 * 
	 * @param bgColor
	 */
	public void setBackgroundColor(Color bgColor);
	
	/**
	 * Consulta si se debe desplegar la celda con formato <b>bold</b> o no
	 * @return
	 */
	public boolean isBold();
	
	/**
	 * Indica si se desee desplegar la celda con formato <b>bold</b>
	 * @param bold
	 */
	public void setBold(boolean bold);
	
	/**
	 * Consulta si se debe desplegar la celda con formato de cabecera o no
	 * @return
	 */
	public boolean isHeader();
	
	/**
	 * Indica si se desee desplegar la celda con formato cabecera
	 * @param header
	 */
	public void setHeader(boolean header);

	/**
	 * Consulta si se debe desplegar la celda con formato <i>itálico</i> o no
	 * @return boolean
	 */
	public boolean isItalic();
	
	/**
	 * Indica si se desea desplegar la celda con formato <i>itálico</i> o no
	 * @param italic
	 */
	public void setItalic(boolean italic);

}
