/*
 * Holds the plugin category names; PluginCentral assigns HISTORIC when a plugin declares none.
 */
package cl.cgs.rmes.plugins;

public interface PluginCategory {

    public static final String HISTORIC = "historic";
    public static final String PROBABILISTIC = "probabilistic";
    public static final String CUSTOM = "custom";
    public static final String SYSTEM = "system";
}
