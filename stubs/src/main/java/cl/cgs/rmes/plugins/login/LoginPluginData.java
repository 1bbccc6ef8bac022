/* Stand-in for the data class of the sign-in plug-in (key "mes.login"): the sign-in keeps no data. */
package cl.cgs.rmes.plugins.login;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginData;

/**
 * Data class named by the sign-in plug-in's plugin.properties; it holds nothing.
 */
public class LoginPluginData implements PluginData {

    public PluginData clone(Subsystem s) {
        return new LoginPluginData();
    }

    public String serialize() {
        return "";
    }

    public void deserialize(String base64Serialization) {
    }
}
