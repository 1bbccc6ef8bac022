/*
 * Registers the Nelson-Aalen diagram as a calculator plugin: it gives its key, a localized name
 * and the HIST toolbar location, and builds the diagram's main panel whenever one is requested.
 */
package cl.cgs.rmes.calculators.nelsonaalen;

import cl.cgs.rmes.calculators.CalculatorPlugin;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;

import javax.swing.JPanel;

/**
 * Plugin del diagrama de Nelson-Aalen.
 */
public class NelsonAalenPlugin extends CalculatorPlugin {

    public static final String KEY = "mes.nelsonaalen";

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public String getName() {
        return Keys.get("Diagrama_Nelson-Aalen");
    }

    @Override
    public String getToolbarLocation() {
        return PluginInterface.HIST;
    }

    @Override
    protected JPanel createPanel(Window window, Chain chain) {
        // Each call wraps the chain in a fresh context for a new panel.
        return new NelsonAalenMainPanel(window, new NelsonAalenContext(chain));
    }
}
