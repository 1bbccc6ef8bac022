/*
 * Wraps an image icon and remembers where it came from as a string, which equals compares
 * case-insensitively and toFile turns back into a File. loadDefaultIcons builds one icon per image
 * file in the icons folder and returns null rather than an empty array when that folder is
 * missing.
 */
package cl.cgs.rmes.display;

import cl.cgs.rmes.main.ImagesFilter;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.ImageIcon;

public class MachineIcon extends ImageIcon {
	private static transient String defaultIconsFolder = "icons"+File.separator;
	private String resource;

	public MachineIcon(URL url) {
		super(url);
		try {
			// File(URI) only accepts file URIs, so other schemes throw IllegalArgumentException
			// and fall back to the URL text.
			File f = new File(new URI(url.toExternalForm()));
			resource = f.getAbsolutePath();
		} catch (URISyntaxException use) {
			resource = url.toExternalForm();
		} catch (IllegalArgumentException iae) {
			resource = url.toExternalForm();
		}
	}

	public MachineIcon(File file) {
		super(file.getAbsolutePath());
		resource = file.getAbsolutePath();
	}

	public MachineIcon(String s) {
		super(s);
		resource = s;
	}

	public String getResource() {
		return resource;
	}

	public File toFile() {
		return new File(resource);
	}

	@Override
	public boolean equals(Object Obj) {
		if (Obj instanceof MachineIcon) {
			MachineIcon mi = (MachineIcon) Obj;
			return resource.equalsIgnoreCase(mi.getResource());
		}else {
			return this == Obj;
		}
	}

	public static MachineIcon loadDefautIcon(String file){
		MachineIcon icon = null;
		// The path is relative to the working directory, e.g. icons/default.gif.
		icon = new MachineIcon(new File(defaultIconsFolder + file));
		return icon;
	}

	public static Object[] loadDefaultIcons() {
		MachineIcon[] icons = null;
		File dir = new File(defaultIconsFolder);		
		if (dir.isDirectory()) {
			File[] files = dir.listFiles(new ImagesFilter());
			icons = new MachineIcon[files.length];
			for (int i = 0; i < files.length; i++) {
				icons[i] = new MachineIcon(files[i].getAbsolutePath());
			}
		}
		return icons;
	}
}
