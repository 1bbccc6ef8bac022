/*
 * Registers the comparative reliability calculator with the host. It supplies a fixed key, a
 * localized name and the HIST toolbar location, and builds a new CCMainPanel for the given window
 * and chain when the host asks for the panel.
 */
package cl.cgs.confiabilidadcomparativa.plugin;

import cl.cgs.confiabilidadcomparativa.ui.CCMainPanel;
import cl.cgs.rmes.calculators.CalculatorPlugin;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;

import javax.swing.JPanel;

/**
 * Plugin de confiabilidad comparativa: compara mes a mes los equipos de una lista.
 */
public class CCPlugin extends CalculatorPlugin {

    /**
     * Constant identifier returned by getKey; it is separate from the localized display name
     * returned by getName.
     */
    public static final String KEY = "mes.confiabilidad.comparativa";

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public String getName() {
        return Keys.get("Confiabilidad_Comparativa");
    }

    @Override
    public String getToolbarLocation() {
        return PluginInterface.HIST;
    }

    @Override
    protected JPanel createPanel(Window window, Chain chain) {
        return new CCMainPanel(window, chain);
    }
}
