package cl.cgs.rmes.main;

import cl.cgs.rmes.resources.Utilities;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class Snapshooter {

	private static transient Logger logger = Logger.getLogger( Snapshooter.class.getName() );

	private static final transient String extension = "jpg";

	private static final transient String description = "Imagen JPG";

	/**
	 * Static so the last folder chosen is shared by every Snapshooter instance.
	 */
	private static transient String lastFolder;

	private JFileChooser imageChooser = null;

	private void initImageChooser() {
		imageChooser = new JFileChooser();
		imageChooser.addChoosableFileFilter( new ExtensionFilter( extension, description ) );		 
	}

	private void setImageChooserDirectory() {
		if( lastFolder != null ) { 
			imageChooser.setCurrentDirectory( new File( lastFolder ) );
		}
	}

	private void updateImageChooserDirectory() {
		lastFolder = imageChooser.getCurrentDirectory().getAbsolutePath();        
	}

	/**
	 * Ask the user to choose a filename to store the image.
	 * @param parent the parent component of the dialog.
	 * @return the place chosen by the user, as a String.
	 */
	public String chooseFile( Component parent ) {
		// The chooser is created lazily on first use and then reused.
		if( imageChooser == null ) initImageChooser();
		setImageChooserDirectory();        
		int res = imageChooser.showSaveDialog( parent );
		if( res == JFileChooser.APPROVE_OPTION ) {
			File file =  imageChooser.getSelectedFile();
			// Declining the overwrite prompt cancels the save; closing the prompt counts as yes.
			if( file.exists() ) {
				int r = JOptionPane.showConfirmDialog( parent, 
						Utilities.getString( "El_archivo_seleccionado_ya_existe_Desea_continuar?" ),
						Utilities.getString( "Confirmacion" ), 
						JOptionPane.YES_NO_OPTION );
				if( r == JOptionPane.NO_OPTION ) return null;
			}
			String filename = file.getAbsolutePath();
			// Adds ".jpg" only when the name has no extension at all; any other extension is kept
			// as typed.
			if( ExtensionFilter.getExtension( file ) == null ) {
				filename = filename + "." + extension;
			}
			// The folder is remembered only after an approved save.
			updateImageChooserDirectory();
			return filename;
		}
		return null;
	}

	/**
	 * Ask the user to choose a filename (with the standard JFileChooser
	 * windows) and stores the image for this component in a JPG image.
	 * <li>This allows the component to override the default paint method()
	 * for the component to be painted in a nice way (for example
	 * adding captions, external components, etc).</li>
	 * @param component the component that is to be painted.
	 */
	public void snapshot( Component component ) {
		// A cancelled dialog gives a null filename, which the final overload ignores.
		String filename = chooseFile( component );
		snapshot( component, filename );
	}

	/**
	 * Stores the image for this component in a JPG image.
	 * <li>This allows the component to override the default paint method()
	 * for the component to be painted in a nice way (for example
	 * adding captions, external components, etc).</li>
	 * @param component the component that is to be painted.
	 * @param filename the file where the image is written.
	 */
	public void snapshot( Component component, String filename ) {
		// Uses the component's size at its own origin; painting starts at the component's
		// own origin.
		snapshot( component, new Rectangle( component.getSize() ), filename );
	}


	/**
	 * Ask the user to choose a filename (with the standard JFileChooser
	 * windows) and stores the image for this component in a JPG image.
	 * <li>Allows storing of only rectangle of the image.</li>
	 * <li>This allows the component to override the default paint method()
	 * for the component to be painted in a nice way (for example
	 * adding captions, external components, etc).</li>
	 * @param component the component that is to be painted.
	 * @param rect the subrectangle to be stored.
	 */
	public void snapshot( Component component, Rectangle rect ) {
		String filename = chooseFile( component );
		snapshot( component, rect, filename );
	}

	/**
	 * Stores the image for this component in a JPG image.
	 * <li>Allows storing of only rectangle of the image.</li>
	 * <li>This allows the component to override the default paint method()
	 * for the component to be painted in a nice way (for example
	 * adding captions, external components, etc).</li>
	 * @param component the component that is to be painted.
	 * @param rect the subrectangle to be stored.
	 * @param filename the file where the image is written.
	 */
	public void snapshot( Component component, Rectangle rect, String filename ) {

		// Silently does nothing on any null argument, including a cancelled file choice.
		if( component == null || rect == null || filename == null ) return;

		// A zero width or height makes BufferedImage throw IllegalArgumentException.
		BufferedImage bimage = new BufferedImage( ( int ) rect.getWidth(),
				( int ) rect.getHeight(), BufferedImage.TYPE_INT_RGB );

		Graphics g = bimage.getGraphics();
		// The rectangle's position shifts the painting so the image holds the requested
		// subrectangle.
		g.translate( -rect.x, -rect.y );
		component.paint( g );

		String format = "JPG";
		
		try {
			File out = new File( filename );
			ImageIO.write( bimage, format, out );
		} catch ( IOException ioe ) {
			// Write failures are only logged; the caller gets no signal.
			logger.error( "Can't_write_image_" + ioe );
		}
	}

}
