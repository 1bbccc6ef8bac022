package cl.cgs.rmes.ide.cell.excel;

import cl.cgs.rmes.ide.cell.formatter.ICellFormatter;
import cl.cgs.rmes.ide.cell.formatter.IImageCellFormatter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.format.RGB;
import jxl.write.WritableImage;

/**
 * Utilidades comunes de los exportadores de celdas a excel.
 */
public final class ExcelCellExporterUtilities {

	private ExcelCellExporterUtilities() {
	}

	/**
	 * Crea la imagen de la celda, anclada en la columna y fila dadas y de una celda de tamaño.
	 *
	 * @param formatter formateador de la imagen; se inicia con el valor
	 * @param value valor de la celda
	 * @param colPos columna
	 * @param rowPos fila
	 * @return la imagen para agregar a la hoja
	 * @throws ExcelCellExporterException si la imagen no se puede crear
	 */
	public static WritableImage createImage(IImageCellFormatter formatter, Object value, int colPos, int rowPos)
			throws ExcelCellExporterException {
		formatter.init(value);
		Image image = formatter.createImage();
		if (image == null) {
			throw new ExcelCellExporterException(new IOException("Imagen no disponible: " + formatter.getPath()));
		}
		// se asegura que la imagen este cargada para conocer su tamaño
		image = new ImageIcon(image).getImage();
		// getWidth and getHeight return -1 while unknown, and BufferedImage rejects sizes below 1,
		// so both are held at 1 or more.
		int w = Math.max(1, image.getWidth(null));
		int h = Math.max(1, image.getHeight(null));
		BufferedImage buffered = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = buffered.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(buffered, "PNG", baos);
			// The image is anchored at colPos, rowPos and spans one column and one row.
			return new WritableImage(colPos, rowPos, 1, 1, baos.toByteArray());
		} catch (IOException ex) {
			throw new ExcelCellExporterException(ex);
		}
	}

	/**
	 * @return el color de la paleta de excel mas cercano al color dado
	 */
	public static Colour toColour(Color color) {
		// White is returned only when the palette is empty.
		Colour nearest = Colour.WHITE;
		long best = Long.MAX_VALUE;
		for (Colour colour : Colour.getAllColours()) {
			RGB rgb = colour.getDefaultRGB();
			long dr = rgb.getRed() - color.getRed();
			long dg = rgb.getGreen() - color.getGreen();
			long db = rgb.getBlue() - color.getBlue();
			// Squared RGB distance; example: off by 10 in each channel gives 300. Ties keep the
			// first colour found.
			long dist = dr * dr + dg * dg + db * db;
			if (dist < best) {
				best = dist;
				nearest = colour;
			}
		}
		return nearest;
	}

	/**
	 * @param hex color como "#RRGGBB"
	 * @return el color de la paleta de excel mas cercano, o null si el texto no es un color
	 */
	public static Colour toColour(String hex) {
		if (hex == null || hex.isEmpty()) {
			return null;
		}
		try {
			// Color.decode also accepts 0x and octal forms; anything it rejects gives null.
			return toColour(Color.decode(hex.trim()));
		} catch (NumberFormatException ex) {
			return null;
		}
	}

	/**
	 * @return la alineacion de excel que corresponde a la alineacion swing del formateador
	 */
	public static Alignment toAlignment(int swingAlignment) {
		switch (swingAlignment) {
		case ICellFormatter.RIGHT:
		case ICellFormatter.TRAILING:
			return Alignment.RIGHT;
		case ICellFormatter.CENTER:
			return Alignment.CENTRE;
		// LEFT, LEADING and any unknown value give left alignment.
		default:
			return Alignment.LEFT;
		}
	}
}
