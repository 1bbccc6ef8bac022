/*
 * Mutable holder of configuration values. The run mode is fixed at construction, and the flavor,
 * the version strings and the three permission flags are set one by one afterwards. The two
 * directory paths keep their relative defaults, since nothing here changes them. Until a setter
 * runs, the flavor and the version strings are null and each flag is false.
 */
package cl.cgs.rmes.main.core;

import java.io.File;

/**
 * Datos con los que se reemplaza la configuración de {@link MainConfig}: flavor, versión, modo de
 * ejecución, permisos y directorios de configuración e imágenes.
 */
public class MainConfigData {

	/**
	 * Final and without a setter, so the constructor is the only place it is chosen.
	 */
	private final RunMode runMode;
	private Flavor actualFlavor;
	private String upperVersion;
	private String lowerVersion;
	private String number;
	private boolean copyPermit;
	private boolean savePermit;
	private boolean diagramPermit;
	/**
	 * Relative to the working directory and ending in the platform separator, so on Unix-like
	 * systems it is "conf/" and a file name can be appended directly.
	 */
	private String confPath = "conf" + File.separator;
	private String imgPath = "img" + File.separator;

	public MainConfigData(RunMode runMode) {
		this.runMode = runMode;
	}

	public RunMode getRunMode() {
		return runMode;
	}

	public Flavor getActualFlavor() {
		return actualFlavor;
	}

	public void setActualFlavor(Flavor actualFlavor) {
		this.actualFlavor = actualFlavor;
	}

	public String getUpperVersion() {
		return upperVersion;
	}

	public void setUpperVersion(String upperVersion) {
		this.upperVersion = upperVersion;
	}

	public String getLowerVersion() {
		return lowerVersion;
	}

	public void setLowerVersion(String lowerVersion) {
		this.lowerVersion = lowerVersion;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public boolean isCopyPermit() {
		return copyPermit;
	}

	public void setCopyPermit(boolean copyPermit) {
		this.copyPermit = copyPermit;
	}

	public boolean isSavePermit() {
		return savePermit;
	}

	public void setSavePermit(boolean savePermit) {
		this.savePermit = savePermit;
	}

	public boolean isDiagramPermit() {
		return diagramPermit;
	}

	public void setDiagramPermit(boolean diagramPermit) {
		this.diagramPermit = diagramPermit;
	}

	public String getConfPath() {
		return confPath;
	}

	public String getImgPath() {
		return imgPath;
	}
}
