package cl.cgs.rmes.main.core;

import java.io.File;

/**
 * Process-wide singleton holding version, run mode, permissions and the conf and img paths; other
 * classes read it through getInstance.
 */
public final class MainConfig {
	private static MainConfig mainConfig;
	
	/* Versión de la aplicación que se esta ejecutando */
	private Flavor actual_flavor;  

	/* Número interno de la versión */
	private String number;//1031RC2
	/** Número de versión mayor (major) */
	private String upperVersion; //6
	/** Número de versión menor (coarse) */
	private String lowerVersion; // 5.
	/** Modificación a la version (minor) */  
	private String minorVersion; // 3
	
	
	
	private RunMode runMode;
	private boolean copy_permit;
	private boolean save_permit;
	private boolean diagram_permit;
	private String development_dir;
	

	/* Nombre del archivo que contiene atributos importantes de los sistemas de control */
	private String typeconf_xml_filename;
	
	/* Nombre del archivo que contiene los parametros de configuración general  */ 
	private String conf_filename;
	
	private String about_siderar;
		
	private String confPath;
	private String imgPath;
	public final boolean useLogoRmesInGraphs = true;
	
	/** Indica si se debe autorizar las acciones en base al usuario y su rol */
	private boolean authorizationRequired = true;
	private boolean onlyRmesdata = false;

		
	private void setDefaultValues() {
		// Defaults apply until setMainConfigData replaces them; minorVersion,
		// authorizationRequired and onlyRmesdata are only ever set here.
		this.actual_flavor = Flavor.Andina;
		
		this.upperVersion = "6";
		this.lowerVersion = "5";
		this.minorVersion = "3";
		this.number = "1031RC2";
		this.runMode = RunMode.DEVELOPMENT;
		this.copy_permit = true;
		this.save_permit = true;
		this. diagram_permit = true;
		this.authorizationRequired = true;
		this.onlyRmesdata = false;
		
	}
	
	/**
	 * Retorna verdadero si las acciones en el sistema de configuración deben
	 * ser autorizadas a través del código de usuario y el rol del mismo. Por 
	 * defecto es verdadero.  
	 * @return
	 */
	public final boolean isAuthorizationRequired() {
		return authorizationRequired;
	}

	public final boolean isOnlyRmesdata() {
		return onlyRmesdata;
	}
	
	/**
	 * Directorio raíz de la aplicación RMES
	 */
	public File getRmesDir() {
		// Resolves to the parent of the working directory, so the result depends on where the JVM
		// was launched; a root working directory gives null.
		String homeDirName = System.getProperty("user.dir");
		File file = new File(homeDirName);
		return file.getParentFile();
	}


	
	/* Gets Methods */
	public String getAboutSiderar(){
		return(this.about_siderar);
	}

	public Flavor getActualFlavor() {
		return actual_flavor;
	}
	
	
	public String getAppInnerVersion() {
		return this.number;
	}
	
	public String getAppUpperVersion() {
		return this.upperVersion;
	}
		
	public String getAppLowerVersion() {
		return this.lowerVersion;
	}
		
	public String getAppMinorVersion() {
		return this.minorVersion;
	}
			
	/**
	 * Retorna el nombre del archivo que contiene las propiedades configurables del
	 * sistema. El nombre corresponde al archivo conf.properties.
	 * @return
	 */
	public String getConfigurationFilename() {
		return conf_filename;
	} 				
	
	public boolean getCopyPermit() {
		return(copy_permit);
	}
	

	public boolean getDiagramPermit() {
		return(this.diagram_permit);
	}
	

	
	public boolean getReadOnly() {
		// Returns save_permit, so true means saving is allowed despite the method name.
		return(this.save_permit);
	}
	
	

	public String getTypeconfXmlFilename() {
		return typeconf_xml_filename;
	}
	

	
	public RunMode getRunMode() {
		return runMode; 
	}

	public String getConfPath() {
		return confPath;
	}

	public String getImgPath() {
		return imgPath;
	}
	
	/**
	 * Lazy creation without synchronization: two threads calling this first at the same time can
	 * each build an instance.
	 */
	public static MainConfig getInstance() {
		if (mainConfig == null) 
			mainConfig = new MainConfig();
		return mainConfig;
	}
	
	/* Singleton */
	private MainConfig() {
		setDefaultValues();
		
		this.confPath = "conf" + File.separator;
		this.imgPath = "img" + File.separator;
		
		this.typeconf_xml_filename = confPath + "typeconf.xml";
		this.conf_filename = this.confPath + "conf.properties";
	}
	
	void setMainConfigData(MainConfigData cd) {
		this.actual_flavor = cd.getActualFlavor();
		this.upperVersion = cd.getUpperVersion();
		this.lowerVersion = cd.getLowerVersion();
		this.number = cd.getNumber();
		this.runMode = cd.getRunMode();
		this.copy_permit = cd.isCopyPermit();
		this.save_permit = cd.isSavePermit();
		this.diagram_permit = cd.isDiagramPermit();
		
		this.confPath = cd.getConfPath();
		this.imgPath = cd.getImgPath();
		
		// File names are rebuilt from the new confPath so they never point at the old directory;
		// confPath is expected to end with a separator, e.g. "conf/" gives "conf/typeconf.xml".
		this.typeconf_xml_filename = this.confPath + "typeconf.xml";
		this.conf_filename = this.confPath + "conf.properties";
		
	}
	
	/**
	 * Overwrites the shared instance's fields, so every holder of the singleton sees the new data
	 * at once.
	 */
	public static MainConfig getInstance(MainConfigData cd) {
		MainConfig mc = MainConfig.getInstance();
		mc.setMainConfigData(cd);
		return mc;
	}
}
