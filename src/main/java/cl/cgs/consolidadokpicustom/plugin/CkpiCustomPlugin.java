package cl.cgs.consolidadokpicustom.plugin;

import cl.cgs.consolidadokpicustom.ui.CkpiCustomMainPanel;
import cl.cgs.rmes.calculators.CalculatorPlugin;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;

import javax.swing.JPanel;

/**
 * Plugin del consolidado de KPI a medida (semana, mes y anho a la fecha de los equipos elegidos).
 */
public class CkpiCustomPlugin extends CalculatorPlugin {

    /**
     * Returned by getKey, so changing this string changes the key the plugin is known by.
     */
    public static final String KEY = "mes.consolidadokpicustom";

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public String getName() {
        return Keys.get("Reporte_Consolidado_KPI");
    }

    @Override
    public String getToolbarLocation() {
        return PluginInterface.HIST;
    }

    @Override
    protected JPanel createPanel(Window window, Chain chain) {
        // Every call builds a new panel for the given window and chain, so no panel state carries
        // over between calls.
        return new CkpiCustomMainPanel(window, chain);
    }
}
