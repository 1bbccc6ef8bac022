package cl.cgs.rmes.exported;

import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Clase utilizada para crear un objeto {@link ExportableImage} a partir de un componente gráfico.
 *
 */
public class ExportableComponentCreator {
	private BufferedImage bimage;
	
	public ExportableImage create(Component component){
		if(component != null){
			Rectangle rect = component.getBounds();
			// Width and height come from the component's current bounds, so a component never laid
			// out gives zero size and the BufferedImage constructor throws.
			bimage = new BufferedImage((int)rect.getWidth(), (int)rect.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics g = bimage.getGraphics();
			component.paint(g);
			return new ExportableImage(bimage);
		}else return null;
	}
}
