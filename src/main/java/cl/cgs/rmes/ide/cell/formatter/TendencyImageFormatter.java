/*
 * Picks a tendency arrow image for a cell value. init must run first, because it sets the file
 * name, resource path and direction that the other methods read, and each call overwrites them.
 * getURI resolves the path as a classpath resource, while createImage reads it as a file.
 */
package cl.cgs.rmes.ide.cell.formatter;

import cl.cgs.rmes.main.core.MainConfig;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

/**
 * Formateador de imágenes de tendencia: a partir de los valores -1, 0 y 1 (o
 * de un {@link ImageIcon}) determina el archivo de imagen a mostrar.
 *
 */
public class TendencyImageFormatter implements IImageCellFormatter {

	private String fileName;
	private String resourcePath;
	private int alignment = SwingConstants.CENTER;
	private String direction;

	@Override
	public int getHorizontalAlignment() {
		return alignment;
	}

	@Override
	public void init(Object value) {
		// Para cargar imagenes siempre usamos 0,1,-1, en integer o double
		if (value instanceof ImageIcon) {
			ImageIcon icon = (ImageIcon) value;
			String text = icon.getDescription();
			resourcePath = text;
			// The icon description is taken as the path, and the file name is the text after
			// "report/". A description without that segment throws ArrayIndexOutOfBoundsException.
			String split[] = resourcePath.split("report/");
			fileName = split[1];
		} else {
			// Doubles are truncated toward zero, so 0.9 becomes 0 and "center"; null and other
			// types also map to 0.
			int val = 0;
			if (value instanceof Integer) {
				Integer tendency = (Integer) value;
				val = tendency;
			} else if (value instanceof Double) {
				val = ((Double) value).intValue();
			}
			direction = "";
			// Any value other than -1, 0 or 1 leaves direction empty, which gives the file name
			// "tendency_.png".
			switch (val) {
			case 0: {
				direction = "center";
				break;
			}
			case 1: {
				direction = "up";
				break;
			}
			case -1: {
				direction = "down";
				break;
			}
			}

			fileName = "tendency_" + direction + ".png";
			String imgPath = MainConfig.getInstance().getImgPath();
			resourcePath = imgPath + "report/" + fileName;
		}

	}

	@Override
	public String getFileName() {
		return fileName;
	}

	@Override
	public URI getURI() {
		try {
			// If the resource is missing, getResource returns null and the call throws
			// NullPointerException, which this catch does not handle.
			return getClass().getResource(resourcePath).toURI();
		} catch (URISyntaxException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public String getPath() {
		return resourcePath;
	}

	@Override
	public String getStrValue() {
		return direction;
	}

	@Override
	public Image createImage() {
		BufferedImage img = null;
		File file = null;
		try {
			file = new File(resourcePath);
			// If the file is missing or unreadable, its absolute path is printed to standard error
			// and the method returns null.
			img = ImageIO.read(file);
		} catch (IOException ex) {
			if (file != null) {
				System.err
						.println("Archivo de imagen no encontrado: " + file.getAbsolutePath());
			}
		}
		return img;
	}
}
