/* Stand-in for the sign-in plug-in (key "mes.login"), a separate product not in this source: it asks for no user and authorizes every start. */
package cl.cgs.rmes.plugins.login;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.reports.actions.DynamicReport;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginInterface;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;

import org.w3c.dom.Document;

/**
 * Sign-in plug-in that PluginCentral.init calls when the start requires authorization. Its only
 * service, "SHOW_LOGIN", answers "PARAM_AUTHORIZED" = true; it adds no menu, toolbar or popup
 * entry.
 */
public class LoginPlugin implements PluginInterface {

    public static final String KEY = "mes.login";

    private ClassLoader classLoader;

    public void init(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public String getVersion() {
        return "";
    }

    public String getName() {
        return "Login";
    }

    public String getDescription() {
        return "Autorizacion de inicio";
    }

    public String getAuthor() {
        return "";
    }

    public String getKey() {
        return KEY;
    }

    public Action getMenuAction(PluginContext ctx) {
        return null;
    }

    public String getMenuLocation() {
        return null;
    }

    public Action getToolbarAction(PluginContext ctx) {
        return null;
    }

    public String getToolbarLocation() {
        return null;
    }

    public Action getPopupAction(Subsystem targetSubsystem, PluginContext ctx) {
        return null;
    }

    public Collection<DynamicReport> getReports(PluginContext ctx) {
        return null;
    }

    public Document getToolbarXml() {
        return null;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public String getI18NString(String key) {
        return key;
    }

    public Collection<String> getPluginDependencies() {
        return null;
    }

    public IPluginService getPluginService() {
        return new IPluginService() {
            @Override
            public Map<String, Object> serve(String key, Map<String, Object> opt) {
                if (!"SHOW_LOGIN".equals(key)) {
                    throw new RuntimeException("Servicio no implementado: " + key);
                }
                Map<String, Object> out = new HashMap<String, Object>();
                out.put("PARAM_AUTHORIZED", Boolean.TRUE);
                return out;
            }
        };
    }
}
