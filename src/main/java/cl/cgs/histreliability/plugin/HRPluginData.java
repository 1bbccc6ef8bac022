package cl.cgs.histreliability.plugin;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginData;

/**
 * Data class named in the plug-in's plugin.properties: the historic reliability keeps its
 * configuration in the plant's reliability configurator, so the plug-in stores no data of its own.
 */
public class HRPluginData implements PluginData {

    /**
     * Each copy is a new empty instance, as there is no state to carry over.
     */
    public PluginData clone(Subsystem s) {
        return new HRPluginData();
    }

    public String serialize() {
        return "";
    }

    /**
     * Ignores its input, matching serialize, which writes nothing.
     */
    public void deserialize(String base64Serialization) {
    }
}
