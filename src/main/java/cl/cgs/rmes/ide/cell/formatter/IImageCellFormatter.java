/*
 * Contract for image cells: init takes the cell value and prepares the state that the getters and
 * createImage then report.
 */
package cl.cgs.rmes.ide.cell.formatter;

import java.awt.Image;
import java.net.URI;

/**
 * Formateador de celdas para imágenes
 *
 */
public interface IImageCellFormatter extends ICellFormatter {
	public void init(Object value);
	public String getFileName();
	public URI getURI();
	public String getPath();
	public String getStrValue();
	public Image createImage();
}
