/*
 * Holds one loaded plugin. Its main class is instantiated once at construction and initialised
 * with the plugin's class loader. Its data class is used to build a fresh data object, filled from
 * a string, on each request. Action class name and category are set only through the longer
 * constructor or setCategory.
 */
package cl.cgs.rmes.plugins;

import org.apache.log4j.Logger;

public class Plugin {

    private transient Logger logger = Logger.getLogger(Plugin.class);
    private Class mainClass;
    private Class dataClass;
    private String actionClassName;
    private String category;
    private PluginInterface instance;

    public Plugin(Class mainClass, Class dataClass,
            String actionClassName, String category, ClassLoader cl) throws PluginException {
        this(mainClass, dataClass, cl);
        this.actionClassName = actionClassName;
        this.category = category;
    }

    public Plugin(Class mainClass, Class dataClass, ClassLoader cl) throws PluginException {
        this.mainClass = mainClass;
        this.dataClass = dataClass;
        // Instanciar el main 
        try {
            // Needs an accessible no-argument constructor; a main class that does not implement
            // PluginInterface fails here with ClassCastException, not PluginException.
            this.instance = (PluginInterface) this.mainClass.newInstance();
            instance.init(cl);

        } catch (IllegalAccessException | InstantiationException ex) {
            throw new PluginException("No default constructor for main class", ex);
        }
    }

    public PluginInterface getInstance() {
        return this.instance;
    }

    /**
     * Each call builds a new instance of the data class and passes sdata to its deserialize before
     * returning it.
     */
    public PluginData createDataObject(String sdata) throws PluginException {
        PluginData pgd;
        try {
            pgd = (PluginData) dataClass.newInstance();
        } catch (InstantiationException ex) {
            throw new PluginException("No default constructor for data class");
        } catch (IllegalAccessException ex) {
            throw new PluginException("No default constructor for data class");
        }
        pgd.deserialize(sdata);
        return pgd;
    }

    public String getActionClassName() {
        return actionClassName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

}
