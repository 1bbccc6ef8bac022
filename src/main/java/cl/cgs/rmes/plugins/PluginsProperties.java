package cl.cgs.rmes.plugins;

/** 
 * Plugins properties (plugin jar files stuff)
 */
public class PluginsProperties 
{
    /**
     * Set from a resolved resource string in PluginInitializer; either a relative or an absolute
     * directory.
     */
    private String jarsPath;
    /**
     * Fully qualified name of the interface each plugin jar must implement.
     */
    private String mainInterface;
    /**
     * Defaults to anonymous use unless set otherwise.
     */
    private boolean authorizationRequired = false;
    
    public PluginsProperties(){}
    /**
     * Gets the jars path, relative or absolute
     * 
     * @return  the jarsPath
     */
    public String getJarsPath() 
    {
        return jarsPath;
    }
    /**
     * Sets the plugins jar files location (relative or absolute)
     * @param jarsPath the plugins jar dir's relative or absolute path.
     */
    public void setJarsPath (String jarsPath) 
    {
        this.jarsPath= jarsPath;
    }
    public String getMainInterface() 
    {
        return this.mainInterface;
    }

    
    public void setMainInterface (String mainInterface) 
    {
        this.mainInterface=mainInterface;
    }
	/**
	 * Gets a flag that tells us if we need logged user (with username and password)
	 * of if we can run in "anonymous" way.
	 * @return true if you must log in into the application
	 */
	public boolean isAuthorizationRequired() {
		return authorizationRequired;
	}
	public void setAuthorizationRequired(boolean authorizationRequired) {
		this.authorizationRequired = authorizationRequired;
	}
}
