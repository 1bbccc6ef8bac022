package cl.cgs.security.macextractor.utilities;

import java.awt.Window;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Representa todas aquellas funcionalidades utilitarias frecuentes en la
 * aplicacion
 */
public class MacExtractorUtilities {


	/**
	 * Carga el L&F para la plataforma, por defecto se utiliza el look and feel
	 * de Windows, en caso de no estar disponible se carga el look and feel
	 * multiplataforma
	 */
	public static void loadLookAndFeel() {

		try {

			// Class name of the Windows look and feel; it fails on platforms that lack it, which
			// leads to the fallback.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception ex) {

			try {
				String lf = UIManager.getCrossPlatformLookAndFeelClassName();
				UIManager.setLookAndFeel(lf);
			} catch (Exception ex1) {

				// The cause ex1 is not attached to the thrown exception.
				throw new RuntimeException("No fue posible cargar L&F por defecto de la plataforma");
			}
		}
	}

	/**
	 * Muestra un dialogo de informacion
	 * 
	 * @param parent ventana padre del dialogo
	 * @param msg mensaje para el usuario
	 */
	public static void showInfo(Window parent, String msg) {
		JOptionPane.showMessageDialog(parent, msg, "Informacion",  JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showWarn(Window parent, String msg) {
		JOptionPane.showMessageDialog(parent, msg, "Aviso",  JOptionPane.WARNING_MESSAGE);
	}

	public static void showError(Window parent, String msg) {
		JOptionPane.showMessageDialog(parent, msg, "Error",  JOptionPane.ERROR_MESSAGE);
	}

	public static int showYesNoQuestion(Window parent, String msg) {
		return JOptionPane.showConfirmDialog(parent, msg, "Pregunta",  JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
	}

	public static int showYesNoCancelQuestion(Window parent, String msg) {
		return JOptionPane.showConfirmDialog(parent, msg, "Pregunta",  JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
	}

	/**
	 * Adds ext unless the name has exactly one dot followed by exactly ext.
	 */
	public static File getExportFile(File file, String ext) {
		String name = file.getName();
		// For example, "datos.xml" with ext "xml" is kept, while "datos.v1.xml" becomes
		// "datos.v1.xml.xml".
		String[] split = name.split("\\.");
		// The comparison is case sensitive, so "datos.XML" also gets ".xml" added.
		if(split == null || split.length != 2 || ext.compareTo(split[1]) != 0) {
			String absolutePath = file.getAbsolutePath();
			// Built from the absolute path, so a relative input becomes absolute.
			String exName = absolutePath + "." + ext;
			return new File(exName);
		} else {
			return file;
		}
	}
}
