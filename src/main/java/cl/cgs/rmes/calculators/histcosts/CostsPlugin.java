/*
 * Registers the historical cost indicators report as a calculator plugin at the HIST toolbar
 * location. Each createPanel call builds a new CostsContext for the chain, gives it the window as
 * parent and wraps it in a CostsPanel.
 */
package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.calculators.CalculatorPlugin;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;

import javax.swing.JPanel;

/**
 * Plugin de indicadores financieros: costos de oportunidad (falla) y de intervencion
 * (mantenimiento) historicos.
 */
public class CostsPlugin extends CalculatorPlugin {

    /**
     * The identifier returned by getKey.
     */
    public static final String KEY = "mes.finindicators";

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public String getName() {
        return Keys.get("Reporte_Costos");
    }

    @Override
    public String getToolbarLocation() {
        return PluginInterface.HIST;
    }

    @Override
    protected JPanel createPanel(Window window, Chain chain) {
        CostsContext context = new CostsContext(chain);
        context.setParent(window);
        return new CostsPanel(context);
    }
}
