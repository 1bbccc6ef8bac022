/*
 * Wraps a Swing JFileChooser that opens in the last folder saved in Configuration. After an
 * approved selection it stores the chosen file's parent folder back, so the next chooser starts
 * there. Extension filters are added in the constructor and through addExtension.
 */
package cl.cgs.rmes.utilities;

import cl.cgs.rmes.main.ExtensionFilter;
import cl.cgs.rmes.properties.Configuration;

import java.io.File;

import javax.swing.JFileChooser;

public class UtilFileChooser {

	private JFileChooser fileChooser;
	
	public UtilFileChooser(String eExtension, String eDescription) {
		fileChooser = new JFileChooser();
		fileChooser.addChoosableFileFilter(new ExtensionFilter(eExtension, eDescription));
		String lastFolder = getLastFolder();
		if(lastFolder != null){
			fileChooser.setCurrentDirectory(new File(lastFolder));
		}
		
	}
	/**
	 * Get the last path selected by the user
	 * @return
	 */
	private String getLastFolder(){
		return Configuration.getInstance().getLastFolder();
	}
	
	public void addExtension(String eExtension, String eDescription){
		fileChooser.addChoosableFileFilter(new ExtensionFilter(eExtension, eDescription));		
	}
	
	public File getFile() {
		File file = null;
		int option = fileChooser.showOpenDialog(null);
		// 0 is JFileChooser.APPROVE_OPTION. A cancel or error returns null and leaves the
		// configuration untouched.
		if(0 == option){
			file = fileChooser.getSelectedFile();
			File lastFolderFile = file.getParentFile ();
			Configuration.getInstance().setLastFolder(lastFolderFile.getAbsolutePath());
			Configuration.getInstance().storeProperties();
		}		
		return file;
	}
}
